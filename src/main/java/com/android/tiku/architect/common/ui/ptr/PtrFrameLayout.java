package com.android.tiku.architect.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Wraps one content child: pulling it down past a threshold starts a refresh; with the footer enabled,
 * scrolling an AbsListView content to its end starts a load-more until upLoadComplete.
 */
public class PtrFrameLayout extends FrameLayout implements AbsListView.OnScrollListener {
    private View mContent;
    private TextView mHeader;
    private TextView mFooter;
    private PtrDefaultHandler mPtrHandler;
    private boolean mFooterEnable;
    private boolean mLoading;
    private int mScrollState;
    private float mDownY;
    private int mTouchSlop;
    private int mThreshold;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = bar(context, Gravity.TOP);
        mFooter = bar(context, Gravity.BOTTOM);
        mFooter.setText("正在加载...");
    }

    private TextView bar(Context context, int gravity) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, mThreshold / 4, 0, mThreshold / 4);
        tv.setBackgroundColor(0xEEFFFFFF);
        tv.setVisibility(GONE);
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        if (mContent instanceof AbsListView) {
            ((AbsListView) mContent).setOnScrollListener(this);
        }
        addView(mHeader);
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
        if (mFooterEnable && !mLoading && mPtrHandler != null && mScrollState != SCROLL_STATE_IDLE
                && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1) {
            mLoading = true;
            mFooter.setVisibility(VISIBLE);
            mPtrHandler.onUpLoadBegin(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getY() - mDownY > mTouchSlop
                && mContent != null && !mContent.canScrollVertically(-1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mContent == null) {
            return false;
        }
        float pull = Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mContent.canScrollVertically(-1)) {
                    break;
                }
                mContent.setTranslationY(pull);
                mHeader.setVisibility(pull > 0 ? VISIBLE : GONE);
                mHeader.setText(pull > mThreshold ? "松开刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mContent.getTranslationY() > mThreshold && mPtrHandler != null) {
                    mPtrHandler.onRefreshBegin(this);
                }
                mContent.animate().translationY(0);
                mHeader.setVisibility(GONE);
                break;
        }
        return true;
    }
}
