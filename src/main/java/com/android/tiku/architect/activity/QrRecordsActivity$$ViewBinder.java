/*
 * Binds the six title-bar, list, error-page and pull-to-refresh views that QrRecordsActivity
 * declares to its fields by resource id. bind finds each view as required, then casts it to the
 * field's type, and the quoted field name is what the finder reports on failure. unbind nulls
 * every field that bind set.
 */
package com.android.tiku.architect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class QrRecordsActivity$$ViewBinder<T extends QrRecordsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
		target.mTvArrowTitle = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
		view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'");
		target.mTvMiddleTitle = finder.castView(view, R.id.tv_middle_title, "field 'mTvMiddleTitle'");
		view = finder.findRequiredView(source, R.id.btn_title_right, "field 'mBtnTitleRight'");
		target.mBtnTitleRight = finder.castView(view, R.id.btn_title_right, "field 'mBtnTitleRight'");
		view = finder.findRequiredView(source, R.id.error_page, "field 'mErrorPage'");
		target.mErrorPage = finder.castView(view, R.id.error_page, "field 'mErrorPage'");
		view = finder.findRequiredView(source, R.id.lv_record, "field 'mLvRecord'");
		target.mLvRecord = finder.castView(view, R.id.lv_record, "field 'mLvRecord'");
		// The pull-to-refresh frame is cast to the project's PtrClassicFrameLayout type declared
		// on the field.
		view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
		target.mPtrFrame = finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
	}

	@Override
	public void unbind(T target) {
		target.mTvArrowTitle = null;
		target.mTvMiddleTitle = null;
		target.mBtnTitleRight = null;
		target.mErrorPage = null;
		target.mLvRecord = null;
		target.mPtrFrame = null;
	}

}
