/*
 * Subclasses give an address, a method name and parameters, and buildRequest turns them into a
 * tagged OkHttp request, as a form body for POST and as query parameters otherwise.
 */
package com.android.tiku.architect.net.request.base;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A server call: its url, method and params, built into an OkHttp request.
 */
public abstract class BaseEduRequest {

    public abstract String getUrl();

    public abstract String getMethod();

    public List<BasicNameValuePair> getParams() {
        // Returns a fresh list on every call, so subclasses can add to what super gives without
        // touching shared state.
        return new ArrayList<BasicNameValuePair>();
    }

    public Request buildRequest(String tag) {
        // The tag marks every call built with it, so such calls can later be found together, for
        // example to cancel them.
        Request.Builder builder = new Request.Builder().tag(tag);
        // Only the exact string "POST" selects a form body; "post", "GET" or any other value falls
        // through and is sent as a plain GET with query parameters.
        if ("POST".equals(getMethod())) {
            FormEncodingBuilder form = new FormEncodingBuilder();
            for (BasicNameValuePair pair : getParams()) {
                form.add(pair.getName(), pair.getValue());
            }
            return builder.url(getUrl()).post(form.build()).build();
        }
        HttpUrl.Builder url = HttpUrl.parse(getUrl()).newBuilder();
        for (BasicNameValuePair pair : getParams()) {
            url.addQueryParameter(pair.getName(), pair.getValue());
        }
        return builder.url(url.build()).build();
    }
}
