package com.android.tiku.architect.dataloader;

import android.content.Context;

import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.net.request.GetPaperListRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Loads the papers of a question box page by page.
 */
public class CourseDataLoader {
    private static CourseDataLoader sInstance;

    public static CourseDataLoader getInstance() {
        if (sInstance == null) {
            sInstance = new CourseDataLoader();
        }
        return sInstance;
    }

    /**
     * param keys: token, boxId, paper_type, from, rows; gives a List of PaperInfo, empty past the last page.
     */
    public void getPaperList(Context context, IEnvironment env, IBaseLoadHandler handler, Map<String, String> param) {
        CommonDataLoader.enqueue(context, env, new GetPaperListRequest(param), CommonDataLoader.dataOf(new TypeToken<List<PaperInfo>>() {
        }.getType()), handler);
    }
}
