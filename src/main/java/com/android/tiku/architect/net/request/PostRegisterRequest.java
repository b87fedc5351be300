/*
 * Describes the register POST, sending six form fields (name, password, phone, code, device id and
 * SourceType) taken from the caller's map under the same keys.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 注册
 */
public class PostRegisterRequest extends BaseEduRequest {

    /**
     * Read only in getParams; keys are case sensitive, so SourceType must be put with capital S
     * and T.
     */
    protected Map<String, String> request;

    public PostRegisterRequest(Map<String, String> request) {
        this.request = request;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getRegisterUrl();
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // Fields are appended in this fixed order after the base list, which is empty, so the form
        // body lists them in this order.
        params.add(new BasicNameValuePair("name", request.get("name")));
        params.add(new BasicNameValuePair("password", request.get("password")));
        params.add(new BasicNameValuePair("phone", request.get("phone")));
        params.add(new BasicNameValuePair("code", request.get("code")));
        params.add(new BasicNameValuePair("deviceId", request.get("deviceId")));
        params.add(new BasicNameValuePair("SourceType", request.get("SourceType")));
        return params;
    }
}
