/*
 * Robolectric tests of the past-paper screen for a box: paging as the list scrolls, difficulty
 * ratings and status badges, opening free or permitted papers, asking to activate a locked one,
 * the load-more timeout and the empty and offline pages. open logs in as user 1001, sets the
 * current box, has the home screen ask for this screen and follows that intent. Permission rows
 * stored before open decide whether a paper shows as locked. row builds a fresh row view through
 * the adapter, so badges and ratings can be read for positions that are not laid out.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.tiku.architect.activity.HistoryRealActivity;
import com.android.tiku.architect.activity.HomeActivity;
import com.android.tiku.architect.activity.PaperActivity;
import com.android.tiku.architect.alipay.PayWebActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Permission;
import com.android.tiku.architect.storage.bean.PermissionTwo;
import com.android.tiku.architect.storage.dao.DaoSession;
import com.android.tiku.architect.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryRealTest extends AppTestCase {

    private HistoryRealActivity open(String boxId) throws Exception {
        loginAs(1001, "a1f0c9e2b7d84c3e9f1a2b3c4d5e6f70", true);
        EduPrefStore.getInstance().setCurrentBoxId(app(), boxId);
        Activity home = start(HomeActivity.class, new Intent());
        ActUtils.toHistoryRealAct(home, "真题", false);
        return (HistoryRealActivity) follow(home);
    }

    private static ListView list(Activity act) {
        return act.findViewById(R.id.listview);
    }

    private static View row(Activity act, int position) {
        ListView list = list(act);
        // A null convertView makes the adapter build a new view, so any position can be inspected.
        return list.getAdapter().getView(position, null, list);
    }

    private static int badge(Activity act, int position) {
        // The resource id the status image's drawable was created from, compared against the
        // mipmap badges.
        return shadowOf(((ImageView) row(act, position).findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId();
    }

    private void scrollToEnd(ListView list) {
        // A fling then 50 frames of 16 ms (800 ms) of looper time let the scroll reach the end,
        // where the list asks for the next page.
        list.fling(20000);
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private void storePermission(Boolean... twos) {
        DaoSession session = BaseApplication.getDbProxy().getDaoSession();
        // One Permission under key "1001_1" and one PermissionTwo per flag; (false, false) locks
        // paper 4 and (false, true) opens it.
        session.getPermissionDao().insert(new Permission("1001_1", null));
        for (Boolean two : twos) {
            session.getPermissionTwoDao().insert(new PermissionTwo(null, "1001_1", two));
        }
    }

    @Test
    public void withNoCurrentBoxTheScreenOpens() throws Exception {
        // An empty box id still opens the screen, just with an empty list.
        HistoryRealActivity act = open("");
        assertFalse(act.isFinishing());
        assertEquals(0, list(act).getCount());
    }

    @Test
    public void pagesOfPapersLoadOnScrollAndAFreeOneOpens() throws Exception {
        final HistoryRealActivity act = open("1");
        // The first page holds 15 papers.
        waitFor(() -> list(act).getCount() == 15);
        assertTrue(text(act).contains("真题"));
        View first = row(act, 0);
        assertEquals("2015年会计基础真题（A）", ((TextView) first.findViewById(R.id.tv_exercise_name)).getText().toString());
        assertEquals(1f, ((RatingBar) first.findViewById(R.id.rb_difficult)).getRating(), 0);
        assertEquals(3f, ((RatingBar) row(act, 2).findViewById(R.id.rb_difficult)).getRating(), 0);
        assertEquals(R.mipmap.menu_free, badge(act, 0));
        assertEquals(R.mipmap.menu_active, badge(act, 3)); // no permission stored for the box: all open

        scrollToEnd(list(act));
        // The second page adds 3, giving 18.
        waitFor(() -> list(act).getCount() == 18);
        scrollToEnd(list(act));
        // A further scroll must not add rows: the wait and idle let a wrongly started load finish
        // before the count is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(18, list(act).getCount());

        shadowOf(list(act)).performItemClick(0);
        Intent paper = shadowOf(act).getNextStartedActivity();
        assertEquals(PaperActivity.class.getName(), paper.getComponent().getClassName());
        // Position 0 opens paper 701 with paper type 2 and tech id 11.
        assertEquals(701L, paper.getLongExtra("paperId", 0));
        assertEquals(2, paper.getIntExtra("paperType", 0));
        assertEquals(11L, paper.getLongExtra("techId", 0));
    }

    @Test
    public void aLockedPaperWithoutPermissionAsksToActivate() throws Exception {
        storePermission(false, false);
        final HistoryRealActivity act = open("1");
        waitFor(() -> list(act).getCount() == 15);
        assertEquals(R.mipmap.menu_inactive, badge(act, 3));
        shadowOf(list(act)).performItemClick(3);
        // A locked paper without permission starts nothing and shows a dialog whose positive
        // button leads to the pay page.
        assertNull(shadowOf(act).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PayWebActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLockedPaperWithPermissionOpens() throws Exception {
        storePermission(false, true);
        final HistoryRealActivity act = open("1");
        waitFor(() -> list(act).getCount() == 15);
        assertEquals(R.mipmap.menu_active, badge(act, 3));
        shadowOf(list(act)).performItemClick(3);
        assertEquals(704L, shadowOf(act).getNextStartedActivity().getLongExtra("paperId", 0));
    }

    @Test
    public void loadingMoreTimesOutAfterEightSeconds() throws Exception {
        final HistoryRealActivity act = open("1");
        waitFor(() -> list(act).getCount() == 15);
        final CountDownLatch hold = new CountDownLatch(1);
        // The paper list route now blocks until the latch opens, so the load-more request never
        // gets an answer.
        server.route("/qbox_api/v1/paper/get_paper_list", p -> {
            hold.await();
            return "{}";
        });
        try {
            scrollToEnd(list(act));
            // Eight seconds of looper time reaches the load-more timeout and its toast.
            ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
            assertEquals("网络连接超时", ShadowToast.getTextOfLatestToast());
        } finally {
            // Releases the blocked server thread even when the assertion fails.
            hold.countDown();
        }
    }

    @Test
    public void anEmptyBoxOrNoNetworkShowsTheErrorPage() throws Exception {
        // Box 3 has no papers, so the no-content page shows instead of the list; offline, the same
        // screen shows the no-network page.
        final HistoryRealActivity empty = open("3");
        waitFor(() -> text(empty).contains(app().getString(R.string.common_no_content)));
        assertFalse(list(empty).isShown());
        goOffline();
        HistoryRealActivity offline = open("1");
        assertTrue(text(offline).contains(app().getString(R.string.common_no_net)));
        assertFalse(list(offline).isShown());
    }
}
