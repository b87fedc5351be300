/*
 * Tests renewal of a saved login, both through an alarm handled by BackgroundMultiTaskService and
 * through a network call made while the login is expired. savedLogin() stores a user whose
 * lastLoginTime is pushed back by a given age, plus the name and password used to log in again.
 * fireAlarm() has ReLoginHelper schedule the alarm, takes that alarm and starts the service with
 * its Intent. Tests check the new token, the next or retry alarm, the wait for connectivity when
 * offline, and that a fresh login is left alone unless forced.
 */
package com.android.tiku.architect;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.service.BackgroundMultiTaskService;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.DateUtils;
import com.android.tiku.architect.utils.SpUtils;
import com.android.tiku.architect.utils.UserHepler;
import com.android.tiku.architect.utils.helper.ReLoginHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReLoginTest extends AppTestCase {

    private User savedLogin(long age, String password) {
        User user = loginAs(1001, "old", true);
        // With age EXPIRE_TIME + 1000 the login is one second past expiry; with age 1000 it is
        // still fresh.
        user.lastLoginTime -= age;
        UserHepler.saveUser(app(), user);
        EduPrefStore.getInstance().setName(app(), "zhangsan");
        // Renewal logs in again with these credentials, so passing "changed" makes the renewal
        // fail against the server.
        EduPrefStore.getInstance().setPassword(app(), password);
        return user;
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    private ServiceController<BackgroundMultiTaskService> fireAlarm(User user, boolean force) {
        new ReLoginHelper(app()).startLoginByAlarm(user.lastLoginTime, ReLoginHelper.EXPIRE_TIME, force);
        // getNextScheduledAlarm removes the alarm it returns, so later calls see only alarms set
        // after this point.
        Intent intent = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
        // The controller is returned so a test can send further start commands to the same service
        // instance.
        ServiceController<BackgroundMultiTaskService> service = Robolectric.buildService(BackgroundMultiTaskService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return service;
    }

    private String passport() {
        return server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("Passport").getAsString();
    }

    @Test
    public void alarmRenewsExpiredLoginAndSetsTheNextAlarm() throws Exception {
        fireAlarm(savedLogin(ReLoginHelper.EXPIRE_TIME + 1000, "123456"), false);
        // The token stops being "old" once the renewal has saved the new user.
        waitFor(() -> !"old".equals(UserHepler.getUserToken(app())));
        User user = UserHepler.getUser(app());
        assertEquals(passport(), user.Passport);
        assertTrue(System.currentTimeMillis() - user.lastLoginTime < 10000);
        assertEquals(DateUtils.getYYYYMMDDStingDate(System.currentTimeMillis()), SpUtils.get(app(), "login_date", ""));
        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        // The next alarm must be about EXPIRE_TIME ahead, allowing 10 seconds of slack for the
        // time the test takes.
        assertTrue(next.triggerAtTime - SystemClock.elapsedRealtime() > ReLoginHelper.EXPIRE_TIME - 10000);
        assertEquals(user.lastLoginTime, shadowOf(next.operation).getSavedIntent().getLongExtra("lastLoginTime", 0));
    }

    @Test
    public void freshLoginIsRenewedOnlyWhenForced() throws Exception {
        User user = savedLogin(1000, "123456");
        fireAlarm(user, false);
        // There is no condition to wait for here, so the test sleeps and idles. The token still
        // being "old" afterwards shows that no renewal ran.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("old", UserHepler.getUserToken(app()));
        fireAlarm(user, true);
        waitFor(() -> passport().equals(UserHepler.getUserToken(app())));
    }

    @Test
    public void offlineTheServiceWaitsForConnectivityOnceForRepeatedAlarms() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        goOffline();
        // A second start command, id 2, stands for a repeated alarm while offline. No alarm is
        // scheduled, and renewal waits for the connectivity broadcast sent below.
        fireAlarm(savedLogin(ReLoginHelper.EXPIRE_TIME + 1000, "123456"), false).startCommand(0, 2);
        assertNull(alarms().getNextScheduledAlarm());
        shadowOf(cm).setActiveNetworkInfo(online);
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> passport().equals(UserHepler.getUserToken(app())));
        // After renewing, no ReLoginReceiver may remain registered, so the wait for connectivity
        // does not outlive the renewal.
        for (ShadowApplication.Wrapper receiver : shadowOf((Application) app()).getRegisteredReceivers()) {
            assertFalse(receiver.broadcastReceiver.getClass().getName().endsWith("ReLoginReceiver"));
        }
    }

    @Test
    public void failedRenewalRetriesAfterAMinute() throws Exception {
        User user = savedLogin(ReLoginHelper.EXPIRE_TIME + 1000, "changed");
        fireAlarm(user, true);
        waitFor(() -> alarms().peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm retry = alarms().getNextScheduledAlarm();
        // The retry is due exactly RETRY_TIME from now, and it carries force=false even though the
        // failed attempt was forced.
        assertEquals(ReLoginHelper.RETRY_TIME, retry.triggerAtTime - SystemClock.elapsedRealtime());
        Intent intent = shadowOf(retry.operation).getSavedIntent();
        assertEquals(user.lastLoginTime, intent.getLongExtra("lastLoginTime", 0));
        assertFalse(intent.getBooleanExtra("force", true));
        assertEquals("old", UserHepler.getUserToken(app()));
    }

    private Object order() throws Exception {
        final Object[] got = new Object[1];
        // The callback stores either the loaded object or the DataFailType, so the wait ends on
        // success or failure alike.
        CommonDataLoader.getInstance().loadExcellentCourseOrder("201", app(), null, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                got[0] = object;
            }

            @Override
            public void onDataFail(DataFailType type) {
                got[0] = type;
            }
        });
        waitFor(() -> got[0] != null);
        return got[0];
    }

    @Test
    public void interceptorRenewsOnlyAnExpiredLoginBeforeACallThatThenGoesThrough() throws Exception {
        // With a fresh login, the call goes through without renewing, and the token stays "old".
        savedLogin(1000, "123456");
        order();
        assertEquals("old", UserHepler.getUserToken(app()));
        User saved = savedLogin(ReLoginHelper.EXPIRE_TIME + 1000, "123456");
        // The saved token already equals the server's current passport, so the token check alone
        // cannot show a renewal. The lastLoginTime check below is what proves one ran before the
        // call.
        saved.Passport = passport();
        UserHepler.saveUser(app(), saved);
        // The call itself succeeds after the renewal and returns the order code.
        assertEquals("30001", order());
        User user = UserHepler.getUser(app());
        assertEquals(passport(), user.Passport);
        assertTrue(System.currentTimeMillis() - user.lastLoginTime < 10000);
    }
}
