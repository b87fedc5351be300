/*
 * Fills four fields of a BannerDetailActivity with required views found by resource id in the
 * source, each cast to the field's declared type, and unbind sets those four fields back to null.
 * A missing id or a view of the wrong type makes the finder throw during bind.
 */
package com.android.tiku.architect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class BannerDetailActivity$$ViewBinder<T extends BannerDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mine_use_helper, "field 'mineUseHelper'");
        target.mineUseHelper = finder.castView(view, R.id.mine_use_helper, "field 'mineUseHelper'");
        view = finder.findRequiredView(source, R.id.progessbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progessbar, "field 'progressBar'");
        // The field mTvArrowBack takes the same tv_arrow_title id that other screens bind as
        // mTvArrowTitle.
        view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowBack'");
        target.mTvArrowBack = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowBack'");
        view = finder.findRequiredView(source, R.id.error_page, "field 'mErrorPage'");
        target.mErrorPage = finder.castView(view, R.id.error_page, "field 'mErrorPage'");
    }

    @Override
    public void unbind(T target) {
        target.mineUseHelper = null;
        target.progressBar = null;
        target.mTvArrowBack = null;
        target.mErrorPage = null;
    }
}
