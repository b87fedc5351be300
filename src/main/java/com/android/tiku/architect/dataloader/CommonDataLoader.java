/*
 * Sends the app's data requests through OkHttp and turns each JSON answer into an object for an
 * IBaseLoadHandler. Each public load method builds a request, usually with the user's token, and
 * picks a Parser. Most use dataOf, which reads the "data" member with Gson into a given type, and
 * both go to enqueue. enqueue checks the network and sends the call asynchronously. On OkHttp's
 * callback thread it strips text before the JSON, checks the HTTP result and the status code, and
 * runs the parser. post then delivers the result or a DataFailType on the main thread.
 * loadKQMsgByKidSync is the one exception: it blocks and returns the raw Response.
 */
package com.android.tiku.architect.dataloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.CourseDetail;
import com.android.tiku.architect.model.GoodDetails;
import com.android.tiku.architect.model.TempLesson;
import com.android.tiku.architect.model.wrapper.ChapterAndKnowledge;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.GetChapterListRequest;
import com.android.tiku.architect.net.request.GetCoursesDetailsForRequest;
import com.android.tiku.architect.net.request.GetExcellentCourseOrderRequest;
import com.android.tiku.architect.net.request.GetGoodDetailsRequest;
import com.android.tiku.architect.net.request.GetKnowledgeQMsgRequest;
import com.android.tiku.architect.net.request.GetLessonsDetailsListForRequest;
import com.android.tiku.architect.net.request.GetMaterialeListRequest;
import com.android.tiku.architect.net.request.GetVideoLenSaveForRequest;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.utils.UserHepler;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads books, chapters, knowledge counts and course data; answers {"status":{"code":0,"msg":..},"data":..}.
 */
public class CommonDataLoader {
    /**
     * One Gson instance shared by every parser here and by UserDataLoader's parser.
     */
    static final Gson GSON = new Gson();
    private static CommonDataLoader sInstance;

    /**
     * Gets the whole parsed answer and returns what onDataBack receives; returning null makes
     * enqueue report DATA_EMPTY, and throwing makes it report DATA_FAIL.
     */
    interface Parser {
        Object parse(JsonObject root);
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static CommonDataLoader getInstance() {
        if (sInstance == null) {
            sInstance = new CommonDataLoader();
        }
        return sInstance;
    }

    public void loadMaterialeListDate(Context context, IEnvironment env, String categoryId, IBaseLoadHandler handler) {
        enqueue(context, env, new GetMaterialeListRequest(UserHepler.getUserToken(context), categoryId),
                dataOf(new TypeToken<List<Materiale>>() {
                }.getType()), handler);
    }

    public void loadChapterList(String boxId, String techId, Context context, IEnvironment env, IBaseLoadHandler handler) {
        // Reads "data" as the raw Gson chapter list. A missing "data" gives null, the loop below
        // then throws, and enqueue reports DATA_FAIL. An empty list reaches onDataBack as an empty
        // list.
        final Parser chapters = dataOf(new TypeToken<List<ChapterAndKnowledge.ChapterForGson>>() {
        }.getType());
        enqueue(context, env, new GetChapterListRequest(UserHepler.getUserToken(context), boxId, techId), new Parser() {
            @Override
            public Object parse(JsonObject root) {
                List<Chapter> list = new ArrayList<>();
                for (ChapterAndKnowledge.ChapterForGson c4g : (List<ChapterAndKnowledge.ChapterForGson>) chapters.parse(root)) {
                    Chapter chapter = new Chapter(c4g);
                    // Box and knowledge ids are stored as comma-wrapped strings built by wrapIds.
                    chapter.setBoxIdString(wrapIds(c4g.box_ids));
                    chapter.setKnowledgeIdString(wrapIds(c4g.knowledge_ids));
                    list.add(chapter);
                }
                return list;
            }
        }, handler);
    }

    /**
     * Runs on the calling (background) thread; kIds are comma-separated knowledge ids.
     */
    public Response loadKQMsgByKidSync(String boxId, String bookId, String kIds, Context context, IEnvironment env) throws IOException {
        // No network check, status check or parsing happens here. The caller reads the Response
        // itself, and an I/O failure comes out as the thrown IOException.
        return HttpUtils.syncCall(new GetKnowledgeQMsgRequest(UserHepler.getUserToken(context), boxId, bookId, kIds)
                .buildRequest(tag(env)));
    }

    public void loadCoursesDetailsData(Context context, IEnvironment env, String cid, IBaseLoadHandler handler) {
        enqueue(context, env, new GetCoursesDetailsForRequest(UserHepler.getUserToken(context), cid), dataOf(CourseDetail.class), handler);
    }

    public void loadLessonsDetailsListData(Context context, IEnvironment env, String lids, IBaseLoadHandler handler) {
        enqueue(context, env, new GetLessonsDetailsListForRequest(UserHepler.getUserToken(context), lids),
                dataOf(new TypeToken<List<TempLesson>>() {
                }.getType()), handler);
    }

    public void loadGoodDetailsData(Context context, IEnvironment env, String gid, IBaseLoadHandler handler) {
        // Unlike the other loads, this request is built without the user token.
        enqueue(context, env, new GetGoodDetailsRequest(gid), dataOf(GoodDetails.class), handler);
    }

    public void loadExcellentCourseOrder(String goodsId, Context context, IEnvironment env, IBaseLoadHandler handler) {
        enqueue(context, env, new GetExcellentCourseOrderRequest(UserHepler.getUserToken(context), goodsId), new Parser() {
            @Override
            public Object parse(JsonObject root) {
                // A missing "data" or "order_id" throws inside the parser, which enqueue reports
                // as DATA_FAIL.
                return root.getAsJsonObject("data").get("order_id").getAsString();
            }
        }, handler);
    }

    public void uploadVideoLenSave(Context context, IEnvironment env, String lid, int len, int type, IBaseLoadHandler handler) {
        enqueue(context, env, new GetVideoLenSaveForRequest(UserHepler.getUserToken(context), lid, len, type), new Parser() {
            @Override
            public Object parse(JsonObject root) {
                // Only reached when status code is 0, so this hands back the success message.
                return root.getAsJsonObject("status").get("msg").getAsString();
            }
        }, handler);
    }

    static Parser dataOf(final Type type) {
        return new Parser() {
            @Override
            public Object parse(JsonObject root) {
                // Gson returns null for a missing "data", which enqueue turns into DATA_EMPTY.
                return GSON.fromJson(root.get("data"), type);
            }
        };
    }

    static void enqueue(Context context, IEnvironment env, BaseEduRequest request, Parser parser, IBaseLoadHandler handler) {
        // Default path: the shared client, with the status code checked.
        enqueue(HttpUtils.getOkHttpClient(), true, context, env, request, parser, handler);
    }

    /**
     * Sends the request on the client; an error, or with checked a status code other than 0, gives DATA_FAIL, a null
     * result DATA_EMPTY.
     */
    static void enqueue(OkHttpClient client, final boolean checked, Context context, IEnvironment env, BaseEduRequest request,
                        final Parser parser, final IBaseLoadHandler handler) {
        if (!NetUtils.isNetConnected(context)) {
            // Without a network the handler is called at once on the caller's thread, not posted
            // to the main thread.
            handler.onDataFail(DataFailType.DATA_NO_NET);
            return;
        }
        client.newCall(request.buildRequest(tag(env))).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // I/O failures, such as no connection or a timeout, are reported as DATA_FAIL on
                // the main thread.
                post(handler, null, DataFailType.DATA_FAIL);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                Object result = null;
                // Starting at DATA_FAIL means every path that does not reach a successful parse
                // reports failure. Such paths include a non-2xx reply, a nonzero status code and
                // any thrown exception.
                DataFailType fail = DataFailType.DATA_FAIL;
                try {
                    // The body must be a JSON object at top level; a top-level array makes
                    // getAsJsonObject throw, giving DATA_FAIL.
                    JsonObject root = new JsonParser().parse(HttpUtils.filterWrongData(response.body().string())).getAsJsonObject();
                    // With checked false, "status" is never read. For example,
                    // {"status":{"code":5}} with checked true skips the parser and reports
                    // DATA_FAIL.
                    if (response.isSuccessful() && (!checked || root.getAsJsonObject("status").get("code").getAsInt() == 0)) {
                        result = parser.parse(root);
                        // A null fail is what makes post call onDataBack.
                        fail = result == null ? DataFailType.DATA_EMPTY : null;
                    }
                } catch (Exception e) {
                    // Catches parse errors, a missing "status" or "code", and anything the parser
                    // throws. fail keeps its current value.
                    e.printStackTrace();
                }
                post(handler, result, fail);
            }
        });
    }

    /** Calls back on the main thread: onDataBack(result), or onDataFail(fail) when fail is set. */
    private static void post(final IBaseLoadHandler handler, final Object result, final DataFailType fail) {
        // Posting to the main looper makes both handler methods run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail == null) {
                    handler.onDataBack(result);
                } else {
                    handler.onDataFail(fail);
                }
            }
        });
    }

    private static String tag(IEnvironment env) {
        // A null env falls back to the application-wide environment tag.
        return env == null ? BaseApplication.getEnvironmentTag() : env.getEnvironmentTag();
    }

    /**
     * Puts a comma before every id and one at the end, so [3, 7] gives ",3,7," and an empty list
     * gives ",". A null list stays null.
     */
    private static String wrapIds(List<Integer> ids) {
        if (ids == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Integer id : ids) {
            builder.append(",").append(id);
        }
        return builder.append(",").toString();
    }
}
