/*
 * Describes the POST that asks for a phone verification code, sending only the mobilePhone entry
 * of the caller's map as a form field through BaseEduRequest.buildRequest.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 发送手机验证码
 */
public class PostSmsCodeRequest extends BaseEduRequest {

    protected Map<String, String> request;

    public PostSmsCodeRequest(Map<String, String> request) {
        this.request = request;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getSendSmsUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // Any other entries in the map are ignored.
        params.add(new BasicNameValuePair("mobilePhone", request.get("mobilePhone")));
        return params;
    }
}
