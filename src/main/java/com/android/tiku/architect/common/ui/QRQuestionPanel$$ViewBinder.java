/*
 * Binds the statement view, the divider, and the choice and blank solution panels of a
 * QRQuestionPanel to its fields by id, and nulls them on unbind. Each view is required, so bind
 * throws, naming the quoted field, if the layout lacks one or the view has the wrong type.
 */
package com.android.tiku.architect.common.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class QRQuestionPanel$$ViewBinder<T extends com.android.tiku.architect.common.ui.QRQuestionPanel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.itv_statement, "field 'itvStatement'");
    target.itvStatement = finder.castView(view, R.id.itv_statement, "field 'itvStatement'");
    view = finder.findRequiredView(source, R.id.index_divider, "field 'indexDivider'");
    // The divider field is a plain View, so it is stored without a cast.
    target.indexDivider = view;
    view = finder.findRequiredView(source, R.id.llyt_solution_choice_panel, "field 'llytSolutionChoicePanel'");
    target.llytSolutionChoicePanel = finder.castView(view, R.id.llyt_solution_choice_panel, "field 'llytSolutionChoicePanel'");
    view = finder.findRequiredView(source, R.id.llyt_solution_blank_panel, "field 'llytSolutionBlankPanel'");
    target.llytSolutionBlankPanel = finder.castView(view, R.id.llyt_solution_blank_panel, "field 'llytSolutionBlankPanel'");
  }

  @Override public void unbind(T target) {
    target.itvStatement = null;
    target.indexDivider = null;
    target.llytSolutionChoicePanel = null;
    target.llytSolutionBlankPanel = null;
  }
}
