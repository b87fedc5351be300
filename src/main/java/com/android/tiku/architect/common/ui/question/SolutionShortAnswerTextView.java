/*
 * A vertical pair made of a plain title and an ImageTextView below it, so the body can show html
 * with images.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tiku.architect.model.ContentProxy;

/**
 * A title over rich content, e.g. the answer of a blank question or the analysis.
 */
public class SolutionShortAnswerTextView extends LinearLayout {
    private TextView mTvTitle;
    private ImageTextView mItvContent;

    public SolutionShortAnswerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvTitle = new TextView(context);
        mItvContent = new ImageTextView(context);
        addView(mTvTitle);
        addView(mItvContent);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setText(ContentProxy content) {
        // The content proxy writes into the inner view itself, so how the content is displayed is
        // decided there, not here.
        content.setView(mItvContent);
    }
}
