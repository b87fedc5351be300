/*
 * A frame layout that listens to the scrolls of its first child when that child is a list. Every
 * scroll is forwarded to the handler. When the footer is enabled and a handler is set, reaching
 * the last row shows a bottom footer and asks the handler to load more. No further request is made
 * until upLoadComplete hides the footer again.
 */
package com.android.tiku.architect.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps one content child: with the footer enabled, scrolling an AbsListView content to its end starts a
 * load-more until upLoadComplete.
 */
public class PtrFrameLayout extends FrameLayout implements AbsListView.OnScrollListener {
    private TextView mFooter;
    private PtrDefaultHandler mPtrHandler;
    private boolean mFooterEnable;
    /**
     * Set when a load-more starts and cleared by upLoadComplete. It blocks repeat requests while
     * scroll events keep arriving.
     */
    private boolean mLoading;
    /**
     * Starts at SCROLL_STATE_IDLE (0), and an idle state blocks triggering. So a list that fits on
     * screen loads nothing on layout, only once it is scrolled.
     */
    private int mScrollState;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A vertical padding of 15dp, converted to pixels using the screen density.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, padding, 0, padding);
        mFooter.setBackgroundColor(0xEEFFFFFF);
        mFooter.setVisibility(GONE);
        mFooter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mFooter.setText("正在加载...");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first inflated child is watched. The footer is added after it, so it draws on
        // top, at the bottom.
        View content = getChildAt(0);
        if (content instanceof AbsListView) {
            ((AbsListView) content).setOnScrollListener(this);
        }
        addView(mFooter);
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        mPtrHandler = handler;
    }

    public void setFooterEnable(boolean enable) {
        mFooterEnable = enable;
    }

    /**
     * Ends a load-more; result is the caller's outcome code (0 loaded, 1 timed out, 2 nothing or failed).
     */
    public void upLoadComplete(int result) {
        // result is not read; any outcome hides the footer and allows the next load.
        mLoading = false;
        mFooter.setVisibility(GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        checkUpLoad(view);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mPtrHandler != null) {
            mPtrHandler.onContentScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        checkUpLoad(view);
    }

    private void checkUpLoad(AbsListView view) {
        // Triggers once the last adapter row is visible, for example position 19 of 20 rows. Empty
        // lists never trigger.
        if (mFooterEnable && !mLoading && mPtrHandler != null && mScrollState != SCROLL_STATE_IDLE
                && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
            mLoading = true;
            mFooter.setVisibility(VISIBLE);
            mPtrHandler.onUpLoadBegin(this);
        }
    }
}
