// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory). WeChat pay can't be reached, so every pay
// result handed on is unpaid (user cancelled) unless a test sets another with setPayResult.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static int sErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /** For tests only: the error code of the pay results handed on from now on. */
    public static void setPayResult(int errCode) {
        sErrCode = errCode;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return id != null;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = new BaseResp();
                resp.errCode = sErrCode;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
