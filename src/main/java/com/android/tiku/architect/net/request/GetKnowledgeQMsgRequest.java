/*
 * Describes the GET request for per-knowledge question counts. CommonDataLoader.loadKQMsgByKidSync
 * builds it and executes it synchronously.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The user's question counts for comma-separated knowledge ids of a book in a question box.
 */
public class GetKnowledgeQMsgRequest extends BaseEduRequest {
    private String mToken;
    private String mBoxId;
    private String mBookId;
    private String mKnowledgeIds;

    public GetKnowledgeQMsgRequest(String token, String boxId, String bookId, String knowledgeIds) {
        mToken = token;
        mBoxId = boxId;
        mBookId = bookId;
        mKnowledgeIds = knowledgeIds;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getKnowledgeQMsgByKidsUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("edu24ol_token", mToken));
        params.add(new BasicNameValuePair("box_id", mBoxId));
        // The book id is sent as tech_id, matching the other chapter and knowledge requests.
        params.add(new BasicNameValuePair("tech_id", mBookId));
        // The comma-separated id string goes to the server unchanged, so the caller must build the
        // list.
        params.add(new BasicNameValuePair("knowledge_ids", mKnowledgeIds));
        return params;
    }
}
