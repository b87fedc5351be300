package com.android.tiku.architect.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;

/**
 * Wires six fields of a LoginActivity to views found by resource id in the source, casting each to
 * the field's declared type, and unbind sets the same six fields back to null. Every lookup is
 * required, so the login layout must hold all six ids before bind runs, or the finder throws
 * naming the field that failed.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
        target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
        target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
        // Both buttons and the register text are plain lookups here; nothing in this binder
        // attaches click listeners to them.
        view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view = finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'");
        target.ivMark = finder.castView(view, R.id.iv_mark, "field 'ivMark'");
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
        target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
        view = finder.findRequiredView(source, R.id.btn_skip, "field 'btnSkip'");
        target.btnSkip = finder.castView(view, R.id.btn_skip, "field 'btnSkip'");
    }

    @Override
    public void unbind(T target) {
        // Clearing drops the references to the text fields and buttons, so the views aren't held
        // by the activity after unbind.
        target.etUsername = null;
        target.etPassword = null;
        target.btnLogin = null;
        target.ivMark = null;
        target.tvRegister = null;
        target.btnSkip = null;
    }
}
