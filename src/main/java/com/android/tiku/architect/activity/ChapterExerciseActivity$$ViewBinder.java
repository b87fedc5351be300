package com.android.tiku.architect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

/**
 * Wires five fields of a ChapterExerciseActivity to views found by resource id in the source,
 * casting each to the field's declared type, and unbind returns the same five fields to null.
 * Every lookup is required, so the activity's layout must contain all five ids before bind is
 * called.
 */
public class ChapterExerciseActivity$$ViewBinder<T extends ChapterExerciseActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // If tnv_tree is missing the finder throws here, and the lookups after it never run, so
        // the later fields stay unset.
        view = finder.findRequiredView(source, R.id.tnv_tree, "field 'mtreeNodeView'");
        target.mtreeNodeView = finder.castView(view, R.id.tnv_tree, "field 'mtreeNodeView'");
        view = finder.findRequiredView(source, R.id.ll_material_title_container, "field 'mMaterialTitleContainer'");
        target.mMaterialTitleContainer = finder.castView(view, R.id.ll_material_title_container, "field 'mMaterialTitleContainer'");
        view = finder.findRequiredView(source, R.id.filter_subject, "field 'mFilterSubject'");
        target.mFilterSubject = finder.castView(view, R.id.filter_subject, "field 'mFilterSubject'");
        view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
        target.mTvArrowTitle = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
        view = finder.findRequiredView(source, R.id.error_page, "field 'mErrorPage'");
        target.mErrorPage = finder.castView(view, R.id.error_page, "field 'mErrorPage'");
    }

    @Override
    public void unbind(T target) {
        // Fields are cleared in the order bind set them; none is read again by this binder.
        target.mtreeNodeView = null;
        target.mMaterialTitleContainer = null;
        target.mFilterSubject = null;
        target.mTvArrowTitle = null;
        target.mErrorPage = null;
    }
}
