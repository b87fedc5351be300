/*
 * Reports a video watch length to a fixed endpoint with a GET request. The token, lesson id,
 * length and type are all fixed at construction. getParams appends them to the base parameter
 * list.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 功能:  记录观看视频的时间长度
 */
public class GetVideoLenSaveForRequest extends BaseEduRequest {

    private String lid;
    private int len;
    private int type;

    private String mToken;

    /**
     * Values are stored without checks. Their meaning and range are up to the server.
     */
    public GetVideoLenSaveForRequest(String token, String lid, int len, int type) {
        this.mToken = token;
        this.lid = lid;
        this.len = len;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return "http://kjapi.host.example/mobile/v2/videolog/save";
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("edu24ol_token", mToken));
        params.add(new BasicNameValuePair("lid", lid));
        // The ints len and type become decimal strings, so a len of 90 is sent as "90".
        params.add(new BasicNameValuePair("len", String.valueOf(len)));
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        return params;
    }
}
