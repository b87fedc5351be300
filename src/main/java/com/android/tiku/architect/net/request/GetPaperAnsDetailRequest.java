/*
 * Describes a GET call for a user's answer details: the token, answer id and question id list go
 * into the query string when BaseEduRequest.buildRequest runs.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A user's answers to a paper, for comma-separated question ids (at most 20).
 */
public class GetPaperAnsDetailRequest extends BaseEduRequest {
    private String mToken;
    private String mUserAnsId;
    private String mQIds;

    public GetPaperAnsDetailRequest(String token, String userAnsId, String qIds) {
        mToken = token;
        mUserAnsId = userAnsId;
        // Sent as one string, for example "3,8,15", with no splitting or counting here, so keeping
        // within the id limit is up to the caller.
        mQIds = qIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getPaperAnsDetailUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("edu24ol_token", mToken));
        params.add(new BasicNameValuePair("user_answer_id", mUserAnsId));
        params.add(new BasicNameValuePair("question_ids", mQIds));
        return params;
    }
}
