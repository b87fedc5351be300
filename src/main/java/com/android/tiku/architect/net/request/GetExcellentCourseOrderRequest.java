/*
 * Sends a GET request about the order for one goods item. The URL is taken from the shared WebUrl
 * instance each time getUrl is called, not from a constant. The parameters are the base set plus
 * the caller's token and goods id.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetExcellentCourseOrderRequest extends BaseEduRequest {

    private String mToken;
    /**
     * The goods id is fixed at construction. The token field is never reassigned in the code
     * shown.
     */
    private final String mGoodsId;

    public GetExcellentCourseOrderRequest(String token, String goodsId) {
        this.mToken = token;
        this.mGoodsId = goodsId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getExcellentCourseOrderUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Both values are sent exactly as the constructor received them, with no checks on either.
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("edu24ol_token", mToken));
        params.add(new BasicNameValuePair("goodsId", mGoodsId));
        return params;
    }
}
