/*
 * Describes a GET call for one page of papers, copying five entries of the caller's map into query
 * parameters when BaseEduRequest.buildRequest asks for them.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * A page of the papers of a question box: keys token, boxId, paper_type, from, rows.
 */
public class GetPaperListRequest extends BaseEduRequest {
    /**
     * Kept by reference and read only when getParams runs, so changes the caller makes after
     * construction still show in the request.
     */
    private Map<String, String> mParam;

    public GetPaperListRequest(Map<String, String> param) {
        mParam = param;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPaperListUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // Map keys differ from wire names for the first two: "token" feeds the token parameter and
        // "boxId" feeds box_id, while the other three keep their names.
        params.add(new BasicNameValuePair("edu24ol_token", mParam.get("token")));
        params.add(new BasicNameValuePair("box_id", mParam.get("boxId")));
        params.add(new BasicNameValuePair("paper_type", mParam.get("paper_type")));
        params.add(new BasicNameValuePair("from", mParam.get("from")));
        params.add(new BasicNameValuePair("rows", mParam.get("rows")));
        return params;
    }
}
