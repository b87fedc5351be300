/*
 * Checks where the splash screen sends the user: to login after a first start, with the database
 * seeded; later by the stored user and question ids; and nowhere once back is pressed. splashTo
 * starts WelcomeActivity, runs the splash delay and maps the started intent to one of four screen
 * classes. The last test covers the once-a-day login with the saved name and password.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.tiku.architect.activity.CourseManagerActivity;
import com.android.tiku.architect.activity.HomeActivity;
import com.android.tiku.architect.activity.LoginActivity;
import com.android.tiku.architect.activity.PhoneVerifyActivity;
import com.android.tiku.architect.activity.WelcomeActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.storage.ChapterStorage;
import com.android.tiku.architect.storage.HomeItemStorage;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.SpUtils;
import com.android.tiku.architect.utils.UserHepler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSplashTest extends AppTestCase {

    private Class<?> splashTo(Intent launch) {
        Activity welcome = start(WelcomeActivity.class, launch);
        // Moving the looper clock 1.5 s ahead runs the delayed routing; without it no activity
        // would have been started yet.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(welcome.isFinishing());
        // Any other target maps to Object.class, so an unexpected screen fails the caller's
        // assertEquals with a readable value instead of failing here.
        return next.getComponent().getClassName().equals(LoginActivity.class.getName()) ? LoginActivity.class
                : next.getComponent().getClassName().equals(HomeActivity.class.getName()) ? HomeActivity.class
                : next.getComponent().getClassName().equals(PhoneVerifyActivity.class.getName()) ? PhoneVerifyActivity.class
                : next.getComponent().getClassName().equals(CourseManagerActivity.class.getName()) ? CourseManagerActivity.class
                : Object.class;
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void appStartOpensDatabaseAndRegistersWeChat() {
        assertTrue(BaseApplication.getDbProxy().getDb().isOpen());
        assertEquals("wx5e7c0a11d2b3f4a9", Constants.WX_APP_ID);
        assertEquals("2.2.1", BaseApplication.sVersionName);
    }

    @Test
    public void firstStartSeedsTheDatabaseAndGoesToLogin() {
        assertEquals(LoginActivity.class, splashTo(launcher()));
        assertFalse(ChapterStorage.g().getAllChapters().isEmpty());
        assertFalse(HomeItemStorage.g().getAll().isEmpty());
        // After the first start this flag reads true, which is why the later tests set it to true
        // first, to start as an install that has already been run.
        assertTrue(EduPrefStore.getInstance().getFirstStart(app()));
    }

    @Test
    public void backDuringTheSplashOpensNothing() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // The activity is destroyed before the clock moves on, so the check below shows that the
        // pending route is dropped, not merely delayed.
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void laterStartsRouteByTheStoredUser() {
        EduPrefStore.getInstance().setFirstStart(app(), true);
        assertEquals(LoginActivity.class, splashTo(launcher()));
        // Each splashTo builds a new WelcomeActivity, so every step routes by whatever user and
        // question ids are stored at that moment. No user gives login, uid 1002 gives phone
        // verification, and uid 1001 gives course management until question ids are saved, then
        // home.
        loginAs(1002, "t", false);
        assertEquals(PhoneVerifyActivity.class, splashTo(launcher()));
        loginAs(1001, "t", true);
        assertEquals(CourseManagerActivity.class, splashTo(launcher()));
        EduPrefStore.getInstance().setQuestionIds(app(), "1,2");
        assertEquals(HomeActivity.class, splashTo(launcher()));
    }

    @Test
    public void aQuestionLinkIsStoredForLater() {
        EduPrefStore.getInstance().setFirstStart(app(), true);
        splashTo(new Intent(Intent.ACTION_VIEW, Uri.parse("Edu24olTiKu://question?qid=5001")));
        assertEquals("5001", EduPrefStore.getInstance().getWannaGoToQrSolution(app()));
        // A link without qid leaves the stored 5001 in place rather than clearing it.
        splashTo(new Intent(Intent.ACTION_VIEW, Uri.parse("Edu24olTiKu://open?s=1")));
        assertEquals("5001", EduPrefStore.getInstance().getWannaGoToQrSolution(app()));
    }

    @Test
    public void onceADayTheSavedAccountLogsInAgain() throws Exception {
        EduPrefStore.getInstance().setFirstStart(app(), true);
        EduPrefStore.getInstance().setName(app(), "zhangsan");
        EduPrefStore.getInstance().setPassword(app(), "123456");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        start(WelcomeActivity.class, launcher());
        // The login is answered asynchronously, so the test waits until the preference holds
        // today's date instead of idling the looper once.
        waitFor(() -> today.equals(SpUtils.get(app(), "login_date", "")));
        User user = UserHepler.getUser(app());
        assertEquals(1001, user.uid);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // An alarm is expected to be scheduled once the login has succeeded.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        // the same day nothing is sent again: the server would hand out a new token
        start(WelcomeActivity.class, launcher());
        // Real time passes first for any background request, then looper time, so a second login
        // would have finished before the token is compared.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(user.Passport, server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("Passport").getAsString());
    }
}
