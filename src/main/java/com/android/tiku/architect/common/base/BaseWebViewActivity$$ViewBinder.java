/*
 * Binds six views of a BaseWebViewActivity by id to its fields and clears them again in unbind.
 * findRequiredView fails when an id is missing from the source, and castView converts each view to
 * the field's type.
 */
package com.android.tiku.architect.common.base;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.CryErrorPage;

public class BaseWebViewActivity$$ViewBinder<T extends BaseWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is reused for one field. The string passed names the field in any error
        // raised for a missing or mistyped view.
        View view;
        view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowBack'");
        target.mTvArrowBack = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowBack'");
        view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'");
        target.mTvMiddleTitle = finder.castView(view, R.id.tv_middle_title, "field 'mTvMiddleTitle'");
        view = finder.findRequiredView(source, R.id.btn_title_right, "field 'mBtnTitleRight'");
        target.mBtnTitleRight = finder.castView(view, R.id.btn_title_right, "field 'mBtnTitleRight'");
        view = finder.findRequiredView(source, R.id.progessbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progessbar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.wv, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.wv, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.error_page, "field 'mErrorPage'");
        target.mErrorPage = finder.castView(view, R.id.error_page, "field 'mErrorPage'");
    }

    @Override
    public void unbind(T target) {
        // After unbind all six fields are null, so the activity must not touch these views again.
        target.mTvArrowBack = null;
        target.mTvMiddleTitle = null;
        target.mBtnTitleRight = null;
        target.progressBar = null;
        target.mWebView = null;
        target.mErrorPage = null;
    }
}
