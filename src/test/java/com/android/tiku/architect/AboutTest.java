/*
 * Robolectric tests of the about screen opened through ActUtils.toAboutAct against the stub
 * server. They cover the version text, the update check on the /check route, the stored update
 * hint, the official-site link, and the customer-phone call that needs confirmation first.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutTest extends AppTestCase {

    /**
     * Starts a plain host Activity, asks ActUtils to open the about screen from it, then starts
     * the activity that was requested.
     */
    private Activity openAbout() throws Exception {
        Activity host = start(Activity.class, new Intent());
        ActUtils.toAboutAct(host, false);
        return follow(host);
    }

    private void click(Activity about, int id) {
        about.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsVersionAndOffersOnlyNewerVersion() throws Exception {
        Activity about = openAbout();
        assertTrue(text(about).contains("V 2.2.1"));
        assertTrue(text(about).contains("已是最新版本"));

        AtomicInteger checks = new AtomicInteger();
        server.route("/check", p -> {
            checks.incrementAndGet();
            return server.data().getAsJsonObject("update");
        });
        // When the stub reports the installed version, no dialog may appear. A higher version must
        // show a dialog titled with that version.
        server.data().getAsJsonObject("update").addProperty("version", "2.2.1");
        click(about, R.id.rlty_check_version);
        waitFor(() -> checks.get() == 1);
        // Waiting for the request alone is not enough, because the answer is handled off the main
        // thread. The sleep and idle give a dialog time to be posted before asserting that none
        // appeared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        server.data().getAsJsonObject("update").addProperty("version", "2.3.0");
        click(about, R.id.rlty_check_version);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本 2.3.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The route handler throws, so the check gets no usable answer; the screen must then show
        // the update-timeout toast.
        server.route("/check", p -> {
            throw new IllegalStateException("down");
        });
        click(about, R.id.rlty_check_version);
        waitFor(() -> "更新超时".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void siteOpensBrowserAndPhoneAsksFirst() throws Exception {
        // Setting the stored update flag before opening makes the screen show the new-version hint
        // instead of the up-to-date text.
        EduPrefStore.getInstance().setIsHaveUpdate(app(), true);
        Activity about = openAbout();
        assertTrue(text(about).contains("有新版本可以更新"));

        click(about, R.id.rlty_web_official);
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://www.edu-app.example"), site.getData());

        click(about, R.id.rlty_service_phone);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定拨打客服电话吗？", shadowOf(ask).getMessage().toString());
        // No call intent may start until the dialog's positive button is pressed.
        assertNull(shadowOf(about).getNextStartedActivity());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:4000000000"), call.getData());
    }
}
