package com.android.tiku.architect.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.StringUtils;
import com.android.tiku.architect.utils.connetion.NetUtils;

import java.net.URISyntaxException;

/**
 * Banner详情
 */

public class BannerDetailActivity extends BaseActivity
{
    @Bind(R.id.mine_use_helper)
    WebView mineUseHelper;
    @Bind(R.id.progessbar)
    ProgressBar progressBar;
    @Bind(R.id.tv_arrow_title)
    TextView mTvArrowBack;
    @Bind(R.id.error_page)
    CryErrorPage mErrorPage;

    private final int REQUEST_ACTIVITY_NOT_FOUND = 1;

    private final String APP_3G_DOWN = "http://m.edu-app.example/download/app/index.html";

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_banner_detail);
        ButterKnife.bind(this);

        mUrl = getIntent().getStringExtra("url");

        initHeader();
        // If either check fails, the WebView is hidden and the error page takes its place.
        if (NetUtils.isNetConnected(this) && !StringUtils.isEmpty(mUrl)){

            WebSettings settings = mineUseHelper.getSettings();

            settings.setDefaultTextEncodingName("UTF-8");
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setSupportZoom(true);
            settings.setJavaScriptEnabled(true);
            mineUseHelper.setWebChromeClient(new WebChromeClient()
            {
                @Override
                public void onProgressChanged(WebView view, int newProgress)
                {
                    progressBar.setProgress(newProgress);
                    // Hidden only at exactly 100, so the bar stays visible through partial
                    // progress.
                    if (newProgress == 100){
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            });
            mineUseHelper.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    if (!StringUtils.isEmpty(url)){
                        if (url.startsWith("intent://")) {
                            try {
                                // A malformed link throws URISyntaxException, which is only
                                // logged; the method still returns true, so nothing loads.
                                Intent intent = Intent.parseUri(
                                        url, Intent.URI_INTENT_SCHEME);
                                // BROWSABLE limits the match to activities that declare they can
                                // be opened from web links.
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                // web content must not target a specific component
                                intent.setComponent(null);
                                intent.setSelector(null);
                                startActivityForResult(intent, REQUEST_ACTIVITY_NOT_FOUND);
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                // With no activity to take the intent, the view falls back to the
                                // download page.
                                view.loadUrl(APP_3G_DOWN);
                            }
                        }else if (url.endsWith(".apk")) {
                            // The .apk link goes to ActUtils.toBrowerApp and is not loaded in the
                            // view.
                            ActUtils.toBrowerApp(BannerDetailActivity.this, url);
                        }else if (url.startsWith("tmast:")) {
                            // Returning false lets the WebView load this link itself.
                            return false;
                        } else {
                            view.loadUrl(url);
                        }
                        return true;
                    }
                    // An empty URL is reported as handled, so nothing is loaded.
                    return true;
                }
            });
            mineUseHelper.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    // Only ACTION_DOWN is checked, so each press moves back one page. With no
                    // history the method returns false, and the activity handles back normally and
                    // closes.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                        if (mineUseHelper.canGoBack()) {
                            mineUseHelper.goBack();
                            return true;
                        }
                    }
                    return false;
                }
            });
            mineUseHelper.loadUrl(mUrl);

        }else{
            mineUseHelper.setVisibility(View.GONE);
            // The check stops the error page from being shown a second time if it is already
            // visible.
            if (!mErrorPage.isShown()){
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
            }
        }



    }


    private void initHeader()
    {
        mTvArrowBack.setText("详情");
        mTvArrowBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
    }



}
