/*
 * Builds the pay URL from the user token and the order's extras, then stores it as the "url" extra
 * before the web view base class runs its onCreate.
 */
package com.android.tiku.architect.alipay;

import android.os.Bundle;

import com.android.tiku.architect.common.base.BaseWebViewActivity;
import com.android.tiku.architect.net.request.GetPayRequest;
import com.android.tiku.architect.utils.UserHepler;

import java.util.HashMap;
import java.util.Map;

/** Pay page: loads the third-party pay URL for the order in the extras. */
public class PayWebActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Map<String, String> request = new HashMap<>();
        request.put("token", UserHepler.getUserToken(this));
        request.put("orderCode", getIntent().getStringExtra("orderId"));
        // chId is the int extra "type" as a string, "0" when the extra is absent.
        request.put("chId", String.valueOf(getIntent().getIntExtra("type", 0)));
        // Set before super.onCreate, so anything the base onCreate reads from the "url" extra
        // already sees it.
        getIntent().putExtra("url", new GetPayRequest(request).buildRequest(getEnvironmentTag()).urlString());
        super.onCreate(savedInstanceState);
    }
}
