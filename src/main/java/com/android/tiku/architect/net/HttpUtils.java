package com.android.tiku.architect.net;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The shared OkHttp clients and helpers for their calls.
 */
public class HttpUtils {
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final OkHttpClient sLoginClient = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return sClient;
    }

    public static OkHttpClient getOkHttpLoginClient() {
        return sLoginClient;
    }

    public static Response syncCall(Request request) throws IOException {
        return sClient.newCall(request).execute();
    }

    /**
     * Drops anything (BOM, notices) before the JSON that starts with '{' or '['.
     */
    public static String filterWrongData(String body) {
        return body.replaceFirst("^[^\\[{]*", "");
    }
}
