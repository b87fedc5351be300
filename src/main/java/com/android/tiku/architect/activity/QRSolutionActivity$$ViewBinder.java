/*
 * Binds the five views that QRSolutionActivity declares to its fields by resource id, and clears
 * them again on unbind. bind finds each view with findRequiredView and then casts it to the
 * field's declared type. The quoted field name passed with each id is the text the finder reports
 * if a lookup or cast fails. unbind nulls the same five fields, so after it runs the activity
 * holds no references to those views.
 */
package com.android.tiku.architect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class QRSolutionActivity$$ViewBinder<T extends QRSolutionActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.qrilyt_question_item, "field 'qrilytQuestionItem'");
		target.qrilytQuestionItem = finder.castView(view, R.id.qrilyt_question_item, "field 'qrilytQuestionItem'");
		view = finder.findRequiredView(source, R.id.qrqlyt_question_panel, "field 'qrqlytQuestionPanel'");
		target.qrqlytQuestionPanel = finder.castView(view, R.id.qrqlyt_question_panel, "field 'qrqlytQuestionPanel'");
		view = finder.findRequiredView(source, R.id.qrilyt_question_item_analysis, "field 'qrilytQuestionItemAnalysis'");
		target.qrilytQuestionItemAnalysis = finder.castView(view, R.id.qrilyt_question_item_analysis, "field 'qrilytQuestionItemAnalysis'");
		view = finder.findRequiredView(source, R.id.qralyt_question_analysis_panel, "field 'qralytQuestionAnalysisPanel'");
		target.qralytQuestionAnalysisPanel = finder.castView(view, R.id.qralyt_question_analysis_panel, "field 'qralytQuestionAnalysisPanel'");
		// The divider field is declared as a plain View, so the found view is assigned directly
		// without a cast.
		view = finder.findRequiredView(source, R.id.v_divider_qrItem, "field 'mDividerQRItem'");
		target.mDividerQRItem = view;
	}

	@Override
	public void unbind(T target) {
		target.qrilytQuestionItem = null;
		target.qrqlytQuestionPanel = null;
		target.qrilytQuestionItemAnalysis = null;
		target.qralytQuestionAnalysisPanel = null;
		target.mDividerQRItem = null;
	}

}
