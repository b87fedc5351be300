package com.android.tiku.architect.utils.connetion;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state of the device. */
public class NetUtils {

    /** The states of android.net.NetworkInfo.State. */
    public enum State {CONNECTING, CONNECTED, SUSPENDED, DISCONNECTING, DISCONNECTED, UNKNOWN}

    public static boolean isNetConnected(Context context) {
        return getNetState(context) == State.CONNECTED;
    }

    /** The state of the active network; DISCONNECTED when there is none. */
    public static State getNetState(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? State.DISCONNECTED : State.valueOf(info.getState().name());
    }
}
