/*
 * Shows the page named by the "url" intent extra in a WebView under a header with a back arrow.
 * When there is no network or no url, the WebView is hidden and the error page shown instead.
 * Links clicked in the page go through innerShouldOverrideUrlLoading, which subclasses can
 * override. The back key steps back through the page history before it leaves the screen.
 */
package com.android.tiku.architect.common.base;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.utils.StringUtils;
import com.android.tiku.architect.utils.connetion.NetUtils;

public class BaseWebViewActivity extends BaseActivity {
    @Bind(R.id.tv_arrow_title)
    protected TextView mTvArrowBack;
    @Bind(R.id.tv_middle_title)
    protected TextView mTvMiddleTitle;
    @Bind(R.id.btn_title_right)
    protected Button mBtnTitleRight;
    @Bind(R.id.progessbar)
    ProgressBar progressBar;
    @Bind(R.id.wv)
    protected WebView mWebView;

    @Bind(R.id.error_page)
    CryErrorPage mErrorPage;

    /**
     * Null when the intent has no "url" extra, which sends onCreate to the error page.
     */
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_web);
        // Must follow setContentView so the bound views exist in the layout.
        ButterKnife.bind(this);


        mUrl = getIntent().getStringExtra("url");

        initHeader();

        // Connectivity and the url are checked only once here; losing the network later does not
        // bring up the error page.
        if (NetUtils.isNetConnected(this)
                && !StringUtils.isEmpty(mUrl)) {

            WebSettings webSettings = mWebView.getSettings();
            webSettings.setDefaultTextEncodingName("UTF-8");
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptEnabled(true);
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Progress runs from 0 to 100. At 100 the bar is hidden, and nothing here
                    // shows it again for later pages.
                    progressBar.setProgress(newProgress);
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });
            mWebView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return innerShouldOverrideUrlLoading(view, url);
                }
            });

            mWebView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean handled = false;

                    // Only the key-down event is acted on. With no history left, false is returned
                    // and the activity handles back itself, which finishes it.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                            && mWebView.canGoBack()) {
                        mWebView.goBack();
                        handled = true;
                    }

                    return handled;
                }
            });

            mWebView.loadUrl(mUrl);
        } else {
            mWebView.setVisibility(View.GONE);
            // Checked so an error page that is already visible is not shown a second time.
            if (!mErrorPage.isShown()) {
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
            }
        }
    }

    protected void initHeader() {
        mTvArrowBack.setText("返回");
        mTvArrowBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Default loads every link in this same WebView; returning true tells the WebView the load has
     * been handled.
     */
    protected boolean innerShouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
