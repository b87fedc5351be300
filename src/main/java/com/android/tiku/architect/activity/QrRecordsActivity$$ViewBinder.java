package com.android.tiku.architect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ptr.PtrClassicFrameLayout;

public class QrRecordsActivity$$ViewBinder<T extends QrRecordsActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
		target.mTvArrowTitle = (TextView) finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
		view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'mTvMiddleTitle'");
		target.mTvMiddleTitle = (TextView) finder.castView(view, R.id.tv_middle_title, "field 'mTvMiddleTitle'");
		view = finder.findRequiredView(source, R.id.btn_title_right, "field 'mBtnTitleRight'");
		target.mBtnTitleRight = (Button) finder.castView(view, R.id.btn_title_right, "field 'mBtnTitleRight'");
		view = finder.findRequiredView(source, R.id.error_page, "field 'mErrorPage'");
		target.mErrorPage = (CryErrorPage) finder.castView(view, R.id.error_page, "field 'mErrorPage'");
		view = finder.findRequiredView(source, R.id.lv_record, "field 'mLvRecord'");
		target.mLvRecord = (ListView) finder.castView(view, R.id.lv_record, "field 'mLvRecord'");
		view = finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
		target.mPtrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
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
