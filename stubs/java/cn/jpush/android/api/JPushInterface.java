// Stand-in for the JPush push service (cn.jpush.android.api.JPushInterface): the calls the app makes, as no-ops.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
