/*
 * Sends a GET request for the details of one goods item to a fixed endpoint. getParams adds only
 * the "gid" parameter to the base list, and no user token is sent.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetGoodDetailsRequest extends BaseEduRequest {
    private String gid;

    public GetGoodDetailsRequest(String gid) {
        this.gid = gid;
    }

    @Override
    public String getUrl() {
        return "http://kjapi.host.example/mobile/v2/goods/details";
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The goods id is passed through as given, without checks.
        params.add(new BasicNameValuePair("gid", gid));
        return params;
    }
}
