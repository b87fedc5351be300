/*
 * Describes a GET call to the materiale list address, sending the token and category id given at
 * construction; BaseEduRequest.buildRequest reads getUrl, getMethod and getParams to turn it into
 * an OkHttp request with these as query parameters.
 */
package com.android.tiku.architect.net.request;

import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * The books (materiales) of a category.
 */
public class GetMaterialeListRequest extends BaseEduRequest {
    private String mToken;
    private String mCategoryId;

    public GetMaterialeListRequest(String token, String categoryId) {
        mToken = token;
        mCategoryId = categoryId;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getMaterialeListUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        // Appends to the base list, which starts empty, so the query carries the token first and
        // the category id second.
        List<BasicNameValuePair> params = super.getParams();
        params.add(new BasicNameValuePair("edu24ol_token", mToken));
        params.add(new BasicNameValuePair("category_id", mCategoryId));
        return params;
    }
}
