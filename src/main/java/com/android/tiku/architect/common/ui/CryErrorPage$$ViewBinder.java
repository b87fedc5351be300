/*
 * Wires the six views of a CryErrorPage to its fields by id, and clears those fields again on
 * unbind. Each lookup is required, so if the layout lacks one of the ids, or the view there has
 * another type, bind throws with the quoted field name in the message.
 */
package com.android.tiku.architect.common.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class CryErrorPage$$ViewBinder<T extends com.android.tiku.architect.common.ui.CryErrorPage> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Reused for each lookup, and each found view is cast to the declared field type before it is
    // assigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_error_page, "field 'mIvErrorPage'");
    target.mIvErrorPage = finder.castView(view, R.id.iv_error_page, "field 'mIvErrorPage'");
    view = finder.findRequiredView(source, R.id.tv_error_page_desc, "field 'mTvErrorPageDesc'");
    target.mTvErrorPageDesc = finder.castView(view, R.id.tv_error_page_desc, "field 'mTvErrorPageDesc'");
    view = finder.findRequiredView(source, R.id.rlyt_header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.rlyt_header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'tvArrowTitle'");
    target.tvArrowTitle = finder.castView(view, R.id.tv_arrow_title, "field 'tvArrowTitle'");
    view = finder.findRequiredView(source, R.id.tv_middle_title, "field 'tvMiddleTitle'");
    target.tvMiddleTitle = finder.castView(view, R.id.tv_middle_title, "field 'tvMiddleTitle'");
    view = finder.findRequiredView(source, R.id.btn_title_right, "field 'btnTitleRight'");
    target.btnTitleRight = finder.castView(view, R.id.btn_title_right, "field 'btnTitleRight'");
  }

  /**
   * Only drops the field references; the views themselves stay in the hierarchy.
   */
  @Override public void unbind(T target) {
    target.mIvErrorPage = null;
    target.mTvErrorPageDesc = null;
    target.mHeader = null;
    target.tvArrowTitle = null;
    target.tvMiddleTitle = null;
    target.btnTitleRight = null;
  }
}
