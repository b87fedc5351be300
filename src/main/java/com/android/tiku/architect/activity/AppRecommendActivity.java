/*
 * Web page activity that overrides link handling from its base class. A URL ending in .apk is
 * passed to ActUtils.toBrowerApp and then also loaded in the view. A "tmast:" URL returns false,
 * so the WebView handles it itself. Every other URL, including an empty one, is loaded in the same
 * view and reported as handled.
 */
package com.android.tiku.architect.activity;

import android.webkit.WebView;

import com.android.tiku.architect.common.base.BaseWebViewActivity;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.StringUtils;

public class AppRecommendActivity extends BaseWebViewActivity
{

    public AppRecommendActivity()
    {
        super();
    }

    @Override
    protected boolean innerShouldOverrideUrlLoading(WebView view, String url)
    {
        if (!StringUtils.isEmpty(url)){
            if (url.endsWith(".apk")) {
                ActUtils.toBrowerApp(this, url);
            }else if (url.startsWith("tmast:")) {
                return false;
            }
        }
        view.loadUrl(url);
        return true;
    }


}
