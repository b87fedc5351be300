/*
 * Describes the GET request for a book's chapter list in a question box.
 * CommonDataLoader.loadChapterList builds it and sends it with enqueue.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The chapters of a book in a question box.
 */
public class GetChapterListRequest extends BaseEduRequest {
    private String mToken;
    private String mBoxId;
    private String mTechId;

    public GetChapterListRequest(String token, String boxId, String techId) {
        mToken = token;
        mBoxId = boxId;
        mTechId = techId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getChapterListUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Adds the base parameters first, then the token, box id and tech id under the server's
        // parameter names.
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("edu24ol_token", mToken));
        params.add(new BasicNameValuePair("box_id", mBoxId));
        params.add(new BasicNameValuePair("tech_id", mTechId));
        return params;
    }
}
