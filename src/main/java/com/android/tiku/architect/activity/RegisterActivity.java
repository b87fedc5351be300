/*
 * Registration screen: collects a user name, password, phone number and SMS code, requests a
 * verification code for the phone, and submits the form through UserDataLoader. The register
 * button stays disabled until all four fields hold text, and pressing it registers only when the
 * agreement box is checked. Requesting a code locks the verify button behind a 60-second countdown
 * kept in the time field, which onDestroy cancels. On success the returned user is saved along
 * with the typed name and password, a re-login alarm is scheduled, and the app moves to the home
 * screen or the course manager depending on stored question ids.
 */
package com.android.tiku.architect.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.MyEditText;
import com.android.tiku.architect.common.ui.PasswordLayout;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.android.tiku.architect.utils.Manifest;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.android.tiku.architect.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHepler;
import com.android.tiku.architect.utils.helper.ReLoginHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    @Bind(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @Bind(R.id.et_username)
    MyEditText etUsername;
    @Bind(R.id.passwork_llt)
    PasswordLayout passwordLayout;
    @Bind(R.id.et_phone)
    MyEditText etPhone;
    @Bind(R.id.et_authcode)
    MyEditText etAuthcode;
    @Bind(R.id.cb_agree)
    CheckBox cbAgree;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.ll_phone_container)
    LinearLayout llPhoneContainer;
    @Bind(R.id.btn_verify)
    Button btnVerify;

    /**
     * Created in onCreate and started only after a successful code request; onDestroy calls cancel
     * on it unconditionally.
     */
    private CountDownTimer time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        ButterKnife.bind(this);
        initHeader();
        initView();
        initAppData();
        // Counts down 60000 ms in 1000 ms steps; each tick relabels the verify button and onFinish
        // restores it.
        time = new TimeCount(60000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending tick or finish callback from touching btnVerify after the
        // screen is gone.
        time.cancel();
        super.onDestroy();
    }

    private void initHeader() {
        mTvArrowTitle.setText("注册");
        mTvArrowTitle.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        String content = getString(R.string.text_agreement);
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.main_blue_0b86e5));
        // Colours the text from character index 7 to the end blue and leaves the first seven
        // characters in the default colour. The string must be at least 7 characters long, or
        // setSpan throws.
        spanString.setSpan(span1, 7, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appends rather than sets, so any text the view already holds stays in front of the
        // coloured string.
        tvAgreement.append(spanString);

        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

            }
        });
        btnRegister.setOnClickListener(this);
        // Starts disabled; onTextChanged enables it once every one of the four fields is
        // non-empty.
        btnRegister.setEnabled(false);
        btnVerify.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        // One watcher, this activity, serves all four inputs, so any edit re-checks the whole
        // form.
        etUsername.addTextChangedListener(this);
        passwordLayout.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etAuthcode.addTextChangedListener(this);
    }

    private String appId;
    private final String ASSETPATH = "/assets/app_name";

    private void initAppData() {
        Properties properties = PropertiesUtils.getInstance().getProperties(RegisterActivity.this, "app_name");
        if (null == properties) {
            appId = "101";
        } else {
            // Uses the last dot-separated part of the package name as the key: for a package
            // "x.y.z" the key is "z". The value "101" is used when the properties cannot be loaded
            // or have no such key.
            String temp[] = getPackageName().split("[.]");
            appId = properties.getProperty(temp[temp.length - 1], "101");
        }
    }

    /**
     * 注册
     */
    private void register() {
        // The loading dialog shown here is dismissed at the start of both callbacks below.
        showDialogFragment(BaseFullLoadingFragment.class);

        Map<String, String> param = new HashMap<>();
        param.put("name", etUsername.getText().toString().trim());
        param.put("password", passwordLayout.getEditText().trim());
        param.put("phone", etPhone.getText().toString().trim());
        param.put("deviceId", Manifest.getDeviceId(this)); //获得设备信息
        param.put("code", etAuthcode.getText().toString().trim());
        // appId is set by initAppData in onCreate, so it is always filled before a register tap
        // can reach this line.
        param.put("SourceType", appId);

        UserDataLoader.getInstance().register(getApplicationContext(), this, new IBaseLoadHandler() {

            @Override
            public void onDataBack(Object result) {
                dismissDialogFragment(BaseFullLoadingFragment.class);
                // A null result only closes the dialog; nothing is shown to the user.
                if (result == null) {
                    return;
                }
                List<User> users = (List<User>) result;
                User u = users.get(0);
                if (u != null) {
                    // The new login time is stored on the user and also starts the re-login alarm,
                    // measured against ReLoginHelper.EXPIRE_TIME.
                    u.lastLoginTime = System.currentTimeMillis();
                    new ReLoginHelper(RegisterActivity.this).startLoginByAlarm(
                            u.lastLoginTime, ReLoginHelper.EXPIRE_TIME);

                    //保存数据
                    UserHepler.saveUser(RegisterActivity.this, u);
                    // Name and password are saved from the trimmed input fields, not from the
                    // server's reply.
                    EduPrefStore.getInstance().setPassword(RegisterActivity.this, passwordLayout.getEditText().trim());
                    EduPrefStore.getInstance().setName(RegisterActivity.this, etUsername.getText().toString().trim());
                    ToastUtils.showShort(getApplicationContext(), "注册成功");

                    //判断当前是否有阶段
                    String qids = EduPrefStore.getInstance().getQuestionIds(RegisterActivity.this);
                    // With stored question ids the user goes straight home; with none they are
                    // sent to the course manager first.
                    if (!TextUtils.isEmpty(qids)) {
                        ActUtils.startHomeAct(RegisterActivity.this, true);
                    } else {
                        ActUtils.toCourseMangerAct(RegisterActivity.this, true, true);
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                dismissDialogFragment(BaseFullLoadingFragment.class);
                // Every failure type shows the same "注册失败" toast.
                switch (failType) {
                    default:
                        ToastUtils.showShort(getApplicationContext(), "注册失败");
                        break;
                }
            }
        }, param);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Emptiness is tested on the raw text, so a field holding only spaces counts as filled.
        // When the form is incomplete the button text is set to a semi-transparent white.
        if ((!TextUtils.isEmpty(etUsername.getText())
                && !TextUtils.isEmpty(passwordLayout.getEditText())
                && !TextUtils.isEmpty(etPhone.getText())
                && !TextUtils.isEmpty(etAuthcode.getText()))) {

            btnRegister.setEnabled(true);
            btnRegister.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            btnRegister.setEnabled(false);
            btnRegister.setTextColor(Color.parseColor("#40ffffff"));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_arrow_title:
                finish();
                break;
            case R.id.btn_verify:    //验证
                // The phone is checked against isMobileNumber before a code is requested; a
                // failing number only shows a toast.
                if (isMobileNumber(etPhone.getText().toString().trim())) {
                    mobile();
                } else {
                    ToastUtils.showShort(getApplicationContext(), "请输入正确的手机号码");
                }
                break;
            case R.id.btn_register:
                // The analytics event is logged on every tap, including taps where the agreement
                // box is unchecked and no request is sent.
                MobclickAgent.onEvent(RegisterActivity.this, "register_1");
                if (cbAgree.isChecked()) {
                    register();
                } else {
                    ToastUtils.showShort(getApplicationContext(), "请选择同意协议");
                }
                break;
            case R.id.tv_agreement:
                ActUtils.toUserHelpAct(RegisterActivity.this, false);
                break;
        }
    }

    /**
     * 验证码
     */
    private void mobile() {
        if (TextUtils.isEmpty(etPhone.getText())) {
            ToastUtils.showShort(getApplicationContext(), "请输入手机号码");
        } else {
            Map<String, String> param = new HashMap<>();
            param.put("mobilePhone", etPhone.getText().toString().trim());
            UserDataLoader.getInstance().mobile(getApplicationContext(), this, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object result) {
                    if (result != null) {
                        // The result is read as an integer status. 1 locks the verify button and
                        // starts the countdown. 119 offers a dialog whose confirm action closes
                        // this screen and whose other button does nothing. Every other code shows
                        // "请求失败".
                        int code = (Integer) result;
                        if (1 == code) {    //验证成功
                            btnVerify.setBackgroundResource(R.drawable.selector_verify_btn_bg);
                            btnVerify.setClickable(false);
                            time.start();
                        } else if (119 == code) { //手机号已绑定 提示用户直接登录
                            DialogUtil.showAlertDialog(RegisterActivity.this, "提示",
                                    "手机号码已绑定,  是否直接登录?",
                                    "确定", "更换手机号", new Runnable() {
                                        @Override //确定
                                        public void run() {
                                            finish();
                                        }
                                    }, null);
                        } else if (404 == code) {
                            ToastUtils.showShort(getApplicationContext(), "请求失败");
                        } else {
                            ToastUtils.showShort(getApplicationContext(), "请求失败");
                        }

                    }
                }

                @Override
                public void onDataFail(DataFailType failType) {
                    // Only these three failure types produce a toast; any other type is ignored
                    // silently.
                    switch (failType) {
                        case DATA_FAIL:
                            ToastUtils.showShort(getApplicationContext(), "数据返回失败");
                            break;
                        case DATA_EMPTY:
                            ToastUtils.showShort(getApplicationContext(), "没有最新数据");
                            break;
                        case DATA_NO_NET:
                            ToastUtils.showShort(getApplicationContext(), "网络连接失败");
                            break;
                    }
                }
            }, param);

        }
    }

    /**
     * An inner class, so its callbacks reach the activity's btnVerify directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Undoes what a successful code request did: restores the label, makes the button
            // clickable and sets the default background again.
            btnVerify.setText("验证");
            btnVerify.setClickable(true);
            btnVerify.setBackgroundResource(R.drawable.selector_setting_btn_exit);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division truncates the time, so 59400 ms remaining shows as "59秒".
            btnVerify.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    /**
     * 验证手机格式
     */
    public static boolean isMobileNumber(String mobiles) {
        // Accepts exactly 11 digits where the first digit is 1. For example, "12345678901"
        // matches, while the 10-digit "1234567890" and anything containing spaces fail.
        String telRegex = "^1[0-9]{1}[0-9]{1}[0-9]{8}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public static boolean isLegal(String str) {
        // matches() requires the whole string to fit the pattern: a letter followed by 4 to 15
        // letters, digits or underscores, so 5 to 16 characters in all. "a1234" passes; "1abcd"
        // fails.
        String match = "^[a-zA-Z][a-zA-Z0-9_]{4,15}";
        Pattern p = Pattern.compile(match);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }
}
