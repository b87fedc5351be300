/*
 * A vertical pair of plain TextViews, with a title above a text.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title over a short text, e.g. the right answer of a choice question.
 */
public class SolutionChoiceTextView extends LinearLayout {
    private TextView mTvTitle;
    private TextView mTvText;

    public SolutionChoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTvTitle = new TextView(context);
        mTvText = new TextView(context);
        addView(mTvTitle);
        addView(mTvText);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Sets only the lower text view. This is the layout's own method, unrelated to
     * TextView.setText.
     */
    public void setText(String text) {
        mTvText.setText(text);
    }
}
