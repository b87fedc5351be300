/*
 * Sends a GET request for the details of several lessons to a fixed endpoint. getParams appends
 * the caller's token and a lesson-id string to the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 功能: 同步选课时，请求课程的详情，
 */
public class GetLessonsDetailsListForRequest extends BaseEduRequest {
    private String lids;
    private String mToken;

    /**
     * lids is one string and is sent as is. Any joining of several ids has to happen before it
     * reaches this constructor.
     */
    public GetLessonsDetailsListForRequest(String token, String lids) {
        this.mToken = token;
        this.lids = lids;
    }

    @Override
    public String getUrl() {
        return "http://kjapi.host.example/mobile/v1/lessons/details_lsit";
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("edu24ol_token", mToken));
        // The string goes out under "lids" without splitting or validation.
        params.add(new BasicNameValuePair("lids", lids));
        return params;
    }
}
