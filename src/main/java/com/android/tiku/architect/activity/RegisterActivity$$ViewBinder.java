/*
 * Wires ten fields of a RegisterActivity to views found by resource id in the source, casting each
 * view to the field's declared type, and unbind sets the same ten fields back to null. Each lookup
 * is required: the first id missing from the layout, or a view of the wrong type, makes the finder
 * throw with a message naming that field, and the later fields stay unset. bind therefore needs
 * the register layout in place, including the phone and verification views.
 */
package com.android.tiku.architect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
        target.mTvArrowTitle = finder.castView(view, R.id.tv_arrow_title, "field 'mTvArrowTitle'");
        view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
        target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
        // The field passwordLayout is filled from the id passwork_llt; a layout renamed to match
        // the field would no longer bind.
        view = finder.findRequiredView(source, R.id.passwork_llt, "field 'passwordLayout'");
        target.passwordLayout = finder.castView(view, R.id.passwork_llt, "field 'passwordLayout'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.et_authcode, "field 'etAuthcode'");
        target.etAuthcode = finder.castView(view, R.id.et_authcode, "field 'etAuthcode'");
        view = finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'");
        target.cbAgree = finder.castView(view, R.id.cb_agree, "field 'cbAgree'");
        view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
        target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister'");
        target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
        // The phone container is bound separately from etPhone, so the activity can treat the
        // container as a whole apart from the input inside it.
        view = finder.findRequiredView(source, R.id.ll_phone_container, "field 'llPhoneContainer'");
        target.llPhoneContainer = finder.castView(view, R.id.ll_phone_container, "field 'llPhoneContainer'");
        view = finder.findRequiredView(source, R.id.btn_verify, "field 'btnVerify'");
        target.btnVerify = finder.castView(view, R.id.btn_verify, "field 'btnVerify'");
    }

    @Override
    public void unbind(T target) {
        // All ten fields return to null; the activity must rebind before touching any of them.
        target.mTvArrowTitle = null;
        target.etUsername = null;
        target.passwordLayout = null;
        target.etPhone = null;
        target.etAuthcode = null;
        target.cbAgree = null;
        target.tvAgreement = null;
        target.btnRegister = null;
        target.llPhoneContainer = null;
        target.btnVerify = null;
    }
}
