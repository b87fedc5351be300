/*
 * Fetches questions by id through CommonDataLoader.enqueue. The handler receives the answer's
 * "data" member parsed as a List of Question, on the main thread.
 */
package com.android.tiku.architect.dataloader;

import android.content.Context;

import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.net.request.GetQuestionByIdRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Loads questions from the question bank.
 */
public class QuestionDataLoader {
    private static QuestionDataLoader sInstance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized QuestionDataLoader getInstance() {
        if (sInstance == null) {
            sInstance = new QuestionDataLoader();
        }
        return sInstance;
    }

    /** Hands back the List&lt;Question&gt; of the answer's data. */
    public void loadQuestionById(Context context, IEnvironment env, IBaseLoadHandler handler, long qId) {
        CommonDataLoader.enqueue(context, env, new GetQuestionByIdRequest(qId), CommonDataLoader.dataOf(new TypeToken<List<Question>>() {
        }.getType()), handler);
    }
}
