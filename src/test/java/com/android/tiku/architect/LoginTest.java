/*
 * Exercises the login screen end to end: helpers open LoginActivity, fill its two fields, click
 * the login button and wait for a toast, and each test then checks what the screen stored,
 * scheduled and started next. login() is the shared path for the first tests and the routing test.
 * Which screen follows depends on state set before the click (a saved user, stored question ids)
 * and on which account logs in.
 */
package com.android.tiku.architect;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.android.tiku.architect.activity.CourseManagerActivity;
import com.android.tiku.architect.activity.HomeActivity;
import com.android.tiku.architect.activity.LoginActivity;
import com.android.tiku.architect.activity.PhoneVerifyActivity;
import com.android.tiku.architect.activity.RegisterActivity;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.UserHepler;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    private LoginActivity open() {
        return start(LoginActivity.class, new Intent(app(), LoginActivity.class));
    }

    private void type(LoginActivity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the activity
     * started after it; if nothing was started, the chained getComponent throws
     * NullPointerException.
     */
    private static String next(LoginActivity act) {
        return shadowOf(act).getNextStartedActivity().getComponent().getClassName();
    }

    private LoginActivity login(String name, String password) throws InterruptedException {
        LoginActivity act = open();
        type(act, R.id.et_username, name);
        type(act, R.id.et_password, password);
        // Resetting first means the wait below can only end on the toast this click produces, not
        // on one left from an earlier login in the same test.
        ShadowToast.reset();
        act.findViewById(R.id.btn_login).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The button must be enabled again once the reply has been handled, on success and on
        // failure alike.
        assertTrue(act.findViewById(R.id.btn_login).isEnabled());
        return act;
    }

    @Test
    public void loginSavesUserSetsAlarmAndRoutesToCourseManager() throws Exception {
        LoginActivity act = login("zhangsan", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        User user = UserHepler.getUser(app());
        assertEquals(1001, user.uid);
        // The expected passport is read from the first user in the server's data rather than
        // written as a literal, so the test follows whatever the fixture holds.
        assertEquals(server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("Passport").getAsString(), user.Passport);
        assertEquals("zhangsan", EduPrefStore.getInstance().getName(app()));
        assertEquals("123456", EduPrefStore.getInstance().getPassword(app()));
        // The renewal alarm's saved intent must carry the same lastLoginTime as the stored user,
        // which ties the scheduled renewal to this login.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Intent service = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(user.lastLoginTime, service.getLongExtra("lastLoginTime", 0));
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(CourseManagerActivity.class.getName(), next.getComponent().getClassName());
        // On this path the CourseManagerActivity intent is expected to carry isRegister=true even
        // though the user logged in rather than registered.
        assertTrue(next.getBooleanExtra("isRegister", false));
        assertTrue(act.isFinishing());
    }

    @Test
    public void loginRoutesByQuestionIdsAndPhoneVerification() throws Exception {
        // Unlike the first test, a user is already saved and question ids are stored. With that
        // state the same zhangsan login is expected to route to HomeActivity instead of
        // CourseManagerActivity.
        loginAs(1001, "x", true);
        EduPrefStore.getInstance().setQuestionIds(app(), "1,2");
        LoginActivity act = login("zhangsan", "123456");
        assertEquals(HomeActivity.class.getName(), next(act));
        // The lisi account is expected to go to phone verification, and the login screen stays
        // open behind it.
        act = login("lisi", "lisi2016");
        assertEquals(PhoneVerifyActivity.class.getName(), next(act));
        assertFalse(act.isFinishing());
    }

    @Test
    public void buttonNeedsBothFields() {
        LoginActivity act = open();
        Button button = act.findViewById(R.id.btn_login);
        type(act, R.id.et_username, "zhangsan");
        // With only one field filled the button stays disabled. Emptying the username again
        // disables it, so the check runs on each text change and not just once.
        assertFalse(button.isEnabled());
        type(act, R.id.et_password, "1");
        assertTrue(button.isEnabled());
        type(act, R.id.et_username, "");
        assertFalse(button.isEnabled());
    }

    @Test
    public void wrongPasswordToastsFailureAndGivesTheButtonBack() throws Exception {
        LoginActivity act = login("zhangsan", "wrong");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // A failed login saves no user and starts no activity.
        assertNull(UserHepler.getUser(app()));
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void registerLinkAndSkip() {
        LoginActivity act = open();
        act.findViewById(R.id.tv_register).performClick();
        // Idling the main looper runs any work the click posted before the started-activity queue
        // is read. The register link leaves the login screen open, while skip finishes it.
        ShadowLooper.idleMainLooper();
        assertEquals(RegisterActivity.class.getName(), next(act));
        assertFalse(act.isFinishing());
        act.findViewById(R.id.btn_skip).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.class.getName(), next(act));
        assertTrue(act.isFinishing());
    }
}
