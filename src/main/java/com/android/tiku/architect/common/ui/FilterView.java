/*
 * Overlay frame, gone until show makes it visible and slides its content down from above its own
 * top. hide slides the content back up and sets the frame gone only when that slide ends. The
 * tinted background stays in place while the content moves, and clicks on the frame go to the
 * listener set by setFilterBgClickListener. An optional listener hears when either slide finishes.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Drop-down panel over a dimmed background: its content slides in from the top and out again.
 */
public class FilterView extends FrameLayout {
    /**
     * Length of each slide in milliseconds.
     */
    private static final long DURATION = 250;
    private View mContentView;
    private OnAnimationEndListener mOnAnimationEndListener;

    public FilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ARGB black at alpha 0x80, about half opaque.
        setBackgroundColor(0x80000000);
        // Starts gone, so the first show passes its visibility check.
        setVisibility(GONE);
    }

    /**
     * Places the content topMargin px below the top, heightDp dp high.
     */
    public void setContentView(View view, int topMargin, int heightDp) {
        // Replaces any earlier content, so only one content child is ever animated.
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = view;
        view.setBackgroundColor(0xFFFFFFFF);
        // Height is converted from dp, e.g. 300 dp at density 3.0 gives 900 px; topMargin is used
        // as pixels as given.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (heightDp * getResources().getDisplayMetrics().density));
        lp.topMargin = topMargin;
        addView(view, lp);
    }

    public void setFilterBgClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setOnAnimationEndListener(OnAnimationEndListener listener) {
        mOnAnimationEndListener = listener;
    }

    public void show() {
        // The frame stays visible during a slide-out, so show called then returns here and the
        // frame goes gone when that slide ends.
        if (getVisibility() == VISIBLE) {
            return;
        }
        setVisibility(VISIBLE);
        move(true);
    }

    public void hide() {
        // hide on a frame that is already gone does nothing.
        if (getVisibility() != VISIBLE) {
            return;
        }
        move(false);
    }

    private void move(final boolean in) {
        // Y offsets are fractions of the animated view's own height: sliding in runs from -1,
        // fully above, to 0, and sliding out from 0 to -1, with X fixed at 0.
        Animation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, in ? -1 : 0, Animation.RELATIVE_TO_SELF, in ? 0 : -1);
        a.setDuration(DURATION);
        a.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Gone is set only after the slide-out finishes, so the content stays on screen
                // while it moves.
                if (!in) {
                    setVisibility(GONE);
                }
                if (mOnAnimationEndListener != null) {
                    if (in) {
                        mOnAnimationEndListener.onMoveInEnd();
                    } else {
                        mOnAnimationEndListener.onMoveOutEnd();
                    }
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        (mContentView != null ? mContentView : this).startAnimation(a);
    }

    public interface OnAnimationEndListener {
        void onMoveOutEnd();

        void onMoveInEnd();
    }
}
