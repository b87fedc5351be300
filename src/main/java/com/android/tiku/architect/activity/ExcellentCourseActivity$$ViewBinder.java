/*
 * Wires the activity's header views, course selector text and course list into its fields by
 * resource id, and clears them again. The binding framework calls bind with the inflated source
 * after the layout is set. It calls unbind to drop the view references so the activity no longer
 * holds them.
 */
package com.android.tiku.architect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class ExcellentCourseActivity$$ViewBinder<T extends ExcellentCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the layout lacks that id, so every view
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
    target.mTvArrowTitle = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
    view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'tvMiddleTitle'");
    target.tvMiddleTitle = finder.castView(view, R.id.tv_middle_title, "field 'tvMiddleTitle'");
    view = finder.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight'");
    target.btnTitleRight = finder.castView(view, R.id.btn_title_right, "field 'btnTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_course_select, "field 'tvCourseSelect'");
    target.tvCourseSelect = finder.castView(view, R.id.tv_course_select, "field 'tvCourseSelect'");
    view = finder.findRequiredView(source, R.id.lv_course_list, "field 'lvCourseList'");
    target.lvCourseList = finder.castView(view, R.id.lv_course_list, "field 'lvCourseList'");
  }

  @Override
  public void unbind(T target) {
    target.mTvArrowTitle = null;
    target.tvMiddleTitle = null;
    target.btnTitleRight = null;
    target.tvCourseSelect = null;
    target.lvCourseList = null;
  }
}
