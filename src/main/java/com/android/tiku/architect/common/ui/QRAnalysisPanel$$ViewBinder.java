/*
 * Finds the three answer and analysis views of a QRAnalysisPanel by id, casts each to its field
 * type and stores it, and nulls the fields on unbind. A missing id or a wrong view type makes bind
 * throw, naming the quoted field.
 */
package com.android.tiku.architect.common.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class QRAnalysisPanel$$ViewBinder<T extends com.android.tiku.architect.common.ui.QRAnalysisPanel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_choice_right_answer, "field 'tvRightAnswer'");
    target.tvRightAnswer = finder.castView(view, R.id.tv_choice_right_answer, "field 'tvRightAnswer'");
    view = finder.findRequiredView(source, R.id.tv_short_right_answer, "field 'tvShortRightAnswer'");
    target.tvShortRightAnswer = finder.castView(view, R.id.tv_short_right_answer, "field 'tvShortRightAnswer'");
    view = finder.findRequiredView(source, R.id.tv_analysis, "field 'tvAnalysis'");
    target.tvAnalysis = finder.castView(view, R.id.tv_analysis, "field 'tvAnalysis'");
  }

  /**
   * Clears the references only; the views remain attached.
   */
  @Override public void unbind(T target) {
    target.tvRightAnswer = null;
    target.tvShortRightAnswer = null;
    target.tvAnalysis = null;
  }
}
