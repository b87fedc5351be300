package com.android.tiku.architect.common.ui.ptr;

import android.widget.AbsListView;

/**
 * Callbacks of a PtrFrameLayout: load-more at the list's end and content scrolls
 * (no pull-down: onRefreshBegin is never called).
 */
public abstract class PtrDefaultHandler {

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onUpLoadBegin(PtrFrameLayout frame);

    public abstract void onContentScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
