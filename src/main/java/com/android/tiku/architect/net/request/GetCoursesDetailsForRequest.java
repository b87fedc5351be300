/*
 * Sends a GET request for the details of one course to a fixed endpoint. The caller supplies a
 * login token and a course id in the constructor. getParams appends both to the base request's
 * parameter list.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 功能: 同步选课时，请求课程的详情，
 */
public class GetCoursesDetailsForRequest extends BaseEduRequest {
    private String cid;
    private String mToken;

    public GetCoursesDetailsForRequest(String token, String cid) {
        this.mToken = token;
        this.cid = cid;
    }

    @Override
    public String getUrl() {
        return "http://kjapi.host.example/mobile/v2/courses/details";
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // The list comes from the base class and is extended in place. The token goes out under
        // the key "edu24ol_token" and the course id under "cid", both unchanged and unchecked.
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("edu24ol_token", mToken));
        params.add(new BasicNameValuePair("cid", cid));
        return params;
    }
}
