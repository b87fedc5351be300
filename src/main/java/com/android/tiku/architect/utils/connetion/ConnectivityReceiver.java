package com.android.tiku.architect.utils.connetion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.tiku.architect.common.base.BaseApplication;

/**
 * Follows connectivity changes and tells the observers of getObservable() the state before and after each one.
 * instance() registers it with the application on first use.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /** The network state before (mHistoryState) and after (mCurrentState) a change. */
    public static class NetState {
        public NetUtils.State mHistoryState;
        public NetUtils.State mCurrentState;
    }

    private static ConnectivityReceiver sInstance;

    private final ReBuildObservable<NetState> mObservable = new ReBuildObservable<NetState>();
    private NetUtils.State mState;

    public static synchronized ConnectivityReceiver instance() {
        if (sInstance == null) {
            sInstance = new ConnectivityReceiver();
            BaseApplication app = BaseApplication.getInstance();
            sInstance.mState = NetUtils.getNetState(app);
            app.registerReceiver(sInstance, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return sInstance;
    }

    public ReBuildObservable<NetState> getObservable() {
        return mObservable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetState state = new NetState();
        state.mHistoryState = mState;
        state.mCurrentState = mState = NetUtils.getNetState(context);
        mObservable.notifyObservers(state);
    }
}
