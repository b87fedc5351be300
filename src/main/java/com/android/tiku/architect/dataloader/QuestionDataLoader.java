package com.android.tiku.architect.dataloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.GetQuestionByIdRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads questions from the question bank.
 */
public class QuestionDataLoader {
    private static QuestionDataLoader sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized QuestionDataLoader getInstance() {
        if (sInstance == null) {
            sInstance = new QuestionDataLoader();
        }
        return sInstance;
    }

    /** Hands back the List&lt;Question&gt; of the answer's data; status.code 0 is success. */
    public void loadQuestionById(Context context, IEnvironment env, final IBaseLoadHandler handler, long qId) {
        if (!NetUtils.isNetConnected(context)) {
            post(handler, null, DataFailType.DATA_NO_NET);
            return;
        }
        String tag = env == null ? BaseApplication.getEnvironmentTag() : env.getEnvironmentTag();
        HttpUtils.getOkHttpClient().newCall(new GetQuestionByIdRequest(qId).buildRequest(tag)).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                post(handler, null, DataFailType.DATA_FAIL);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    JSONObject json = new JSONObject(HttpUtils.filterWrongData(response.body().string()));
                    JSONArray data = json.optJSONArray("data");
                    if (!response.isSuccessful() || json.getJSONObject("status").getInt("code") != 0 || data == null) {
                        post(handler, null, DataFailType.DATA_FAIL);
                        return;
                    }
                    List<Question> questions = new Gson().fromJson(data.toString(), new TypeToken<List<Question>>() {
                    }.getType());
                    post(handler, questions.isEmpty() ? null : questions, DataFailType.DATA_EMPTY);
                } catch (Exception e) {
                    post(handler, null, DataFailType.DATA_FAIL);
                }
            }
        });
    }

    private void post(final IBaseLoadHandler handler, final Object result, final DataFailType fail) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    handler.onDataBack(result);
                } else {
                    handler.onDataFail(fail);
                }
            }
        });
    }
}
