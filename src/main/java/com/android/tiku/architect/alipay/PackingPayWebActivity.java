/*
 * Opens a web page through the base web view activity and lets its scripts read this app's id,
 * label and version name. onCreate builds a PackingPayInfo from those values plus the fixed os
 * string "android" and exposes it through a JsObject registered on mWebView under the name
 * injectObject. Page script calls injectObject.appInfo() to get that data as a JSON string.
 */
package com.android.tiku.architect.alipay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.common.base.BaseWebViewActivity;
import com.android.tiku.architect.utils.Manifest;
import com.google.gson.Gson;

/**
 * 打包新增支付链接跳转页面
 */
public class PackingPayWebActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base setup runs first, and the interface is attached to mWebView only afterwards.
        super.onCreate(savedInstanceState);
        String appid = BaseApplication.sStringAppId;
        String appname = Manifest.getApplicationLabel(this);
        String appversion = Manifest.getVersionName(this);
        mWebView.addJavascriptInterface(new JsObject(new Gson(), new PackingPayInfo(appid, appname, appversion, "android")), "injectObject");
    }

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, PackingPayWebActivity.class);
    }

    static final class JsObject {
        private Gson mGson;
        private PackingPayInfo mPackingPayInfo;

        public JsObject(Gson gson, PackingPayInfo packingPayInfo) {
            mGson = gson;
            mPackingPayInfo = packingPayInfo;
        }

        @JavascriptInterface
        public String appInfo() {
            return mPackingPayInfo == null ? null : mGson.toJson(mPackingPayInfo);
        }
    }

    /**
     * The field names become the JSON keys, so renaming a field changes what the page receives.
     */
    static final class PackingPayInfo {
        public String appid;
        public String appname;
        public String appversion;
        /**
         * android表明是android端
         */
        public String os;

        public PackingPayInfo(String appid, String appname, String appversion, String os) {
            this.appid = appid;
            this.appname = appname;
            this.appversion = appversion;
            this.os = os;
        }

        @Override
        public String toString() {
            return "PackingPayInfo{" +
                    "appid='" + appid + '\'' +
                    ", appname='" + appname + '\'' +
                    ", appversion='" + appversion + '\'' +
                    ", os='" + os + '\'' +
                    '}';
        }
    }
}
