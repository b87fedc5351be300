/*
 * Shows the about screen. It binds its views with ButterKnife, shows the installed version name,
 * and marks a pending update read from stored preferences. Taps on the rows go through one onClick
 * switch. The version row logs an analytics event and asks the Umeng update agent, whose answer
 * arrives in a listener. The website row opens the site, the phone row asks for confirmation
 * before calling, and the title works as back.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.DialogUtil;
import com.android.tiku.architect.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 软件信息界面
 */
public class AppAboutActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.about_text_version)
    TextView aboutTextVersion;


    @Bind(R.id.about_text_content)
    TextView aboutTextContent;


    @Bind(R.id.rlty_check_version)
    RelativeLayout rltyCheckVersion;

    @Bind(R.id.rlty_service_phone)
    RelativeLayout mRltyServicePhone;

    @Bind(R.id.rlty_web_official)
    RelativeLayout rltyWebOfficial;
    @Bind(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @Bind(R.id.iv_updatesuffix)
    ImageView mUpdateSuffix;
    @Bind(R.id.tv_have_new_version)
    TextView tv_have_new_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_about);
        // Must follow setContentView, because the bound views are looked up in that layout;
        // initHeader and the version code below rely on them being set.
        ButterKnife.bind(this);

        initHeader();
        try {
            PackageManager manager = this.getPackageManager();
            // If the version name is "2.2.1", the label reads "V 2.2.1"; if the lookup throws, the
            // label keeps its layout text.
            String version = manager.getPackageInfo(this.getPackageName(), 0).versionName;
            String versionName = String.format("V %s", version);

            aboutTextVersion.setText(versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The marker is only ever shown here, never hidden, so without a stored update the
        // layout's default state remains.
        if (EduPrefStore.getInstance().isHaveUpdate(this)){
            mUpdateSuffix.setVisibility(View.VISIBLE);
            tv_have_new_version.setText("有新版本可以更新");
        }


    }



    private void initHeader() {

        mTvArrowTitle.setText("关于");

        // Registering the activity itself lets title taps reach the tv_arrow_title case in
        // onClick.
        mTvArrowTitle.setOnClickListener(this);

        mRltyServicePhone.setOnClickListener(this);
        rltyCheckVersion.setOnClickListener(this);
        rltyWebOfficial.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.rlty_check_version:
                MobclickAgent.onEvent(this, "update");
                checkUpdate();
                break;

            case R.id.rlty_web_official:

                MobclickAgent.onEvent(this,"Official_website");
                Uri uri = Uri.parse("http://www.edu-app.example");

                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;

            case R.id.rlty_service_phone:
                MobclickAgent.onEvent(this,"Service_tel");
                // The call is placed only from the confirm action of this dialog.
                DialogUtil.showAlertDialog(this, "提示",
                        "确定拨打客服电话吗？",
                        "确定",
                        "取消",
                        new Runnable() {
                            @Override
                            public void run() {
                                callWithPermission();
                            }
                        }, null);
                break;

            case R.id.tv_arrow_title:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void callWithPermission() {
        // ACTION_CALL starts the call at once instead of opening the dialer, so the dialog above
        // is the user's only chance to back out.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
        startActivity(intent);
    }

    private void checkUpdate() {
        // Auto popup is turned off so the listener alone decides what to show.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        // The listener is installed before update(this) starts the check, so the result has
        // somewhere to go.
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, final UpdateResponse updateInfo) {
                // Status 0 opens the update dialog with the returned info. Status 2 shows the
                // Wi-Fi toast, and 3 shows the timeout toast. Any other status shows nothing.
                switch (updateStatus) {
                    case 0:
                        UmengUpdateAgent.showUpdateDialog(AppAboutActivity.this, updateInfo);
                        break;
                    case 2:
                        ToastUtils.show(AppAboutActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT);
                        break;
                    case 3:
                        ToastUtils.show(AppAboutActivity.this, "更新超时", Toast.LENGTH_SHORT);
                        break;
                    default:
                        break;
                }
            }

        });

        UmengUpdateAgent.update(this);
    }

}
