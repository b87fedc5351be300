/*
 * Receives WeChat SDK callbacks for payment. onCreate hands the launching intent to
 * IWXAPI.handleIntent, which calls back onReq or onResp on this activity. onResp turns the result
 * code into a toast and posts a PayMessage on the default EventBus for success or failure, so
 * other screens can react. It then closes the activity.
 */
package com.android.tiku.architect.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.android.tiku.architect.Constants;
import com.android.tiku.architect.common.message.PayMessage;
import com.android.tiku.architect.utils.LogUtils;
import com.android.tiku.architect.utils.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * <pre>
 *     desc   : 微信回调界面
 * </pre>
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID);
        // Without this call, neither onReq nor onResp runs for the incoming intent.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.i("wx handler onReq: " + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils.i("wx handler onResp: str=" + baseResp.errStr + ", code=" + baseResp.errCode);
        // Only ERR_OK and ERR_COMM post events. A cancel or any other code just shows a toast, so
        // listeners waiting on a PayMessage receive nothing in those cases.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 支付成功
                ToastUtils.showLong(getApplicationContext(), "支付成功");

                PayMessage message = new PayMessage(PayMessage.Type.WX_PAY_SUCCESS);
                EventBus.getDefault().post(message);

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 取消支付
                ToastUtils.showLong(getApplicationContext(), "取消支付");
                break;
            case BaseResp.ErrCode.ERR_COMM:
                // 支付失败
                ToastUtils.showLong(getApplicationContext(), "支付失败");

                PayMessage messageFail = new PayMessage(PayMessage.Type.WX_PAY_FAIL);
                EventBus.getDefault().post(messageFail);

                break;
            default:
                // 未知错误
                ToastUtils.showLong(getApplicationContext(), "未知错误");
                break;
        }

        // Runs for every result code, so this screen closes once the response has been handled.
        finish();
    }
}
