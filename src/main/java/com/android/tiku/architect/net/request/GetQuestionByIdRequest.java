/*
 * Fetches a single question by its numeric id with a GET request. The URL comes from WebUrl, and
 * the id is added to the base parameters as "question_id".
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetQuestionByIdRequest extends BaseEduRequest {
    private long mQId;

    public GetQuestionByIdRequest(long qId) {
        mQId = qId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getQuestionByIdUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The long id is sent in decimal, so 1024 becomes "1024". No user token is added here.
        params.add(new BasicNameValuePair("question_id", String.valueOf(mQId)));
        return params;
    }
}
