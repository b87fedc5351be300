/*
 * Logs a user in with a name and password, then routes them by account state. The login button is
 * enabled only while both fields hold text, and it is disabled again during a request. On success
 * the user is stamped with the current time, a re-login alarm is scheduled from that time, the
 * user is saved, and the credentials are stored in preferences. The next screen depends on whether
 * the phone is verified and whether question ids are already saved. Register and skip buttons lead
 * to the registration and home screens.
 */
package com.android.tiku.architect.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.MyEditText;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.Manifest;
import com.android.tiku.architect.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHepler;
import com.android.tiku.architect.utils.helper.ReLoginHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.et_username)
    MyEditText etUsername;
    @Bind(R.id.et_password)
    MyEditText etPassword;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.iv_mark)
    ImageView ivMark;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.btn_skip)
    Button btnSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        ButterKnife.bind(this);
        btnLogin.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        // The button starts disabled. The saved name below is set before any watcher is added, so
        // it does not enable the button; the user must still type.
        btnLogin.setEnabled(false);
        // Prefills the username from the last successful login, which was stored in preferences.
        String name = EduPrefStore.getInstance().getName(this);
        if (!TextUtils.isEmpty(name)) {
            etUsername.setText(name);
        }
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button only when this field and the password are both non-empty;
                // otherwise it greys the text to a translucent white.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etPassword.getText())) {
                    btnLogin.setEnabled(true);
                    btnLogin.setTextColor(getResources().getColor(android.R.color.white));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setTextColor(Color.parseColor("#44ffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the username watcher, with the roles swapped, so editing either
                // field re-checks both.
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(etUsername.getText())) {
                    btnLogin.setEnabled(true);
                    btnLogin.setTextColor(getResources().getColor(android.R.color.white));
                } else {
                    btnLogin.setEnabled(false);
                    btnLogin.setTextColor(Color.parseColor("#44ffffff"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                MobclickAgent.onEvent(this,"The_user_login");
                // Disabling before the request stops a second tap from sending another login while
                // one is pending.
                btnLogin.setEnabled(false);
                login();
                break;
            case R.id.tv_register:
                MobclickAgent.onEvent(this,"register");
                ActUtils.toRegisterAct(this, false);
                break;
            case R.id.btn_skip:
                ActUtils.startHomeAct(this, true);
                break;
        }
    }

    /**
     * Sends trimmed name, password and device id to the login loader; the loading dialog is
     * dismissed in both callbacks.
     */
    private void login() {
        showDialogFragment(BaseFullLoadingFragment.class);
        Map<String, String> param = new HashMap<>();
        param.put("name", etUsername.getText().toString().trim());
        param.put("password", etPassword.getText().toString().trim());
        param.put("deviceId", Manifest.getDeviceId(LoginActivity.this));
        UserDataLoader.getInstance().login(getApplicationContext(), this, new IBaseLoadHandler() {
            @SuppressWarnings("unchecked")
            @Override
            public void onDataBack(Object object) {
                dismissDialogFragment(BaseFullLoadingFragment.class);
                if (object != null) {
                    // Only the first user in the returned list is used.
                    btnLogin.setEnabled(true);
                    List<User> list = (List<User>) object;
                    User user = list.get(0);
                    if (user != null) {
                        // The login time is set locally, and the re-login alarm is scheduled from
                        // it using ReLoginHelper.EXPIRE_TIME.
                        user.lastLoginTime = System.currentTimeMillis();
                        new ReLoginHelper(LoginActivity.this).startLoginByAlarm(user.lastLoginTime, ReLoginHelper.EXPIRE_TIME);
                        UserHepler.saveUser(LoginActivity.this, user);
                        Log.d("User","User----logged in");
                        // Stores the trimmed password and name; the name is what onCreate prefills
                        // next time.
                        EduPrefStore.getInstance().setPassword(LoginActivity.this, etPassword.getText().toString().trim());
                        EduPrefStore.getInstance().setName(LoginActivity.this, etUsername.getText().toString().trim());
                        ToastUtils.showShort(getApplicationContext(), "登录成功");
                        // Verified users with saved question ids go home; verified users without
                        // them go to course management; unverified users go to phone verification.
                        if (user.IsMobileVerified) {
                            String question_ids = EduPrefStore.getInstance().getQuestionIds(LoginActivity.this);
                            if (!TextUtils.isEmpty(question_ids)) {
                                ActUtils.startHomeAct(LoginActivity.this, true);
                            } else {
                                ActUtils.toCourseMangerAct(LoginActivity.this, true, true);
                            }
                        } else {
                            ActUtils.toPhoneVerifyAct(LoginActivity.this, false);
                        }
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                dismissDialogFragment(BaseFullLoadingFragment.class);
                btnLogin.setEnabled(true);
                // Only these three failure types show a toast; any other type just re-enables the
                // button.
                switch (type) {
                    case DATA_FAIL:
                    case DATA_EMPTY:
                    case DATA_NO_NET:
                        ToastUtils.showShort(getApplicationContext(), "登录失败");
                        break;
                }
            }
        }, param);
    }
}
