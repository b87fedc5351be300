/*
 * Describes the GET request for the knowledge points of one chapter. The token, box id, book id
 * and chapter id are added to the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The knowledge points of a chapter of a book in a question box.
 */
public class GetKnowledgePointRequest extends BaseEduRequest {
    private String mToken;
    private String mBoxId;
    private String mBookId;
    private String mChapterId;

    public GetKnowledgePointRequest(String token, String boxId, String bookId, String chapterId) {
        mToken = token;
        mBoxId = boxId;
        mBookId = bookId;
        mChapterId = chapterId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getKnowledgeListUrl();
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
        // The book id travels under the key tech_id, the same key GetChapterListRequest uses for
        // its techId.
        params.add(new BasicNameValuePair("tech_id", mBookId));
        params.add(new BasicNameValuePair("chapter_id", mChapterId));
        return params;
    }
}
