/*
 * Checks how BackgroundMultiTaskService fetches paper answer details. fetch() builds the start
 * Intent a caller would build, passes it through a Parcel, and starts the service directly; the
 * handler's listener callbacks land in mHeard. The tests show that question ids are asked for in
 * batches of at most twenty, and that when one batch fails the listener hears a single fail and no
 * back.
 */
package com.android.tiku.architect;

import android.content.Intent;
import android.os.Parcel;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.dataloader.datahandler.PaperDetailDataHandler;
import com.android.tiku.architect.service.BackgroundMultiTaskService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class PaperDetailTest extends AppTestCase {

    /**
     * Keeps every callback in order, so a repeated or extra callback shows up as a longer list
     * rather than being hidden.
     */
    private final List<String> mHeard = new ArrayList<>();

    /** Starts the service's paper command as a caller does: the handler crosses the Intent in a Parcel. */
    private void fetch(String userAnsId, String questionIds) {
        PaperDetailDataHandler handler = new PaperDetailDataHandler();
        handler.setOnDataFinishListener(new PaperDetailDataHandler.OnDataFinishListener() {
            @Override
            public void onBack() {
                mHeard.add("back");
            }

            @Override
            public void onFail() {
                mHeard.add("fail");
            }
        });
        Intent intent = new Intent(app(), BackgroundMultiTaskService.class).putExtra("userAnsId", userAnsId)
                .putExtra("paperQuestionIds", questionIds).putExtra("environmentTag", BaseApplication.getEnvironmentTag())
                .putExtra("dataHandler", handler);
        // The Parcel round trip hands the service a rebuilt Intent, as crossing to a service
        // would. This way the test covers what the handler writes to and reads back from a Parcel.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Robolectric.buildService(BackgroundMultiTaskService.class, Intent.CREATOR.createFromParcel(parcel)).create().startCommand(0, 1);
        parcel.recycle();
    }

    private static String ids(int from, int to) {
        // Both ends are included: ids(9001, 9003) gives "9001,9002,9003".
        return IntStream.rangeClosed(from, to).mapToObj(String::valueOf).collect(Collectors.joining(","));
    }

    @Test
    public void answerDetailsAreAskedInBatchesOfTwenty() throws Exception {
        loginAs(1001, "a1f0c9e2b7d84c3e9f1a2b3c4d5e6f70", true);
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // The one-element array lets the lambda reach the Route that server.route returns, which
        // it calls after recording the user answer id and question ids of each request.
        StubServer.Route[] detail = new StubServer.Route[1];
        detail[0] = server.route("/qbox_api/v1/record/get_paper_answer_detail", p -> {
            asked.add(p.get("user_answer_id") + ":" + p.get("question_ids"));
            return detail[0].handle(p);
        });
        fetch("801", ids(9001, 9045));
        waitFor(() -> !mHeard.isEmpty());
        assertEquals(Collections.singletonList("back"), mHeard);
        // Sorting removes any dependence on the order in which batches reach the server. The 45
        // ids must split as 20, 20 and 5, each sent with the same user answer id.
        Collections.sort(asked);
        assertEquals(Arrays.asList("801:" + ids(9001, 9020), "801:" + ids(9021, 9040), "801:" + ids(9041, 9045)), asked);
    }

    @Test
    public void oneFailingBatchFailsTheWhole() throws Exception {
        // With user 1002 logged in, the same 45-id fetch is expected to end in failure.
        loginAs(1002, "b2e1d0f3c8e95d4fa02b3c4d5e6f7081", true);
        fetch("801", ids(9001, 9045));
        waitFor(() -> !mHeard.isEmpty());
        // The sleep and idle give late callbacks from the other batches time to arrive, so the
        // single-element check proves fail was reported only once.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("fail"), mHeard);
    }
}
