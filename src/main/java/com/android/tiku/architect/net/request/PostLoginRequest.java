/*
 * Describes the login POST: name, password and device id from the caller's map are sent as form
 * fields once BaseEduRequest.buildRequest sees the method is POST.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 登录
 */
public class PostLoginRequest extends BaseEduRequest {

    /**
     * Kept by reference and only read in getParams, so the map must hold name, password and
     * deviceId by the time the request is built.
     */
    protected Map<String, String> request;

    public PostLoginRequest(Map<String, String> request) {
        this.request = request;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getLoginUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("name", request.get("name")));
        params.add(new BasicNameValuePair("password", request.get("password")));
        params.add(new BasicNameValuePair("deviceId", request.get("deviceId")));
        return params;
    }
}
