/*
 * Builds a GET request that describes a set of questions to assemble, sent to a URL supplied by
 * WebUrl. The constructors only store ids, the mode and the count. The user token is fetched from
 * the application context when getParams runs. The two constructors differ only in questionType,
 * whose value -1 means no question_types parameter is sent.
 */
package com.android.tiku.architect.net.request;

import android.content.Context;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.net.WebUrl;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.android.tiku.architect.utils.UserHepler;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Function: 求生成题的url
 */
public class GetGeneratorHomeWorkRequest extends BaseEduRequest {
    //根据知识点，目录获取组题网址
    private Context context;
    private long boxId;
    private long techId;
    private int objId;
    private int objType;
    private int mode;
    private int num;
    // -1: 不限题型
    private int questionType = -1;

    /**
     * This constructor leaves questionType at -1, so getParams adds no question_types parameter.
     */
    public GetGeneratorHomeWorkRequest(long box_id, long tech_id, int obj_id, int obj_type,
                                       int mode, int num) {
        boxId = box_id;
        techId = tech_id;
        objId = obj_id;
        objType = obj_type;
        this.mode = mode;
        this.num = num;
    }

    /**
     * Passing -1 here acts the same as the shorter constructor. Any other value is sent, for
     * example questionType 2 becomes question_types=2.
     */
    public GetGeneratorHomeWorkRequest(long box_id, long tech_id, int obj_id, int obj_type,
                                       int mode, int num, int questionType) {
        boxId = box_id;
        techId = tech_id;
        objId = obj_id;
        objType = obj_type;
        this.mode = mode;
        this.num = num;
        this.questionType = questionType;
    }

    @Override
    public String getUrl() {
        return WebUrl.getInstance().getGeneratorHomeWorkUrl();
    }

    @Override
    public String getMethod() {
        return "GET";
    }

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> params = super.getParams();
        // The token is read when getParams runs, not stored, so it belongs to whichever user is
        // logged in at that moment.
        params.add(new BasicNameValuePair("edu24ol_token", UserHepler.getUserToken(BaseApplication
                .getInstance().getApplicationContext())));
        // Each numeric field is sent as a decimal string, so a box id of 12 goes out as "12".
        params.add(new BasicNameValuePair("box_id", String.valueOf(boxId)));
        params.add(new BasicNameValuePair("tech_id", String.valueOf(techId)));
        params.add(new BasicNameValuePair("obj_id", String.valueOf(objId)));
        params.add(new BasicNameValuePair("obj_type", String.valueOf(objType)));
        params.add(new BasicNameValuePair("mode", String.valueOf(mode)));
        params.add(new BasicNameValuePair("num", String.valueOf(num)));
        // -1 is the "no type filter" marker, so the parameter is left out rather than sent as
        // "-1".
        if (questionType != -1) {
            params.add(new BasicNameValuePair("question_types", String.valueOf(questionType)));
        }
        return params;
    }

}
