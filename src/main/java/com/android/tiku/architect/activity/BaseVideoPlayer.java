/*
 * Hosts a video player screen that subclasses fill through setBottomContent and start with
 * setUrlAndPlay. It switches the player between portrait and landscape fullscreen in response to
 * the expand button, back presses, the end of playback and device tilt. Orientation state lives in
 * mActivityOrien, isFullScreen and isHandTrunScreen, and onConfigurationChanged applies the
 * matching layout once the system reports the new orientation. A gravity sensor, or the
 * accelerometer when there is none, feeds onSensorChanged, which hands rotation back to the sensor
 * after the device moves far enough from a baseline. The playback position is saved on pause, on
 * info events and while the network is down, and is used to seek when resuming or reconnecting.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.ijk.MediaController;
import com.android.tiku.architect.common.ui.ijk.VitamioLayout;
import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.android.tiku.architect.utils.LogUtils;
import com.android.tiku.architect.utils.ToastUtils;
import com.android.tiku.architect.utils.connetion.ConnectivityReceiver;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.architect.utils.connetion.ReBuildObservable;
import com.android.tiku.architect.utils.connetion.ReBuildObserver;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Abstract base that receives media controller button callbacks, container size changes, sensor
 * readings and network state changes. It registers itself with ConnectivityReceiver in onCreate
 * and removes itself in onDestroy.
 */
public abstract class BaseVideoPlayer extends BaseActivity implements MediaController.OnMediaControllerClickListener,
                                                                VitamioLayout.OnSizeChangeListener,
                                                                SensorEventListener,
                                                                ReBuildObserver<ConnectivityReceiver.NetState> {

    private static final int MSG_UPDATE_POSITION = 0x0;
    // 更新position的间隔
    private static int DEFAULT_UPDATE_INTERVAL = 2000;
    //视频资源地址
    private Uri         mUri;
    private VideoView   mVideoView;
    private LinearLayout mRoot;
    private MediaController mMediaController;

    //锁屏电话等,显示的图片
    private ImageView   mBg;
    private VitamioLayout mVitamioLayout;

    /**
     * Position to seek to when playback resumes. It is written in onPause, on every info event, on
     * network loss and by WeakHandler polling, and stays zero until one of these runs.
     */
    private int         mCurrentPosition;

    //当前屏幕方向
    private int         mActivityOrien;

    /**
     * True while the landscape fullscreen layout is in effect. It is set by onConfigurationChanged
     * and onExpandOrCollapseClick, and reset by onPrepared.
     */
    private boolean isFullScreen;

    /**
     * Set when the expand button requested reverse landscape, so that the next landscape
     * configuration change keeps reverse landscape and then clears the flag.
     */
    private boolean isHandTrunScreen;

    private Handler mHandler;

    private SensorManager mSM;

    private Sensor mSensor;

    private Sensor mAccSensor;   //加速度传感器

    /**
     * Baseline reading that tilt is measured against. It is captured on the first sensor event
     * after the code itself changes orientation, and stays all zeros until then.
     */
    private float[] mSensorValues;

    /**
     * Most recent sensor reading. showSensorValueChange uses it to tell which way the device is
     * turned when landscape arrives.
     */
    private float[] mLatestSensorValues;

    /**
     * Set whenever the code requests an orientation itself. The next sensor event consumes the
     * flag by recording a new baseline.
     */
    private boolean mManulChangeScreenOrin;

    private CryErrorPage mErrorPage;

    /**
     * While true, onSensorChanged never returns rotation to the sensor.
     */
    private boolean mScreenLock;

    /**
     * Derived from the latest reading when landscape arrives. When it is true, reverse landscape
     * is recorded instead of landscape.
     */
    private boolean isClockwise;

    /**
     * Order matters here: views are looked up before listeners are wired to them. initSensor must
     * also run before the first onResume, which registers the sensor chosen there.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_video_player);
        mRoot = (LinearLayout) findViewById(R.id.llyt_root);
        mVideoView = (VideoView) findViewById(R.id.videoview);
        mMediaController = (MediaController) findViewById(R.id.media_controller);
        mBg = (ImageView) findViewById(R.id.video_bg);
        mVitamioLayout = (VitamioLayout) findViewById(R.id.video_container);
        mErrorPage = (CryErrorPage) findViewById(R.id.rlyt_error_pager);
        mErrorPage.setOnBackClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                BaseVideoPlayer.this.finish();
            }
        });
        // Drives position polling while the network is down. It holds the activity only weakly, so
        // pending delayed messages do not keep it reachable.
        mHandler = new WeakHandler(this);
        //将其交给mediaContoller 控制
        mVideoView.setMediaController(mMediaController);
        //用于确定Controller是否全屏
        mMediaController.setMcListener(this);
        mVitamioLayout.setMode(VitamioLayout.MODE_PORTRAIT);
        mVitamioLayout.setOnSizeChangeListener(this);
        ConnectivityReceiver.instance().getObservable().addObserver(this);
        initWindows();
        setFullScreen(false);
        initSensor();
        //初始化视频界面
        initVideoView();
    }

    @Override protected void onResume() {
        super.onResume();
        //继续播放视频
        resumePlayer();
        // initSensor sets up only one of the two sensors, preferring gravity, so the matching one
        // is registered here. onPause unregisters the same sensor.
        if (mSM != null) {
            if (mSensor != null) {
                mSM.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                mSM.registerListener(this, mAccSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * 恢复播放
     */
    private void resumePlayer() {
        if (mVideoView != null) {
            // Seeks to the position saved in onPause so playback continues where it stopped. If no
            // position has been recorded yet, this is zero.
            mVideoView.seekTo(mCurrentPosition);
            mVideoView.start();
            if (mMediaController != null ) {
                mMediaController.hideBtnPlayIcon();
                mMediaController.showLoading();
            }
        }
    }

    @Override protected void onPause() {
        super.onPause();
        //onPause的时候让mVideoView暂停
        mCurrentPosition = mVideoView.getCurrentPosition();
        mMediaController.pause();
        if (mSM != null) {
            if (mSensor != null) {
                mSM.unregisterListener(this, mSensor);
            } else {
                mSM.unregisterListener(this, mAccSensor);
            }
        }
    }

    public void setBottomContent(int layout) {
        LayoutInflater.from(this).inflate(layout, mRoot);
    }

    /**
     * Parses the url, sets the title, stops any current playback, hides the background image and
     * hands the new URI to the video view. Setup then continues through the listeners installed in
     * initVideoView.
     */
    public void setUrlAndPlay(String url, String name) {
        this.mUri = Uri.parse(url);
        mMediaController.setVideoTitle(name);
        if (mUri != null && mVideoView != null) {
            mMediaController.showLoading();
            LogUtils.w("BaseVideoPlayer", "test_6 startPlay  mRlLoadingContainer.visible");
            //停止播放
            mVideoView.stopPlayback();
            //背景图消失
            mBg.setVisibility(View.GONE);
            mVideoView.setVideoURI(mUri);
        }
    }

    public void setErrorPageRes(int id, String msg) {
        // Chained setters on the error page: image, message text and a visible header.
        mErrorPage.setImageRes(id).setErrorDest(msg).showHeader(true);
    }

    public void showErrorPage(boolean show) {
        mErrorPage.show(show);
    }


    /**
     * onConfigurationChanged的回调函数，告知Activity屏幕方向的改变事件
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        // Applies the layout for the orientation the system switched to. mActivityOrien is updated
        // here as well, so it matches the actual screen even after a sensor-driven rotation.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                mVitamioLayout.setMode(VitamioLayout.MODE_PORTRAIT);
                isFullScreen = false;
                mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                mVideoView.setVideoLayout(1);
                //退出全屏
                setFullScreen(false);
                //设置按钮状态
                mMediaController.setBtnExpandCollapseStatus(true);
                if (mMediaController.isDurationContainerShow()) {
                    mMediaController.setDurationContainerHide();
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                mVitamioLayout.setMode(VitamioLayout.MODE_LANDSCAPE);
                isFullScreen = true;
                // Reads the latest tilt to choose between landscape and reverse landscape.
                showSensorValueChange();

                // Plain landscape is used only when neither the expand button nor the tilt check
                // asked for reverse. Otherwise reverse landscape is recorded, and the button flag
                // is cleared so it affects a single change.
                if (!isHandTrunScreen && !isClockwise) {
                    mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    isHandTrunScreen = false;
                }

                //设置视频画面:全屏
                mVideoView.setVideoLayout(3);
                //进行全屏设置
                setFullScreen(true);
                //改变按钮
                mMediaController.setBtnExpandCollapseStatus(false);
                if (mMediaController.isDurationContainerShow()) {
                    mMediaController.setDurationContainerHide();
                }
                break;
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops playback only if it is still playing, then detaches the network observer added in
        // onCreate.
        if (mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
        }
        ConnectivityReceiver.instance().getObservable().deleteObserver(this);
    }

    private void showSensorValueChange() {
        // The two branches together mean x below zero with y nonzero. For example, (-9.5, 0.8,
        // 1.0) gives true, (9.5, 0.8, 1.0) gives false, and (-9.5, 0, 1.0) gives false because y
        // is exactly zero.
        if ((mLatestSensorValues[0] < 0 && mLatestSensorValues[1] > 0) || (mLatestSensorValues[0] < 0 && mLatestSensorValues[1] < 0)) {
            isClockwise = true;
        } else {
            isClockwise = false;
        }
    }

    private void initVideoView() {
        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(IMediaPlayer mp) {
                //准备完成，初始化一些参数
                isFullScreen = false;
                //初始化mControllerView
                mMediaController.setOnPrepared();
            }
        });
        mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Every info event refreshes the saved position, not just the buffering events
                // handled below.
                mCurrentPosition = mVideoView.getCurrentPosition();
                //buffering
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mMediaController.showLoading();
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mMediaController.hideLoading();
                        break;
                }
                return true;
            }
        });
        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override public boolean onError(IMediaPlayer mp, int what, int extra) {
                // Stops playback and returns true, which marks the error as handled by this
                // listener.
                if (mVideoView != null) {
                    mVideoView.stopPlayback();
                }
                return true;
            }
        });
        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(IMediaPlayer mp) {
                //判断下是否是全屏
                if (mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    //设置竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mManulChangeScreenOrin = true;
                     //更新当前屏幕方向
                    mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                }
                if (mVideoView != null) {
                    //播放完成，切换为播放按钮
                    mMediaController.pausePlayer();
                }
            }
        });
    }


    private void initWindows() {
        // Keeps the screen on for the whole life of this window.
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initSensor() {
        mSensorValues = new float[3];
        mLatestSensorValues = new float[3];
        // 传感器管理器
        mSM = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        // 优先使用重力传感器，没有则使用加速度传感器
        mSensor = mSM.getDefaultSensor(Sensor.TYPE_GRAVITY);
        if (mSensor == null) {
            mAccSensor = mSM.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // Starts in portrait, matching the portrait layout mode set in onCreate.
        mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 设置窗口是否全屏
     */
    private void setFullScreen(boolean full) {
        // Toggles only the FLAG_FULLSCREEN bit and leaves other window flags, such as
        // keep-screen-on from initWindows, as they are.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        if (full) {
            wl.flags |= LayoutParams.FLAG_FULLSCREEN;
        } else {
            wl.flags &= ~LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(wl);
    }

    /**
     * In landscape, the back button returns to portrait. In portrait, it stops playback and closes
     * the screen.
     */
    @Override public void onBackClick() {
        if (mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            || mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mManulChangeScreenOrin = true;
            //更新当前屏幕方向
            mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            mVideoView.stopPlayback();
            finish();
        }
    }


    @Override
    public void onExpandOrCollapseClick() {
        // isFullScreen picks the direction. Entering fullscreen always requests reverse landscape
        // and sets isHandTrunScreen so that onConfigurationChanged keeps it.
        // mManulChangeScreenOrin is set in both branches, even when the video view is null.
        if (isFullScreen) {
            // 全屏退出竖屏
            if (mVideoView != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                //更新当前屏幕方向
                mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                isFullScreen = false;
            }
        } else {
            // 竖屏全屏
            if (mVideoView != null) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                //更新当前屏幕方向
                mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                isHandTrunScreen = true;
                isFullScreen = true;
            }
        }
        mManulChangeScreenOrin = true;
    }

    @Override public void onLockScreen(boolean lock) {
        mScreenLock = lock;
        if (lock) {
            // Locking pins the current orientation. Unlocking hands rotation back to the sensor at
            // once.
            setRequestedOrientation(mActivityOrien);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    @Override
    public boolean iScreenHorizontal() {
        // Reports landscape for either landscape direction.
        return mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
    }


    /**
     * 窗口改变的时候调用的函数，便于上下非全屏播放视频号的调整布局
     */
    @Override public void onSizeChange() {
        // Reapplies video layout 3, the one also used for landscape, whenever the container
        // changes size.
        mVideoView.setVideoLayout(3);
    }


    /**
     * 当传感器精度改变时回调该方法，一般无需处理
     *
     * @param sensor
     * @param accuracy
     */
    @Override public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 当传感器的值发生变化时回调该方法
     *
     * @param event
     */
    @Override public void onSensorChanged(SensorEvent event) {
        // Ignores readings from any sensor other than the one chosen in initSensor.
        if (event.sensor == mSensor || event.sensor == mAccSensor) {
            float[] values = event.values;

            // The first reading after a manual switch becomes the baseline.
            if (mManulChangeScreenOrin) {
                mSensorValues[0] = values[0];
                mSensorValues[1] = values[1];
                mSensorValues[2] = values[2];
                mManulChangeScreenOrin = false;
            }
            mLatestSensorValues[0] = values[0];
            mLatestSensorValues[1] = values[1];
            mLatestSensorValues[2] = values[2];

            // Worked case: a baseline of (0, 9.8, 0) is taken in portrait, and turning the device
            // gives about (9.8, 0, 0). That is an x change of 9.8, which is at least 8, so
            // rotation goes back to the sensor. Changes under 8 on every axis keep the manual
            // orientation. Before any baseline exists, any axis of magnitude 8 or more triggers
            // the switch.
            if (!mScreenLock && mActivityOrien != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                if (Math.abs(mSensorValues[0] - values[0]) >= 8 || Math.abs(mSensorValues[1] - values[1]) >= 8 ||
                        Math.abs(mSensorValues[2] - values[2]) >= 8) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                }
            }
        }
    }


    @Override public void onBackPressed() {
        // Matches onBackClick in landscape. In portrait, it defers to the default back behavior
        // instead of stopping playback explicitly.
        if (mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || mActivityOrien == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            //全屏状态，先改为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mManulChangeScreenOrin = true;
            //更新当前屏幕方向
            mActivityOrien = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 处理网络连接改变
     * ConnectivityReceiver监听到网络改变，最终会走到这里来。
     *
     * @param observable 数据被观察者
     * @param data       数据
     */
    @Override
    public void update(ReBuildObservable observable, ConnectivityReceiver.NetState data) {
        //断网时记录播放位置
        if ((data.mCurrentState.equals(NetUtils.State.DISCONNECTED) || data.mCurrentState.equals(NetUtils.State.SUSPENDED))
                && mVideoView.isPlaying()) {
            // Losing the network while playing shows a toast, saves the position and starts
            // polling every DEFAULT_UPDATE_INTERVAL (2000). Polling keeps the saved position
            // following playback for as long as it continues.
            ToastUtils.showShort(this, getResources().getString(R.string.no_net_please_check_net_connection));
            mCurrentPosition = mVideoView.getCurrentPosition();
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_POSITION, DEFAULT_UPDATE_INTERVAL);
        }
        // Recovery path: going from disconnected, suspended or connecting to connected restarts a
        // stopped player at the saved position. If the player is still playing, nothing happens.
        if ((data.mHistoryState.equals(NetUtils.State.DISCONNECTED) || data.mHistoryState.equals(NetUtils.State.SUSPENDED)
                || data.mHistoryState.equals(NetUtils.State.CONNECTING)) && data.mCurrentState.equals(NetUtils.State.CONNECTED)) {
            if (mVideoView != null && !mVideoView.isPlaying()) {
                mVideoView.seekTo(mCurrentPosition);
                mVideoView.restart();
                if (mMediaController != null ) {
                    mMediaController.hideBtnPlayIcon();
                    mMediaController.showLoading();
                }
            }
        }
    }

    /**
     * 使用弱引用Handler解决内存泄漏
     */
    private static class WeakHandler extends Handler {

        /**
         * Weak reference so that the handler does not keep the activity alive.
         */
        WeakReference<BaseVideoPlayer> mRef;

        WeakHandler(BaseVideoPlayer videoPlayer) {
            mRef = new WeakReference<>(videoPlayer);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseVideoPlayer videoPlayer = mRef.get();
            // The activity has already been collected, so the message is dropped.
            if (videoPlayer == null) return;
            switch (msg.what) {
                case MSG_UPDATE_POSITION:
                    // Polling reschedules itself only while the player is playing, so it ends at
                    // the first check after playback stops.
                    if (videoPlayer.mVideoView.isPlaying()) {
                        videoPlayer.mCurrentPosition = videoPlayer.mVideoView.getCurrentPosition();
                        sendEmptyMessageDelayed(MSG_UPDATE_POSITION, DEFAULT_UPDATE_INTERVAL);
                    }
                    break;
            }
        }
    }
}
