/*
 * Sends a GET request for a third-party payment to a fixed endpoint. Every parameter value is read
 * from the caller's map when getParams runs, so changes to the map after construction are
 * reflected.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 第三方支付请求
 */
public class GetPayRequest extends BaseEduRequest {

    /**
     * Only the keys "token", "orderCode" and "chId" are read; other entries are ignored.
     */
    protected Map<String, String> request;

    public GetPayRequest(Map<String, String> request) {
        this.request = request;
    }

    @Override
    public String getUrl() {
        return "http://mapp.host.example/qbox/android/cart/thirdPay";
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Starts from a new empty list instead of super.getParams(), so none of the base
        // parameters are included, only the three below.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The map's "token" entry is sent under the name "edu24ol_token".
        params.add(new BasicNameValuePair("edu24ol_token", request.get("token")));
        params.add(new BasicNameValuePair("orderCode", request.get("orderCode")));
        params.add(new BasicNameValuePair("chId", request.get("chId")));

        return params;
    }
}
