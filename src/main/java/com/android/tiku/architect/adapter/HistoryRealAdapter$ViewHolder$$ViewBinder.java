/*
 * Fills four fields of a HistoryRealAdapter.ViewHolder from views found by resource id in the
 * source, casting each to the field's declared type, and unbind sets them back to null. Field
 * names differ from their ids, so the id, not the field name, must match the row layout.
 */
package com.android.tiku.architect.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class HistoryRealAdapter$ViewHolder$$ViewBinder<T extends HistoryRealAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_exercise_name, "field 'ttxTextName'");
        target.ttxTextName = finder.castView(view, R.id.tv_exercise_name, "field 'ttxTextName'");
        view = finder.findRequiredView(source, R.id.tv_quenum, "field 'ttxCount'");
        target.ttxCount = finder.castView(view, R.id.tv_quenum, "field 'ttxCount'");
        // The rating bar is bound from rb_difficult; a missing id makes the finder throw here.
        view = finder.findRequiredView(source, R.id.rb_difficult, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.rb_difficult, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.img_status, "field 'imgStatus'");
        target.imgStatus = finder.castView(view, R.id.img_status, "field 'imgStatus'");
    }

    @Override
    public void unbind(T target) {
        target.ttxTextName = null;
        target.ttxCount = null;
        target.ratingBar = null;
        target.imgStatus = null;
    }
}
