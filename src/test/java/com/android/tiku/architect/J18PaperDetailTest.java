package com.android.tiku.architect;

import android.content.Intent;
import android.os.Parcel;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.dataloader.datahandler.PaperDetailDataHandler;
import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.service.BackgroundMultiTaskService;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class J18PaperDetailTest extends AppTestCase {

    private final List<String> mHeard = new ArrayList<>();

    /** Starts the service's paper command as a caller does: the handler crosses the Intent in a Parcel. */
    private PaperDetailDataHandler fetch(String userAnsId, String questionIds) {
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
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Robolectric.buildService(BackgroundMultiTaskService.class, Intent.CREATOR.createFromParcel(parcel)).create().startCommand(0, 1);
        parcel.recycle();
        return handler;
    }

    private static String ids(int from, int to) {
        StringBuilder ids = new StringBuilder();
        for (int id = from; id <= to; id++) {
            ids.append(id).append(',');
        }
        return ids.toString();
    }

    @Test
    public void answerDetailsAreGatheredInBatchesOfTwenty() throws Exception {
        loginAs(1001, "a1f0c9e2b7d84c3e9f1a2b3c4d5e6f70", true);
        PaperDetailDataHandler handler = fetch("801", ids(9001, 9045));
        waitFor(() -> !mHeard.isEmpty());
        assertEquals(Collections.singletonList("back"), mHeard);
        List<Integer> sizes = new ArrayList<>();
        int right = 0;
        int expected = 0;
        for (Map.Entry<String, JsonElement> answer : server.data().getAsJsonObject("study").getAsJsonArray("paper_answers")
                .get(0).getAsJsonObject().getAsJsonObject("answers").entrySet()) {
            expected += answer.getValue().getAsJsonObject().get("is_right").getAsInt();
        }
        for (PaperUserAnswer batch : handler.getData()) {
            assertEquals(701, batch.paper_id);
            sizes.add(batch.question_list.size());
            for (PaperUserAnswer.QuestionAnswer answer : batch.question_list) {
                right += answer.is_right;
            }
        }
        Collections.sort(sizes);
        assertEquals("[5, 20, 20]", sizes.toString());
        assertEquals(expected, right);
    }

    @Test
    public void oneFailingBatchFailsTheWhole() throws Exception {
        loginAs(1002, "b2e1d0f3c8e95d4fa02b3c4d5e6f7081", true);
        fetch("801", ids(9001, 9045));
        waitFor(() -> !mHeard.isEmpty());
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("fail"), mHeard);
    }
}
