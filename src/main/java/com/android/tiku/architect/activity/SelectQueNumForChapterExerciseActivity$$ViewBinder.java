/*
 * Wires the chapter-exercise setup screen's views into its activity fields. bind looks up each
 * view by resource id in the given source and casts it to the field's type. unbind sets the same
 * eleven fields back to null. The activity's ButterKnife.bind(this) call at creation drives bind,
 * so the fields can be used only after that call. The quoted field names are the descriptions
 * ButterKnife reports when a required view is absent from the layout.
 */
package com.android.tiku.architect.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.SwitchButton;

public class SelectQueNumForChapterExerciseActivity$$ViewBinder<T extends SelectQueNumForChapterExerciseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls follows one pattern: findRequiredView fails with the quoted description if
   * the id is not in the layout, and castView converts the found View to the field's declared type
   * (TextView, SwitchButton or GridView). A layout whose view has a different type therefore fails
   * here at bind time rather than later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
    target.mTvArrowTitle = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
    view = finder.findRequiredView(source, R.id.sw_tip, "field 'mSwitchButtonQuestion'");
    target.mSwitchButtonQuestion = finder.castView(view, R.id.sw_tip, "field 'mSwitchButtonQuestion'");
    view = finder.findRequiredView(source, R.id.gv_question_type, "field 'gv_question_type'");
    target.gv_question_type = finder.castView(view, R.id.gv_question_type, "field 'gv_question_type'");
    view = finder.findRequiredView(source, R.id.request_num_5, "field 'request_num_5'");
    target.request_num_5 = finder.castView(view, R.id.request_num_5, "field 'request_num_5'");
    view = finder.findRequiredView(source, R.id.request_num_10, "field 'request_num_10'");
    target.request_num_10 = finder.castView(view, R.id.request_num_10, "field 'request_num_10'");
    view = finder.findRequiredView(source, R.id.request_num_15, "field 'request_num_15'");
    target.request_num_15 = finder.castView(view, R.id.request_num_15, "field 'request_num_15'");
    view = finder.findRequiredView(source, R.id.request_num_20, "field 'request_num_20'");
    target.request_num_20 = finder.castView(view, R.id.request_num_20, "field 'request_num_20'");
    view = finder.findRequiredView(source, R.id.request_num_25, "field 'request_num_25'");
    target.request_num_25 = finder.castView(view, R.id.request_num_25, "field 'request_num_25'");
    view = finder.findRequiredView(source, R.id.request_num_30, "field 'request_num_30'");
    target.request_num_30 = finder.castView(view, R.id.request_num_30, "field 'request_num_30'");
    view = finder.findRequiredView(source, R.id.request_num_35, "field 'request_num_35'");
    target.request_num_35 = finder.castView(view, R.id.request_num_35, "field 'request_num_35'");
    view = finder.findRequiredView(source, R.id.tv_begin_exercise, "field 'tv_begin_exercise'");
    target.tv_begin_exercise = finder.castView(view, R.id.tv_begin_exercise, "field 'tv_begin_exercise'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer holds its views
   * after unbinding; the activity must not touch these fields afterwards.
   */
  @Override public void unbind(T target) {
    target.mTvArrowTitle = null;
    target.mSwitchButtonQuestion = null;
    target.gv_question_type = null;
    target.request_num_5 = null;
    target.request_num_10 = null;
    target.request_num_15 = null;
    target.request_num_20 = null;
    target.request_num_25 = null;
    target.request_num_30 = null;
    target.request_num_35 = null;
    target.tv_begin_exercise = null;
  }
}
