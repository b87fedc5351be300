/*
 * Robolectric tests that drive the course list and the course video page against a stub server,
 * reading and editing its JSON data to check listing, lesson playback order, locked lessons,
 * buying, watch-time uploads, orientation and WeChat pay answers. Before each test every lesson
 * URL gets a fake 100-second media entry, each new media player shadow is recorded in creation
 * order, and binding to TimeKeeperService returns the binder of a service this test builds. Tests
 * usually log in, open a course through listAsking and openCourse, then advance the main looper's
 * clock to simulate watching, while plays checks the newest player. After each test the pay result
 * returns to a cancel and the service is destroyed.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.android.tiku.architect.activity.ExcellentCourseActivity;
import com.android.tiku.architect.alipay.PayWebActivity;
import com.android.tiku.architect.common.ui.ijk.MediaController;
import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.android.tiku.architect.service.TimeKeeperService;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.wxapi.WXPayEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Excellent courses, the course video page with watch time, buying and WeChat pay. */
public class CourseTest extends AppTestCase {

    /**
     * Token passed to loginAs for user 1002; the pay test expects it back as the edu24ol_token
     * parameter of the pay page URL.
     */
    private static final String LISI = "b2e1d0f3c8e95d4fa02b3c4d5e6f7081";
    /**
     * Shadows of every MediaPlayer created during the test, oldest first; plays reads the last
     * one, and openCourse compares sizes to notice a new player.
     */
    private final List<ShadowMediaPlayer> mPlayers = new ArrayList<>();
    /**
     * Created in prepare and destroyed in release, so each test binds to a fresh service.
     */
    private ServiceController<TimeKeeperService> mService;

    @Before
    public void prepare() {
        // Each lesson URL gets a 100000 ms (100 s) duration and no preparation delay, so a started
        // lesson completes 100 s later; this is why tests idle 101 s to reach the next lesson.
        for (JsonElement lesson : courses().getAsJsonArray("lessons")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lesson.getAsJsonObject().get("download_url").getAsString()),
                    new ShadowMediaPlayer.MediaInfo(100000, 0));
        }
        // Must be set before any page opens, or its players would not be recorded and openCourse
        // would wait in vain.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(shadow));
        // Robolectric binds no real service: the page gets this one's binder.
        mService = Robolectric.buildService(TimeKeeperService.class).create();
        shadowOf((Application) app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), TimeKeeperService.class), mService.get().onBind(null));
        // The course list shows the courses of this category; the first test switches to "2" to
        // see them vanish.
        EduPrefStore.getInstance().setCurrentCategoryId(app(), "1");
    }

    @After
    public void release() {
        // Restores cancel as the pay answer after every test, so a test that set ERR_OK does not
        // leak a success into later ones.
        WXAPIFactory.setPayResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        mService.destroy();
    }

    private JsonObject courses() {
        // The stub server's "courses" object: tests edit its lessons before a page loads them and
        // read its orders and watch entries afterwards.
        return server.data().getAsJsonObject("courses");
    }

    /** Starts the course page {@code from} asked for and creates its video surface (Robolectric does not). */
    private Activity openCoursePage(Activity from) throws Exception {
        Activity video = follow(from);
        // Robolectric never creates the SurfaceView's surface, so each registered callback is told
        // it exists, as a device would do once the view is laid out.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((VideoView) video.findViewById(R.id.vv_videoview)).getFakeSurfaceHolder();
        for (android.view.SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return video;
    }

    /** Opens the course page {@code from} asked for and waits for a player. */
    private Activity openCourse(Activity from) throws Exception {
        // Counting first lets the wait tell this page's player from earlier ones, since one test
        // opens two course pages.
        int players = mPlayers.size();
        Activity video = openCoursePage(from);
        waitFor(() -> mPlayers.size() > players);
        // Runs the tasks posted after preparation, such as starting playback, before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
        return video;
    }

    /** The course list, having asked for the course page. */
    private Activity listAsking(String courseId) {
        Activity list = start(ExcellentCourseActivity.class, new Intent());
        // Only records a started-activity intent on the list; openCourse or follow then starts
        // that page.
        ActUtils.toVideoDetailAct(list, false, courseId, false);
        return list;
    }

    private Activity openCourse(String courseId) throws Exception {
        return openCourse(listAsking(courseId));
    }

    /** Counts the watch-time uploads the server receives. */
    private int[] countUploads() {
        // One-element arrays let the lambda change the count and reach a Route assigned only after
        // the lambda exists.
        int[] uploads = {0};
        StubServer.Route[] save = new StubServer.Route[1];
        save[0] = server.route("/mobile/v2/videolog/save", p -> {
            uploads[0]++;
            // Delegates to the Route that server.route returned, so the answer stays the same and
            // only the count is added.
            return save[0].handle(p);
        });
        return uploads;
    }

    private boolean plays(int lessonId) {
        // Newest player only: it must be STARTED with the URL of the given lesson, e.g.
        // plays(2201) needs lesson 2201's mp4 URL.
        ShadowMediaPlayer player = mPlayers.get(mPlayers.size() - 1);
        return player.getState() == ShadowMediaPlayer.State.STARTED
                && player.getDataSource().equals(DataSource.toDataSource("http://video.school.example/lesson/" + lessonId + ".mp4"));
    }

    private void tap(View view) {
        view.performClick();
        // Idling after the click runs anything the click handler posted, so assertions see its
        // effects.
        ShadowLooper.idleMainLooper();
    }

    private void tapLesson(Activity video, String title) {
        ListView list = video.findViewById(R.id.slv_course_list);
        // Only rows currently laid out as children are searched; the title must match exactly,
        // else the test fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_lesson_name)).getText().toString().equals(title)) {
                tap(list.getChildAt(i));
                return;
            }
        }
        fail("no lesson " + title);
    }

    private void confirm() {
        // Presses the positive button of the newest dialog and idles so the chosen action runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void courseListOfCurrentCategoryOpensCourseThatPlaysItsFirstFreeLesson() throws Exception {
        loginAs(1002, LISI, true);
        Activity list = start(ExcellentCourseActivity.class, new Intent());
        // Both courses of category 1 are listed in this order, one per line.
        assertTrue(text(list).contains("会计基础精讲班\n财经法规精讲班"));
        ListView courses = list.findViewById(R.id.lv_course_list);
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        // getNextStartedActivity consumes the first intent, so the second click's intent is only
        // peeked and stays for openCourse(list) to follow.
        assertTrue("the first course is open to all", shadowOf(list).getNextStartedActivity().getBooleanExtra("is_right", false));
        courses.performItemClick(courses.getChildAt(1), 1, 1);
        assertFalse(shadowOf(list).peekNextStartedActivity().getBooleanExtra("is_right", true));

        // Opens the second course, which has no free preview flag but plays lesson 2201.
        Activity video = openCourse(list);
        waitFor(() -> text(video).contains("课程价格"));
        String shown = text(video);
        assertTrue(shown, shown.contains("财经法规精讲班\n课程介绍\n会计法律制度、结算制度与职业道德精讲。\n第1讲 会计法律制度\n第2讲 支付结算法律制度"));
        assertTrue(shown.contains("课程价格：￥298元"));
        assertFalse("only new lessons: no tabs", shown.contains("旧版课程"));
        assertTrue(plays(2201));

        // Category 2 has neither course, so a fresh list shows no course names.
        EduPrefStore.getInstance().setCurrentCategoryId(app(), "2");
        assertFalse(text(start(ExcellentCourseActivity.class, new Intent())).contains("精讲班"));
    }

    @Test
    public void lockedLessonAsksToBuyAndBuyingOpensThePayPageOfTheNewOrder() throws Exception {
        loginAs(1002, LISI, true);
        Activity video = openCourse("101");
        // Course 101 has both tabs; the new one is shown first with three lessons.
        assertTrue(text(video).contains("新版课程\n旧版课程\n第1讲 总论\n第2讲 会计要素\n第3讲 会计科目与账户"));
        tap(video.findViewById(R.id.tv_old));
        assertTrue(text(video).contains("2015版 第1讲 总论\n2015版 第2讲 会计要素"));
        // Lesson 3 exists only in the new tab.
        assertFalse(text(video).contains("第3讲"));

        // The second old lesson is locked for this user, so tapping it asks to buy; confirming
        // creates order 30001 on the stub server.
        tapLesson(video, "2015版 第2讲 会计要素");
        confirm();
        waitFor(() -> shadowOf(video).peekNextStartedActivity() != null);
        assertEquals("30001", shadowOf(video).peekNextStartedActivity().getStringExtra("orderId"));
        // The stub server stored the order for user 1002 and goods 201.
        JsonObject order = courses().getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("1002", order.get("uid").getAsString());
        assertEquals(201, order.get("goods_id").getAsInt());

        Activity pay = follow(video);
        assertTrue(pay instanceof PayWebActivity);
        String url = shadowOf((WebView) pay.findViewById(R.id.wv)).getLastLoadedUrl();
        // The pay page URL must carry the login token, the order code and chId=1.
        assertTrue(url, url.contains("edu24ol_token=" + LISI) && url.contains("orderCode=30001") && url.contains("chId=1"));
    }

    @Test
    public void buyingWithoutLoginFailsAndConsultCalls() throws Exception {
        // No login here, so the buy request fails with the DATA_FAIL message and no order is
        // stored.
        Activity video = openCourse("102");
        tap(video.findViewById(R.id.tv_buy));
        confirm();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(com.android.tiku.architect.dataloader.base.DataFailType.DATA_FAIL.getDesc(), ShadowToast.getTextOfLatestToast());
        assertEquals(0, courses().getAsJsonArray("orders").size());

        // The consult button's confirmation places a call to the shown number.
        tap(video.findViewById(R.id.rl_consult));
        confirm();
        Intent call = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void boughtCourseMovesToTheNextLessonWhenOneIsCompleted() throws Exception {
        // User 1003 has bought course 101, so after lesson 2001 completes at 100 s the page moves
        // straight to lesson 2002.
        loginAs(1003, "c3f2e1a4d9fa6e5ab13c4d5e6f708192", true);
        openCourse("101");
        assertTrue(plays(2001));
        ShadowLooper.idleMainLooper(101, TimeUnit.SECONDS);
        assertTrue(plays(2002));
    }

    @Test
    public void unboughtCourseSkipsLockedLessonsAndStopsAfterTheLastFreeOne() throws Exception {
        loginAs(1002, LISI, true);
        // Makes the third lesson a free preview before the page loads; lesson 2002 stays locked,
        // so completion of 2001 jumps to 2003.
        courses().getAsJsonArray("lessons").get(2).getAsJsonObject().addProperty("is_prelisten", 1);
        Activity video = openCourse("101");
        assertTrue(plays(2001));
        ShadowLooper.idleMainLooper(101, TimeUnit.SECONDS);
        assertTrue(plays(2003));
        ShadowLooper.idleMainLooper(101, TimeUnit.SECONDS);
        // After 2003, the last free lesson, no third player is created and the video stops.
        assertEquals(2, mPlayers.size());
        assertFalse(((VideoView) video.findViewById(R.id.vv_videoview)).isPlaying());
    }

    @Test
    public void watchedTimeIsUploadedEvery30SecondsAndAddedUpByTheServer() throws Exception {
        loginAs(1002, LISI, true);
        openCourse("102");
        // 25 s is short of the first 30-second upload, so the server holds no watch entry yet.
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        assertEquals(0, courses().getAsJsonObject("watch").size());
        // 6 more seconds passes 30 s in total, so the first upload arrives.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        waitFor(() -> courses().getAsJsonObject("watch").has("1002"));
        int first = courses().getAsJsonObject("watch").getAsJsonObject("1002").get("2201").getAsInt();
        // The server stores seconds per user and lesson; the first upload may be off by one second
        // either way from 30.
        assertTrue("" + first, first >= 29 && first <= 31);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        waitFor(() -> courses().getAsJsonObject("watch").getAsJsonObject("1002").get("2201").getAsInt() > first);
        // A second upload 30 s later adds about 30 more, within one second.
        assertEquals(first + 30, courses().getAsJsonObject("watch").getAsJsonObject("1002").get("2201").getAsInt(), 1);
    }

    @Test
    public void aSecondCoursePageKeepsOneUploadEvery30Seconds() throws Exception {
        loginAs(1002, LISI, true);
        int[] uploads = countUploads();
        // Two course pages in one test must still produce a single upload per 30 seconds.
        openCourse("102");
        openCourse("101");
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        waitFor(() -> uploads[0] > 0);
        // Gives a late second upload time to reach the stub server before asserting exactly one.
        Thread.sleep(300);
        assertEquals(1, uploads[0]);
    }

    @Test
    public void freeLessonOnlyInTheOtherTabPlaysWhenTappedAndItsTimeIsUploaded() throws Exception {
        loginAs(1002, LISI, true);
        // Makes the first new-tab lesson locked, so no lesson in the shown tab starts by itself.
        courses().getAsJsonArray("lessons").get(0).getAsJsonObject().addProperty("is_prelisten", 0);
        // openCoursePage instead of openCourse, since no player appears until a lesson is tapped
        // and openCourse would wait for one.
        Activity video = openCoursePage(listAsking("101"));
        waitFor(() -> text(video).contains("旧版课程"));
        assertTrue(mPlayers.isEmpty());
        tap(video.findViewById(R.id.tv_old));
        // Lesson 2101 is free only in the old tab; tapping it starts playback, and its watch time
        // is later uploaded under its own id.
        tapLesson(video, "2015版 第1讲 总论");
        waitFor(() -> !mPlayers.isEmpty());
        ShadowLooper.idleMainLooper();
        assertTrue(plays(2101));
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        waitFor(() -> courses().getAsJsonObject("watch").has("1002"));
        assertTrue(courses().getAsJsonObject("watch").getAsJsonObject("1002").has("2101"));
    }

    @Test
    public void playButtonResumesAfterTheHostPaused() throws Exception {
        loginAs(1002, LISI, true);
        Activity video = openCourse("102");
        ((MediaController) video.findViewById(R.id.mc_mediacontroller)).pause();
        assertFalse(plays(2201));
        tap(video.findViewById(R.id.iv_play));
        assertTrue(plays(2201));
    }

    @Test
    public void courseWithoutLessonsStillEndsItsLoading() throws Exception {
        StubServer.Route[] details = new StubServer.Route[1];
        // Wraps the details route so the answer has no lessons array, checking that loading still
        // ends.
        details[0] = server.route("/mobile/v2/courses/details", p -> {
            JsonObject answer = (JsonObject) details[0].handle(p);
            answer.getAsJsonObject("data").remove("lessons");
            return answer;
        });
        // follow alone is enough: the page needs no surface or player to finish loading.
        Activity video = follow(listAsking("102"));
        waitFor(() -> text(video).contains("财经法规精讲班"));
        ViewGroup content = video.findViewById(android.R.id.content);
        // The loading indicator is the last child of the content view.
        View loading = content.getChildAt(content.getChildCount() - 1);
        assertTrue(loading instanceof ProgressBar);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void expandTurnsToLandscapeAndBackReturnsToPortraitBeforeLeaving() throws Exception {
        loginAs(1002, LISI, true);
        Activity video = openCourse("102");
        // Expanding requests reverse landscape; the first back press only returns to portrait, the
        // second finishes the page.
        tap(video.findViewById(R.id.cb_expand_collapse));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, video.getRequestedOrientation());
        video.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertFalse(video.isFinishing());
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void weChatSuccessUnlocksTheLessons() throws Exception {
        loginAs(1002, LISI, true);
        Activity video = openCourse("101");
        // With an OK answer the WeChat pay entry page finishes at once, toasts success and the
        // page unlocks its lessons.
        WXAPIFactory.setPayResult(BaseResp.ErrCode.ERR_OK);
        assertTrue(start(WXPayEntryActivity.class, new Intent()).isFinishing());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The bottom buy bar hides, and lesson 2 then plays without a buy dialog.
        assertEquals(View.GONE, video.findViewById(R.id.rlyt_bottom).getVisibility());
        tapLesson(video, "第2讲 会计要素");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(plays(2002));
    }

    @Test
    public void otherWeChatAnswersLeaveTheLessonsLocked() throws Exception {
        loginAs(1002, LISI, true);
        Activity video = openCourse("101");
        // Toasts pair with codes by index; the third code is one other than the two named error
        // codes.
        String[] toasts = {"取消支付", "支付失败", "未知错误"};
        int[] codes = {BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM, 5};
        for (int i = 0; i < codes.length; i++) {
            // The first pass sets no result and relies on the cancel answer currently in place,
            // which release restores after each test.
            if (i > 0) {
                WXAPIFactory.setPayResult(codes[i]);
            }
            start(WXPayEntryActivity.class, new Intent());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
        // None of these answers unlocks anything: the buy bar stays, lesson 2 asks to buy and
        // lesson 2001 keeps playing.
        assertEquals(View.VISIBLE, video.findViewById(R.id.rlyt_bottom).getVisibility());
        tapLesson(video, "第2讲 会计要素");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(plays(2001));
    }
}
