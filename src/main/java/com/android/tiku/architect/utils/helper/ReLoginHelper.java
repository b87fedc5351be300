/*
 * Schedules a one-shot alarm that starts BackgroundMultiTaskService after delayTime milliseconds.
 * The alarm carries the last login time and a force flag as extras.
 */
package com.android.tiku.architect.utils.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.android.tiku.architect.service.BackgroundMultiTaskService;

import java.util.concurrent.TimeUnit;

public class ReLoginHelper {
    private Context mContext;

    public ReLoginHelper(Context context) {
        this.mContext = context;
    }

    /**
     * 重试间隔 ms
     */
    public static final int RETRY_TIME = 60000;
    /**
     * 过期时间 ms
     */
    public static final int EXPIRE_TIME = (int) TimeUnit.HOURS.toMillis(12);
    public static final int REQUEST_CODE = 1;

    public void startLoginByAlarm(long lastLoginTime, long delayTime) {
        // Uses force = false, so the service gets the same extras without forcing.
        startLoginByAlarm(lastLoginTime, delayTime, false);
    }

    public void startLoginByAlarm(long lastLoginTime, long delayTime, boolean force) {
        AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext, BackgroundMultiTaskService.class);
        intent.putExtra("lastLoginTime", lastLoginTime);
        intent.putExtra("force", force);
        // A fixed request code plus FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras. Each call therefore replaces any pending alarm rather than adding another.
        PendingIntent sender = PendingIntent.getService(mContext, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long currTime = SystemClock.elapsedRealtime();
        // ELAPSED_REALTIME counts from boot and does not wake the device. With delayTime =
        // RETRY_TIME, the service starts 60 s after now.
        alarmMgr.set(AlarmManager.ELAPSED_REALTIME, currTime + delayTime, sender);

    }
}
