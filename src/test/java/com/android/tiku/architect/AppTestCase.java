package com.android.tiku.architect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.android.tiku.architect.model.User;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.utils.UserHepler;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test against a fresh stub server, with the app started by Robolectric from the manifest. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // Robolectric keeps static state between tests: only this test's application interceptor stays.
        List<?> interceptors = HttpUtils.getOkHttpClient().networkInterceptors();
        while (interceptors.size() > 1) {
            interceptors.remove(0);
        }
    }

    @After
    public void stopServer() {
        for (ActivityController<?> controller : mStarted) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        server.stop();
    }

    protected Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the activity as Android does (create, start, resume) and runs what it posted. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mStarted.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Starts the activity that {@code from} asked for, with its extras. */
    protected Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Runs the main looper until the condition holds (answers from the stub server arrive on other threads). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Stores a logged-in user, as a login does. */
    protected User loginAs(long uid, String passport, boolean verified) {
        User user = new User();
        user.uid = uid;
        user.Passport = passport;
        user.IsMobileVerified = verified;
        user.lastLoginTime = System.currentTimeMillis();
        UserHepler.saveUser(app(), user);
        return user;
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** The visible text of the activity, for asserting what a person sees. */
    protected static String text(Activity activity) {
        StringBuilder into = new StringBuilder();
        collect(activity.getWindow().getDecorView(), into);
        return into.toString();
    }

    private static void collect(View view, StringBuilder into) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            into.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
