/*
 * Checks the app's web-view screens: the first URL they load and the error page shown when there
 * is no URL or no network. It also checks how their WebViewClient routes links (same view, outside
 * viewer, left to the WebView, or an app intent with a fallback page) and the app data the pay
 * page gives its JavaScript. Screens are inspected through Robolectric's ShadowWebView, which
 * records the last loaded URL and the registered clients.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.tiku.architect.activity.AppRecommendActivity;
import com.android.tiku.architect.activity.BannerDetailActivity;
import com.android.tiku.architect.alipay.PackingPayWebActivity;
import com.android.tiku.architect.common.base.BaseWebViewActivity;
import com.android.tiku.architect.utils.ActUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppTestCase {

    private static final String PAGE = "http://m.edu-app.example/banner/1.html";

    private static ShadowWebView web(Activity activity, int id) {
        return shadowOf((WebView) activity.findViewById(id));
    }

    /**
     * Both parts are required: the error view must be visible and its retry text must be on
     * screen.
     */
    private static boolean errorShown(Activity activity) {
        return activity.findViewById(R.id.error_page).getVisibility() == View.VISIBLE
                && text(activity).contains("网络不可用，点击图片重试");
    }

    @Test
    public void bannerLoadsItsUrlAndHandlesLinks() throws Exception {
        Activity host = start(Activity.class, new Intent());
        ActUtils.toBannerActivity(host, false, PAGE);
        Activity banner = follow(host);
        ShadowWebView web = web(banner, R.id.mine_use_helper);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertFalse(errorShown(banner));
        WebViewClient client = web.getWebViewClient();
        WebView view = banner.findViewById(R.id.mine_use_helper);

        // Returning true means the client handled the link itself. For an ordinary page it loads
        // it in the same view, so the last loaded URL changes.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://m.edu-app.example/banner/2.html"));
        assertEquals("http://m.edu-app.example/banner/2.html", web.getLastLoadedUrl());

        // An .apk link is handed to an ACTION_VIEW intent instead of being loaded.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://m.edu-app.example/app.apk"));
        Intent browser = shadowOf(banner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://m.edu-app.example/app.apk"), browser.getData());

        // false: this scheme is left to the WebView itself.
        assertFalse(client.shouldOverrideUrlLoading(view, "tmast://appdetails?pname=com.example"));

        String link = "intent://scan/#Intent;scheme=zxing;package=com.example.scanner;component=com.example/.X;end";
        assertTrue(client.shouldOverrideUrlLoading(view, link));
        Intent app = shadowOf(banner).getNextStartedActivity();
        assertEquals("com.example.scanner", app.getPackage());
        assertTrue(app.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(app.getComponent());
        // From here Robolectric throws ActivityNotFoundException for intents that no installed
        // activity can take. The same link therefore cannot be opened, and the client falls back
        // to loading the download page.
        shadowOf((Application) app()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, link));
        assertEquals("http://m.edu-app.example/download/app/index.html", web.getLastLoadedUrl());
    }

    @Test
    public void webPageWithoutUrlOrOfflineShowsErrorPage() {
        Activity page = start(BaseWebViewActivity.class, new Intent(app(), BaseWebViewActivity.class).putExtra("url", PAGE));
        assertEquals(PAGE, web(page, R.id.wv).getLastLoadedUrl());
        // Progress 100 hides the progress bar; the call works with a null view.
        web(page, R.id.wv).getWebChromeClient().onProgressChanged(null, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progessbar).getVisibility());

        assertTrue(errorShown(start(BaseWebViewActivity.class, new Intent(app(), BaseWebViewActivity.class))));
        goOffline();
        Activity offline = start(BaseWebViewActivity.class, new Intent(app(), BaseWebViewActivity.class).putExtra("url", PAGE));
        assertTrue(errorShown(offline));
        // Offline, the page is not loaded at all; the error page is shown instead.
        assertNull(web(offline, R.id.wv).getLastLoadedUrl());
        Activity banner = start(BannerDetailActivity.class, new Intent().putExtra("url", PAGE));
        assertTrue(errorShown(banner));
    }

    @Test
    public void recommendSendsApkToBrowserAndStillLoadsIt() {
        Activity page = start(AppRecommendActivity.class, new Intent().putExtra("url", PAGE));
        ShadowWebView web = web(page, R.id.wv);
        WebView view = page.findViewById(R.id.wv);
        String apk = "http://m.edu-app.example/other.apk";
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, apk));
        assertEquals(Uri.parse(apk), shadowOf(page).getNextStartedActivity().getData());
        // The apk goes to an outside viewer and is also loaded in the web view itself.
        assertEquals(apk, web.getLastLoadedUrl());
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(view, "tmast://download"));
    }

    @Test
    public void packingPayPageGivesAppInfo() throws Exception {
        Activity page = start(PackingPayWebActivity.class, PackingPayWebActivity.getLaunchIntent(app()));
        Object js = web(page, R.id.wv).getJavascriptInterface("injectObject");
        // appInfo is looked up by reflection and made accessible, since the test holds the
        // interface object only as Object.
        Method appInfo = js.getClass().getDeclaredMethod("appInfo");
        appInfo.setAccessible(true);
        JsonObject info = JsonParser.parseString((String) appInfo.invoke(js)).getAsJsonObject();
        assertEquals("com.android.tiku.cost", info.get("appid").getAsString());
        assertEquals("题库", info.get("appname").getAsString());
        // The same version name that BaseApplication.sVersionName holds.
        assertEquals("2.2.1", info.get("appversion").getAsString());
        assertEquals("android", info.get("os").getAsString());
    }
}
