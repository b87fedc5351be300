// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI): the calls the app makes.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
