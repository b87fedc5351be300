/*
 * Checks what QRSolutionActivity shows for a question id. open() launches it through ActUtils from
 * a plain host, and questionShown() waits for the analysis text and then taps the question row so
 * the question panel's text can be read. The tests cover a single-choice question with a video,
 * fill-in blanks, a judge question without a video, and the error page for a missing, unknown or
 * topicless id and for no network.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;

import com.android.tiku.architect.activity.QRSolutionActivity;
import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.android.tiku.architect.utils.ActUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QRSolutionTest extends AppTestCase {

    private QRSolutionActivity open(long qId) throws Exception {
        Activity from = start(Activity.class, new Intent());
        ActUtils.toQRSolutionAct(from, qId, false);
        return (QRSolutionActivity) follow(from);
    }

    /** Shows the question panel, as a tap on the 题目 row does. */
    private String questionShown(Activity act) throws Exception {
        waitFor(() -> text(act).contains("参考解析"));
        act.findViewById(R.id.qrilyt_question_item).performClick();
        ShadowLooper.idleMainLooper();
        return text(act);
    }

    @Test
    public void showsQuestionAnswerAnalysisAndPlaysItsVideo() throws Exception {
        // Robolectric's media player shadow must have info registered for a data source before it
        // can play it. Here the video is 60000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://video.school.example/question/5001.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        QRSolutionActivity act = open(5001);
        String shown = questionShown(act);
        assertTrue(shown, shown.contains("【单选题】下列各项中，属于企业资产的是（　）。"));
        assertTrue(shown, shown.contains("A. \n预收账款\nB. \n应收账款\nC. \n短期借款\nD. \n实收资本"));
        assertTrue(shown, shown.contains("正确答案\nB\n"));
        assertTrue(shown, shown.contains("参考解析\n资产是企业拥有或控制的"));
        assertTrue(shown, shown.contains("会计要素讲解"));

        VideoView video = act.findViewById(R.id.videoview);
        // The VideoView's surface is faked: each registered callback is told the surface exists,
        // then idling the looper lets playback start.
        for (SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(video.getHolder());
        }
        ShadowLooper.idleMainLooper();
        assertTrue(video.isPlaying());
    }

    @Test
    public void blanksStayEmptyAndTheRightAnswerShowsBelow() throws Exception {
        String shown = questionShown(open(5004));
        assertTrue(shown, shown.contains("【填空题】反映企业财务状况的会计等式是"));
        // Blanks show as empty placeholders numbered per blank, and the answers appear under the
        // right-answer heading joined by a semicolon.
        assertTrue(shown, shown.contains("第1空：________\n第2空：________"));
        assertTrue(shown, shown.contains("正确答案\n负债;所有者权益"));
    }

    @Test
    public void judgeAnswerAndNoVideo() throws Exception {
        QRSolutionActivity act = open(5003);
        String shown = questionShown(act);
        assertTrue(shown, shown.contains("正确答案\n错"));
        // With no video, the no-video toast appears and the player never starts.
        assertEquals("没有找到视频解析，╮(╯▽╰)╭", ShadowToast.getTextOfLatestToast());
        assertFalse(((VideoView) act.findViewById(R.id.videoview)).isPlaying());
    }

    @Test
    public void noIdUnknownIdNoTopicOrOfflineShowTheErrorPage() throws Exception {
        // Without a qId extra the error page is shown at once, with no wait, and tapping its title
        // arrow finishes the screen.
        QRSolutionActivity noId = start(QRSolutionActivity.class, new Intent(app(), QRSolutionActivity.class));
        assertTrue(noId.findViewById(R.id.rlyt_error_pager).isShown());
        assertTrue(text(noId).contains("抱歉，没有找到这道题"));
        noId.findViewById(R.id.rlyt_error_pager).findViewById(R.id.tv_arrow_title).performClick();
        assertTrue(noId.isFinishing());

        // 9999 and 5006 each end on the error page only after the lookup returns, hence the wait.
        for (long qId : new long[]{9999, 5006}) {
            QRSolutionActivity act = open(qId);
            waitFor(() -> act.findViewById(R.id.rlyt_error_pager).isShown());
        }
        goOffline();
        // Offline, the error page is already shown when open returns, with no wait.
        assertTrue(open(5001).findViewById(R.id.rlyt_error_pager).isShown());
    }
}
