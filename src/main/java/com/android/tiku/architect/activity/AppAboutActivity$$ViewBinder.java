/*
 * Wires eight view fields of an AppAboutActivity to views found by resource id in the source
 * object. bind looks up each id and casts the view to the field's declared type, and unbind sets
 * the same eight fields back to null. Every lookup is required, so the source must already have a
 * layout containing all eight ids when bind runs.
 */
package com.android.tiku.architect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class AppAboutActivity$$ViewBinder<T extends AppAboutActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from the source, quoting the description
        // string, so a layout lacking any id fails here rather than later with a null field.
        view = finder.findRequiredView(source, R.id.about_text_version, "field 'aboutTextVersion'");
        // castView casts to the field's declared type and throws with the same description if the
        // view has another type.
        target.aboutTextVersion = finder.castView(view, R.id.about_text_version, "field 'aboutTextVersion'");
        view = finder.findRequiredView(source, R.id.about_text_content, "field 'aboutTextContent'");
        target.aboutTextContent = finder.castView(view, R.id.about_text_content, "field 'aboutTextContent'");
        view = finder.findRequiredView(source, R.id.rlty_check_version, "field 'rltyCheckVersion'");
        target.rltyCheckVersion = finder.castView(view, R.id.rlty_check_version, "field 'rltyCheckVersion'");
        view = finder.findRequiredView(source, R.id.rlty_service_phone, "field 'mRltyServicePhone'");
        target.mRltyServicePhone = finder.castView(view, R.id.rlty_service_phone, "field 'mRltyServicePhone'");
        view = finder.findRequiredView(source, R.id.rlty_web_official, "field 'rltyWebOfficial'");
        target.rltyWebOfficial = finder.castView(view, R.id.rlty_web_official, "field 'rltyWebOfficial'");
        // tv_arrow_title is the same id that other screens' binders also bind to their title
        // field.
        view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
        target.mTvArrowTitle = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
        view = finder.findRequiredView(source, R.id.iv_updatesuffix, "field 'mUpdateSuffix'");
        target.mUpdateSuffix = finder.castView(view, R.id.iv_updatesuffix, "field 'mUpdateSuffix'");
        view = finder.findRequiredView(source, R.id.tv_have_new_version, "field 'tv_have_new_version'");
        target.tv_have_new_version = finder.castView(view, R.id.tv_have_new_version, "field 'tv_have_new_version'");
    }

    @Override
    public void unbind(T target) {
        // After unbind every bound field is null, so the activity must not use them until bind
        // runs again.
        target.aboutTextVersion = null;
        target.aboutTextContent = null;
        target.rltyCheckVersion = null;
        target.mRltyServicePhone = null;
        target.rltyWebOfficial = null;
        target.mTvArrowTitle = null;
        target.mUpdateSuffix = null;
        target.tv_have_new_version = null;
    }
}
