package com.android.tiku.architect.model;

import com.android.tiku.architect.common.ui.question.ImageTextView;

import java.io.Serializable;

/**
 * Rich (html) content of a question part, shown in the ImageTextView it is given.
 */
public class ContentProxy implements Serializable {
    private String mContent;
    private transient ImageTextView mView;

    public ContentProxy(String content) {
        mContent = content;
    }

    public void setView(ImageTextView view) {
        mView = view;
        mView.setHtml(mContent);
    }
}
