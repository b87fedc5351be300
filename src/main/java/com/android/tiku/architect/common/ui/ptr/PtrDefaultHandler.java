package com.android.tiku.architect.common.ui.ptr;

import android.widget.AbsListView;

/**
 * Callbacks of a PtrFrameLayout: pull-down refresh, load-more at the list's end, and content scrolls.
 */
public abstract class PtrDefaultHandler {

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onUpLoadBegin(PtrFrameLayout frame);

    public abstract void onContentScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
