/*
 * Robolectric tests of the chapter-exercise screen opened from HomeActivity against the stub
 * server. They cover the tree of chapters, sections and knowledge points with done/total counts,
 * expanding and collapsing rows, and the practice button's extras. They also cover switching
 * books, the background service storing a chapter's knowledges, and the empty, failed and offline
 * error pages with tap-to-retry.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.tiku.architect.activity.HomeActivity;
import com.android.tiku.architect.activity.SelectQueNumForChapterExerciseActivity;
import com.android.tiku.architect.activity.WelcomeActivity;
import com.android.tiku.architect.service.BackgroundMultiTaskService;
import com.android.tiku.architect.storage.KnowledgeStorage;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StudyRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChapterExerciseTest extends AppTestCase {

    /** Seeds the database as the first start does, sets category and box as the course manager does, opens the screen. */
    private Activity open(String category, String box) throws Exception {
        loginAs(1001, "a1f0c9e2b7d84c3e9f1a2b3c4d5e6f70", true);
        EduPrefStore.getInstance().setCurrentCategoryId(app(), category);
        EduPrefStore.getInstance().setCurrentBoxId(app(), box);
        // Saving chapters and knowledges from resources gives the tree local data before the
        // screen loads its counts.
        WelcomeActivity.saveChaptersAndKnowledgesFromRes(app());
        Activity home = start(HomeActivity.class, new Intent());
        // The screen is requested from a started HomeActivity, and follow starts it with exactly
        // the intent extras the app would send.
        ActUtils.toChapterExerciseAct(home, "章节练习", false);
        return follow(home);
    }

    private static ListView tree(Activity act) {
        return act.findViewById(R.id.tnv_tree);
    }

    private static void tap(Activity act, int row) {
        // Clicks the row at this tree position as a user tap would, passing the position as the id
        // too. Idling then applies the resulting expand or collapse.
        tree(act).performItemClick(null, row, row);
        ShadowLooper.idleMainLooper();
    }

    private static void practice(Activity act, int row) {
        // Idles for a second first so posted layout work finishes. getChildAt counts visible child
        // views, so the row must be on screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tree(act).getChildAt(row).findViewById(R.id.iv_practice).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void showsTree(final Activity act) throws Exception {
        // The tree fills only after server answers handled off the main thread, so this waits
        // until it has at least one row.
        waitFor(() -> tree(act).getCount() > 0);
    }

    @Test
    public void treeShowsCountsExpandsAndPracticeOpensSelectQueNum() throws Exception {
        Activity act = open("1", "1");
        showsTree(act);
        // While collapsed, the tree shows the book title and its two chapters, each with a
        // done/total count such as 14/62.
        assertTrue(text(act).contains("会计基础\n第一章 总论\n14/62\n第二章 会计要素与会计等式\n2/33\n"));
        // Row 0 expands the first chapter. Row 1 is then its first section, and tapping it shows
        // that section's two knowledge points.
        tap(act, 0);
        tap(act, 1);
        assertTrue(text(act).contains("第一章 总论\n14/62\n第一节 会计的概念与职能\n14/25\n知识点 会计的概念与目标\n5/11\n"
                + "知识点 会计的职能和方法\n9/14\n"));
        assertEquals(6, tree(act).getCount());
        // Practising the knowledge point at row 2 sends obj_type 2 with its id 501. Practising the
        // section at row 1 sends obj_type 1 with id 302.
        practice(act, 2);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(SelectQueNumForChapterExerciseActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(11L, next.getLongExtra("tech_id", 0));
        assertEquals(501, next.getIntExtra("obj_id", 0));
        assertEquals(2, next.getIntExtra("obj_type", 0));
        assertEquals("章节练习·会计的概念与目标", next.getStringExtra("title"));
        practice(act, 1);
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(302, next.getIntExtra("obj_id", 0));
        assertEquals(1, next.getIntExtra("obj_type", 0));
        // Tapping the expanded chapter again collapses its section and knowledge points, leaving
        // two rows.
        tap(act, 0);
        assertEquals(2, tree(act).getCount());
    }

    @Test
    public void aCategoryWithoutBooksShowsNoTextbook() throws Exception {
        // With category 9, the screen must end up showing the no-textbook text.
        final Activity act = open("9", "1");
        waitFor(() -> text(act).contains("没有对应教材"));
    }

    @Test
    public void pickingAnotherBookReloadsTheTreeOfTheBox() throws Exception {
        final Activity act = open("1", "2");
        showsTree(act);
        // The first book of box 2 has no second chapter. Choosing the second entry of the book
        // list must load another book's tree and put its title in the header.
        assertFalse(text(act).contains("第二章"));
        act.findViewById(R.id.ll_material_title_container).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The book list opened by clicking the material title is the first child of the filter
        // container.
        ListView books = (ListView) ((ViewGroup) act.findViewById(R.id.filter_subject)).getChildAt(0);
        books.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitFor(() -> text(act).contains("第一章 会计法律制度"));
        assertTrue(text(act).startsWith("章节练习\n财经法规与会计职业道德\n"));
    }

    @Test
    public void tappingAChapterHasTheServiceStoreItsKnowledges() throws Exception {
        Activity act = open("5", "3");
        showsTree(act);
        assertFalse(text(act).contains("知识点"));
        tap(act, 0);
        // Expanding a chapter starts the background service with that chapter's id; the test reads
        // the started intent instead of running the service.
        assertEquals(310L, shadowOf(act.getApplication()).getNextStartedService().getLongExtra("chapterId", 0));
        tap(act, 1);
        Intent refresh = shadowOf(act.getApplication()).getNextStartedService();
        assertEquals(13, refresh.getIntExtra("bookId", 0));
        assertEquals(311L, refresh.getLongExtra("chapterId", 0));
        tap(act, 0);
        // Collapsing a chapter starts no service.
        assertNull(shadowOf(act.getApplication()).getNextStartedService());

        // Runs the service by hand with the last intent, then waits for knowledge 511 to be
        // stored, because the service stores it off the main thread.
        Robolectric.buildService(BackgroundMultiTaskService.class, refresh).create().startCommand(0, 1);
        final List<String> ids = Collections.singletonList("511");
        waitFor(() -> !KnowledgeStorage.g().getKnowledgesByknowledgesInTx(ids).isEmpty());
        Knowledge k = KnowledgeStorage.g().getKnowledgesByknowledgesInTx(ids).get(0);
        assertEquals("货币资金", k.getName());
        assertEquals(11, (int) k.getQuestion_total());
    }

    @Test
    public void noChaptersShowTheErrorPage() throws Exception {
        final Activity empty = open("1", "3");
        waitFor(() -> text(empty).contains("暂无内容"));
        assertTrue(text(empty).contains("会计基础"));
    }

    @Test
    public void aBookWithoutKnowledgeIdsStillShowsItsChapters() throws Exception {
        // Empties every chapter's knowledge_ids in the stub data before opening. The chapters must
        // still show, and the loading view must be hidden.
        for (JsonElement c : server.data().getAsJsonObject("study").getAsJsonArray("chapters")) {
            c.getAsJsonObject().add("knowledge_ids", new JsonArray());
        }
        Activity act = open("5", "3");
        showsTree(act);
        assertTrue(text(act).contains("第一章 资产"));
        assertEquals(View.GONE, act.findViewById(R.id.view_loading).getVisibility());
    }

    @Test
    public void aFailedCountCallShowsTheErrorPageAndATapRetries() throws Exception {
        // Answering the count route with an empty JSON object makes the load fail. Registering the
        // study routes again restores normal answers before the retry tap.
        server.route("/qbox_api/v1/pratice/get_knowledge_qinfo_by_knowledgeid", p -> "{}");
        final Activity act = open("1", "1");
        waitFor(() -> text(act).contains("加载失败，点击图片重试"));
        assertEquals(View.GONE, act.findViewById(R.id.view_loading).getVisibility());
        StudyRoutes.register(server);
        act.findViewById(R.id.iv_error_page).performClick();
        showsTree(act);
        assertTrue(text(act).contains("第一章 总论\n14/62\n"));
    }

    @Test
    public void offlineUsesStoredBooksShowsTheErrorPageAndATapRetries() throws Exception {
        // A first online open loads the books, so that the offline open can still show the book
        // title above the network error.
        showsTree(open("1", "1"));
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored before the retry tap.
        NetworkInfo online = cm.getActiveNetworkInfo();
        goOffline();
        Activity act = open("1", "1");
        assertTrue(text(act).contains("会计基础\n网络不可用，点击图片重试"));
        shadowOf(cm).setActiveNetworkInfo(online);
        act.findViewById(R.id.iv_error_page).performClick();
        showsTree(act);
        assertTrue(text(act).contains("第一章 总论\n14/62\n"));
    }
}
