package com.android.tiku.architect.dataloader;

import android.content.Context;

import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.request.PostLoginRequest;
import com.android.tiku.architect.net.request.PostRegisterRequest;
import com.android.tiku.architect.net.request.PostSmsCodeRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Login, register and SMS code calls; they go through the login client, which does not re-login first.
 */
public class UserDataLoader {
    private static UserDataLoader sInstance;

    /** The List&lt;User&gt; of the answer's Data; none gives DATA_FAIL, an empty one DATA_EMPTY. */
    private static final CommonDataLoader.Parser USERS = new CommonDataLoader.Parser() {
        @Override
        public Object parse(JsonObject root) {
            List<User> list = CommonDataLoader.GSON.fromJson(root.getAsJsonArray("Data"), new TypeToken<List<User>>() {
            }.getType());
            return list.isEmpty() ? null : list;
        }
    };

    public static synchronized UserDataLoader getInstance() {
        if (sInstance == null) {
            sInstance = new UserDataLoader();
        }
        return sInstance;
    }

    /** Hands back the List&lt;User&gt; of the answer's Data. */
    public void login(Context context, IEnvironment env, IBaseLoadHandler handler, Map<String, String> params) {
        CommonDataLoader.enqueue(HttpUtils.getOkHttpLoginClient(), false, context, env, new PostLoginRequest(params), USERS, handler);
    }

    /** Hands back the List&lt;User&gt; of the answer's Data. */
    public void register(Context context, IEnvironment env, IBaseLoadHandler handler, Map<String, String> params) {
        CommonDataLoader.enqueue(HttpUtils.getOkHttpLoginClient(), false, context, env, new PostRegisterRequest(params), USERS, handler);
    }

    /** Hands back the Integer Code: 1 sent, 119 phone already bound, else failure. */
    public void mobile(Context context, IEnvironment env, IBaseLoadHandler handler, Map<String, String> params) {
        CommonDataLoader.enqueue(HttpUtils.getOkHttpLoginClient(), false, context, env, new PostSmsCodeRequest(params), new CommonDataLoader.Parser() {
            @Override
            public Object parse(JsonObject root) {
                return root.get("Code").getAsInt();
            }
        }, handler);
    }
}
