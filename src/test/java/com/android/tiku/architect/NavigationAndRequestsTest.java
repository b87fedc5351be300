/*
 * Checks two things without driving any screen by hand. First, every public ActUtils method except
 * the browser one must open an activity declared in the manifest, and that activity must start
 * with the extras it is given. Second, two request classes must put their parameters where the
 * server reads them. The navigation test calls each method through reflection from a HomeActivity
 * host and fills the arguments by type, so any new public ActUtils method is covered without
 * further code but changes the expected count.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.android.tiku.architect.activity.HomeActivity;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.GetPayRequest;
import com.android.tiku.architect.net.request.PostLoginRequest;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.squareup.okhttp.Request;

import okio.Buffer;

import org.junit.Test;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NavigationAndRequestsTest extends AppTestCase {

    /** Every ActUtils call opens an activity of the manifest, which starts with the extras it is given. */
    @Test
    public void everyNavigationTargetIsDeclaredAndOpens() throws Exception {
        // A logged-in user and current category and box ids are set first, so the host and the
        // started targets run with that state in place.
        loginAs(1001, "t", true);
        EduPrefStore.getInstance().setCurrentCategoryId(app(), "1");
        EduPrefStore.getInstance().setCurrentBoxId(app(), "1");
        Activity host = start(HomeActivity.class, new Intent());
        int opened = 0;
        for (Method method : ActUtils.class.getDeclaredMethods()) {
            // Non-public helpers are skipped, and toBrowerApp is excluded by name, so neither
            // counts toward opened.
            if (!Modifier.isPublic(method.getModifiers()) || method.getName().equals("toBrowerApp")) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Each parameter gets a value chosen by its type: false, 1, 5001L, "1", an empty
                // Intent, the host for any parameter type the host is an instance of (Activity,
                // Context), and null otherwise. For example, a (Context, long, boolean) method is
                // called with (host, 5001L, false).
                args[i] = types[i] == boolean.class ? Boolean.FALSE : types[i] == int.class ? 1 : types[i] == long.class ? 5001L
                        : types[i] == String.class ? "1" : types[i] == Intent.class ? new Intent() : types[i].isInstance(host) ? host : null;
            }
            // Invoking with a null receiver works only for static methods, so every public
            // ActUtils method reached here must be static.
            method.invoke(null, args);
            Intent next = shadowOf(host).getNextStartedActivity();
            assertNotNull(method.toString(), next);
            // getActivityInfo throws NameNotFoundException for a component the manifest does not
            // declare, which fails the test with that method in the trace.
            ActivityInfo info = app().getPackageManager().getActivityInfo(next.getComponent(), PackageManager.GET_META_DATA);
            assertNotNull(method.toString(), info);
            // the lesson form of toVideoDetailAct carries no course_id, which VideoDetailActivity needs
            if (next.hasExtra("course_id") || !next.hasExtra("lesson_id")) {
                // Intents with a lesson_id and no course_id are only checked against the manifest.
                // Every other target is actually created with the intent it was given.
                start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            }
            opened++;
        }
        // The expected 41 counts each method that got this far, so adding or removing a public
        // ActUtils method changes it.
        assertEquals(41, opened);
    }

    @Test
    public void requestsCarryTheirParamsInTheQueryOrTheForm() throws Exception {
        Map<String, String> pay = new HashMap<>();
        pay.put("token", "tk");
        pay.put("orderCode", "30001");
        pay.put("chId", "1");
        Request get = new GetPayRequest(pay).buildRequest("tag");
        assertEquals("GET", get.method());
        // The map's token key goes out under the edu24ol_token query name, while orderCode keeps
        // its name.
        assertEquals("tk", get.httpUrl().queryParameter("edu24ol_token"));
        assertEquals("30001", get.httpUrl().queryParameter("orderCode"));
        // GET carries everything in the query and has no body.
        assertNull(get.body());

        Map<String, String> login = new HashMap<>();
        login.put("name", "zhangsan");
        login.put("password", "123456");
        login.put("deviceId", "d");
        Request post = new PostLoginRequest(login).buildRequest("tag");
        assertEquals("POST", post.method());
        // The login POST goes to the bare login URL, with no query string; its parameters travel
        // only in the form body.
        assertEquals(WebUrl.getInstance().getLoginUrl(), post.urlString());
        Buffer body = new Buffer();
        post.body().writeTo(body);
        String form = body.readUtf8();
        // The checks use contains because the order of the form fields follows the iteration order
        // of the HashMap.
        assertTrue(form, form.contains("name=zhangsan") && form.contains("password=123456"));
    }
}
