/*
 * Uploads how long a video has been watched, every 30 seconds, while a player has handed over its
 * TimeKeeper. A VideoUploadMessage from the player supplies the TimeKeeper and lesson id through
 * EventBus and starts a loop on a main-thread Handler. Each tick sends the duration in seconds and
 * schedules the next tick. The loop stops when there is no TimeKeeper, no user or no passport, and
 * onDestroy removes any pending tick.
 */
package com.android.tiku.architect.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.android.tiku.architect.common.message.VideoUploadMessage;
import com.android.tiku.architect.common.ui.ijk.TimeKeeper;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.base.DataFailType;
import com.android.tiku.architect.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.utils.StringUtils;
import com.android.tiku.architect.utils.UserHepler;

import de.greenrobot.event.EventBus;

public class TimeKeeperService extends Service implements IEnvironment {


    private TimeKeeper mTimeKeeper;
    private int lid;
    private final int UPLOAD_TIME = 0;
    /**
     * 30 * 1000 ms, so one upload every 30 seconds.
     */
    private final int UPLOAD_PERIOD = 30 * 1000;

    private long mLastDuration;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case UPLOAD_TIME:

                    // Returning here skips the reschedule, which ends the loop until another
                    // VideoUploadMessage or reset() starts it again.
                    if (mTimeKeeper == null || UserHepler.getUser(TimeKeeperService.this) == null
                            || StringUtils.isEmpty(UserHepler.getUser(TimeKeeperService.this).Passport))
                        return;

                    Log.w("TimeKeeperService", "test_9  "
                            + "(int)mTimeKeeper.getDuration()=" + mTimeKeeper.getDuration());

                    // The cast applies before the division, so milliseconds become whole seconds:
                    // 95,400 ms is sent as 95.
                    CommonDataLoader.getInstance().uploadVideoLenSave(TimeKeeperService.this, TimeKeeperService.this,
                            String.valueOf(lid), (int) mTimeKeeper.getDuration() / 1000,
                            mTimeKeeper.getType(), new IBaseLoadHandler() {
                                @Override
                                public void onDataBack(Object object) {
                                    // The result is expected to be a String and is compared
                                    // case-insensitively with "success". Only then is the
                                    // TimeKeeper's temporary duration reset to 0.
                                    if ("success".equals(((String) object).toLowerCase())) {
                                        Log.w("TimeKeeperService", "test_7  " +
                                                "上传进度成功");
                                        mTimeKeeper.setTempDuration(0);
                                    }
                                }

                                @Override
                                public void onDataFail(DataFailType dataFailType) {
                                    Log.w("TimeKeeperService", "test_7  " + "上传进度失败");
                                }
                            });
                    // The next tick is scheduled right away, whatever the upload's result.
                    mHandler.sendEmptyMessageDelayed(UPLOAD_TIME, UPLOAD_PERIOD);
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Required for onEventMainThread to receive messages; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new binder that gives the caller direct access to this service, for
        // example to call reset().
        return new KeeperInner();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mHandler.removeMessages(UPLOAD_TIME);
        mHandler = null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


    /**
     * Replacing the TimeKeeper and lid restarts the 30-second countdown. The "lid" value must be
     * an Integer, since it is unboxed by the cast.
     */
    public void onEventMainThread(VideoUploadMessage msg) {
        switch (msg.type) {
            case VIDEO_ACTIVITY_PASS_DATA:
                Log.w("TimeKeeperService", "test_9  onEventMainThread VIDEO_ACTIVITY_PASS_DATA");
                mTimeKeeper = (TimeKeeper) msg.get("timekeeper");
                lid = (int) msg.get("lid");
                // A pending tick is removed first, so only one upload loop runs.
                mHandler.removeMessages(UPLOAD_TIME);
                mHandler.sendEmptyMessageDelayed(UPLOAD_TIME, UPLOAD_PERIOD);

                break;
            default:
                break;
        }
    }

    /**
     * Switches to another lesson id but keeps the current TimeKeeper, restarting the 30-second
     * countdown.
     */
    public void reset(int lid) {
        this.lid = lid;
        mHandler.removeMessages(UPLOAD_TIME);
        mHandler.sendEmptyMessageDelayed(UPLOAD_TIME, UPLOAD_PERIOD);
    }

    public class KeeperInner extends Binder {
        public TimeKeeperService getInstance() {
            return TimeKeeperService.this;
        }
    }

    @Override
    public String getEnvironmentTag() {
        // The class name serves as the environment tag passed with each upload request.
        return TimeKeeperService.class.getName();
    }
}
