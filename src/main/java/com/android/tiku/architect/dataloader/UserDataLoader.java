package com.android.tiku.architect.dataloader;

import android.content.Context;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.PostLoginRequest;
import com.android.tiku.architect.net.request.PostRegisterRequest;
import com.android.tiku.architect.net.request.PostSmsCodeRequest;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Login, register and SMS code calls; they go through the login client, which does not re-login first.
 */
public class UserDataLoader {
    private static UserDataLoader sInstance;

    public static synchronized UserDataLoader getInstance() {
        if (sInstance == null) {
            sInstance = new UserDataLoader();
        }
        return sInstance;
    }

    /** Hands back the List&lt;User&gt; of the answer's Data. */
    public void login(Context context, IEnvironment env, IBaseLoadHandler handler, Map<String, String> params) {
        load(context, env, handler, new PostLoginRequest(params), true);
    }

    /** Hands back the List&lt;User&gt; of the answer's Data. */
    public void register(Context context, IEnvironment env, IBaseLoadHandler handler, Map<String, String> params) {
        load(context, env, handler, new PostRegisterRequest(params), true);
    }

    /** Hands back the Integer Code: 1 sent, 119 phone already bound, else failure. */
    public void mobile(Context context, IEnvironment env, IBaseLoadHandler handler, Map<String, String> params) {
        load(context, env, handler, new PostSmsCodeRequest(params), false);
    }

    private void load(Context context, IEnvironment env, final IBaseLoadHandler handler,
                      BaseEduRequest request, final boolean users) {
        if (!NetUtils.isNetConnected(context)) {
            CommonDataLoader.post(handler, null, DataFailType.DATA_NO_NET);
            return;
        }
        String tag = env == null ? BaseApplication.getEnvironmentTag() : env.getEnvironmentTag();
        HttpUtils.getOkHttpLoginClient().newCall(request.buildRequest(tag)).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                CommonDataLoader.post(handler, null, DataFailType.DATA_FAIL);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    if (!response.isSuccessful()) {
                        CommonDataLoader.post(handler, null, DataFailType.DATA_FAIL);
                        return;
                    }
                    JSONObject json = new JSONObject(HttpUtils.filterWrongData(response.body().string()));
                    if (!users) {
                        CommonDataLoader.post(handler, json.optInt("Code"), json.has("Code") ? null : DataFailType.DATA_FAIL);
                        return;
                    }
                    JSONArray data = json.optJSONArray("Data");
                    if (data == null) {
                        CommonDataLoader.post(handler, null, DataFailType.DATA_FAIL);
                        return;
                    }
                    List<User> list = new Gson().fromJson(data.toString(), new TypeToken<List<User>>() {
                    }.getType());
                    CommonDataLoader.post(handler, list, list.isEmpty() ? DataFailType.DATA_EMPTY : null);
                } catch (Exception e) {
                    CommonDataLoader.post(handler, null, DataFailType.DATA_FAIL);
                }
            }
        });
    }
}
