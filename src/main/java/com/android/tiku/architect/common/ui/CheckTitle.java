/*
 * Links a title label and its arrow image to an optional FilterView. setChecked rotates the arrow
 * to 180 degrees and shows the panel when checked, or back to 0 and hides it otherwise, and toggle
 * flips the current state. available(false) hides the arrow, blocks checking and closes an open
 * panel. Without setFilterView only the arrow changes.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Title with an arrow that opens (checked) or closes its FilterView.
 */
public class CheckTitle {
    private TextView mTextView;
    private ImageView mArrow;
    private FilterView mFilterView;
    private boolean mChecked;
    /**
     * Starts true, so a title can be opened until available(false) is called.
     */
    private boolean mAvailable = true;

    public CheckTitle(Context context, TextView textView, ImageView arrow) {
        mTextView = textView;
        mArrow = arrow;
    }

    public void setFilterView(FilterView filterView) {
        mFilterView = filterView;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setChecked(boolean checked) {
        // Only opening is blocked; closing an unavailable title still runs.
        if (checked && !mAvailable) {
            return;
        }
        mChecked = checked;
        // The arrow points the other way while checked: 180 degrees open, 0 closed.
        mArrow.setRotation(checked ? 180 : 0);
        if (mFilterView != null) {
            if (checked) {
                mFilterView.show();
            } else {
                mFilterView.hide();
            }
        }
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    /**
     * An unavailable title hides its arrow and cannot be opened.
     */
    public void available(boolean available) {
        mAvailable = available;
        mArrow.setVisibility(available ? View.VISIBLE : View.GONE);
        // Closes through setChecked(false), so the arrow resets and the panel hides as well.
        if (!available) {
            setChecked(false);
        }
    }
}
