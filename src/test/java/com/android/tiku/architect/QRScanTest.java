/*
 * Walks the QR scan screen through the results zxing's CaptureActivity can return. scan() opens
 * QRScanActivity through ActUtils from a plain host, checks that it launched CaptureActivity, and
 * then feeds back a result code with the scanned text. The tests read what the scan screen started
 * next: a solution screen for a qid link in the app's forms, a view intent for other content, a
 * toast for an intent link with another scheme, and nothing on cancel.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.tiku.architect.activity.CaptureActivity;
import com.android.tiku.architect.activity.QRScanActivity;
import com.android.tiku.architect.activity.QRSolutionActivity;
import com.android.tiku.architect.utils.ActUtils;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QRScanTest extends AppTestCase {

    /** Opens the scan screen as the app does and hands it what zxing's CaptureActivity gives back. */
    private QRScanActivity scan(int resultCode, String content) throws Exception {
        Activity from = start(Activity.class, new Intent());
        ActUtils.toQRScanAct(from, false);
        QRScanActivity scan = (QRScanActivity) follow(from);
        Intent capture = shadowOf(scan).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // The result carries the scanned text and a QR_CODE format; on cancel the text is null.
        shadowOf(scan).receiveResult(capture, resultCode, new Intent().putExtra(Intents.Scan.RESULT, content)
                .putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        ShadowLooper.idleMainLooper();
        return scan;
    }

    private long solutionId(Activity scan) {
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(QRSolutionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(scan.isFinishing());
        // Returns 0 when the solution intent has no qId extra.
        return next.getLongExtra("qId", 0);
    }

    @Test
    public void scannedQidOpensItsSolution() throws Exception {
        // A plain http link with a qid parameter finishes the scan screen, and the solution it
        // opens is expected to show answer ABD with its analysis.
        QRScanActivity scan = scan(Activity.RESULT_OK, "http://m.school.example/q?qid=5002&s=2");
        assertTrue(scan.isFinishing());
        Activity solution = follow(scan);
        waitFor(() -> text(solution).contains("正确答案\nABD\n参考解析\n会计信息质量要求包括"));
    }

    @Test
    public void intentLinkOpensItsSolutionAndABadOneToasts() throws Exception {
        assertEquals(5002, solutionId(scan(Activity.RESULT_OK, "intent://qbox/solution?qid=5002&s=1#Intent;scheme=Edu24olTiKu;end")));

        // The same link with an http scheme starts nothing and shows the id-parse-failure toast
        // instead.
        Activity other = scan(Activity.RESULT_OK, "intent://qbox/solution?qid=5002#Intent;scheme=http;end");
        assertNull(shadowOf(other).getNextStartedActivity());
        assertEquals("题目id解析失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherUrlGoesToTheBrowserAndCancelFinishes() throws Exception {
        QRScanActivity scan = scan(Activity.RESULT_OK, "https://www.school.example/news/1.html");
        Intent browser = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://www.school.example/news/1.html"), browser.getData());
        assertTrue(scan.isFinishing());
        // Content that is not a link, such as a bare number, still goes out as a view intent, with
        // the content itself as the data Uri.
        assertEquals(Uri.parse("10086123"), shadowOf(scan(Activity.RESULT_OK, "10086123")).getNextStartedActivity().getData());

        // A cancelled scan finishes the screen without starting anything.
        QRScanActivity cancelled = scan(Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }
}
