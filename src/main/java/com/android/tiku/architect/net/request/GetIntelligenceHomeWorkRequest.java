/*
 * Builds a GET request, sent to a URL supplied by WebUrl, for questions picked by box, tech id and
 * count. The token is looked up from the application context at getParams time. A questionType of
 * -1, the default, keeps the question_types parameter out of the request.
 */
package com.android.tiku.architect.net.request;

import android.content.Context;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.android.tiku.architect.utils.UserHepler;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class GetIntelligenceHomeWorkRequest extends BaseEduRequest {
    //根据知识点，目录获取组题网址
    private Context context;
    private long boxId;
    private long techId;
    private int num;
    private int questionType = -1;

    /**
     * questionType stays at -1 here, so only the token, box_id, tech_id and num are added.
     */
    public GetIntelligenceHomeWorkRequest(long box_id, long tech_id, int num) {
        boxId = box_id;
        techId = tech_id;
        this.num = num;
    }

    /**
     * A questionType other than -1 is sent as question_types. For example, 3 adds question_types=3
     * after num.
     */
    public GetIntelligenceHomeWorkRequest(long box_id, long tech_id, int num, int questionType) {
        boxId = box_id;
        techId = tech_id;
        this.num = num;
        this.questionType = questionType;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getIntelligenceHomeWorkUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The token comes from the current application state each time parameters are built, so a
        // login change after construction is picked up.
        params.add(new BasicNameValuePair("edu24ol_token", UserHepler.getUserToken(BaseApplication
                .getInstance().getApplicationContext())));
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        params.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
        params.add(new BasicNameValuePair("num", String.valueOf(num)));
        // With the default -1 the request carries four added parameters. With any other value it
        // carries five.
        if (questionType != -1) {
            params.add(new BasicNameValuePair("question_types", String.valueOf(questionType)));
        }
        return params;
    }
}
