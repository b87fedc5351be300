/*
 * Wires nine fields of a SelectQuestionActivity to views found by resource id in the source: a
 * title, seven question-count choices and a switch, each cast to the field's declared type. unbind
 * sets the same nine fields back to null. Every lookup is required, so the layout must hold all
 * nine ids or bind throws at the first one missing, naming its field.
 */
package com.android.tiku.architect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class SelectQuestionActivity$$ViewBinder<T extends SelectQuestionActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
        target.mTvArrowTitle = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
        // The seven count ids run from request_num_5 to request_num_35 in steps of 5, each bound
        // to a field of the same name, so adding a count means adding an id, a field and lines in
        // both bind and unbind.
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
        // The switch id sw_select_que_prompt is bound to mSwitchButtonIsTipShow; castView throws
        // if the view isn't the field's switch type.
        view = finder.findRequiredView(source, R.id.sw_select_que_prompt, "field 'mSwitchButtonIsTipShow'");
        target.mSwitchButtonIsTipShow = finder.castView(view, R.id.sw_select_que_prompt, "field 'mSwitchButtonIsTipShow'");
    }

    @Override
    public void unbind(T target) {
        // The order matches bind; every one of the nine references is dropped.
        target.mTvArrowTitle = null;
        target.request_num_5 = null;
        target.request_num_10 = null;
        target.request_num_15 = null;
        target.request_num_20 = null;
        target.request_num_25 = null;
        target.request_num_30 = null;
        target.request_num_35 = null;
        target.mSwitchButtonIsTipShow = null;
    }
}
