package com.android.tiku.architect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

/**
 * Fills four fields of a HistoryRealActivity with required views found by resource id, each cast
 * to the field's declared type, and unbind sets them back to null. A missing id or a wrong view
 * type makes the finder throw during bind, before the later lookups run.
 */
public class HistoryRealActivity$$ViewBinder<T extends HistoryRealActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The pull-to-refresh frame is bound first, so a layout without ptr_flyt_top leaves all
        // four fields unset.
        view = finder.findRequiredView(source, R.id.ptr_flyt_top, "field 'ptrFrameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_flyt_top, "field 'ptrFrameLayout'");
        view = finder.findRequiredView(source, R.id.error_page, "field 'mErrorPage'");
        target.mErrorPage = finder.castView(view, R.id.error_page, "field 'mErrorPage'");
        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview, "field 'listview'");
        view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
        target.mTvArrowTitle = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
    }

    @Override
    public void unbind(T target) {
        target.ptrFrameLayout = null;
        target.mErrorPage = null;
        target.listview = null;
        target.mTvArrowTitle = null;
    }
}
