/*
 * Implements a video player control overlay: a top bar with back and title, a bottom bar with
 * play, seek bar, times and expand buttons, a screen-lock button, a loading view and a
 * seek-preview panel. Playback goes through a MediaPlayerControl set with setMediaPlayer, and user
 * actions that belong to the host go to an OnMediaControllerClickListener. A Handler on the UI
 * thread drives a once-per-second progress refresh, started by setOnPrepared and stopped by
 * changed(), and an auto-hide that fires four seconds after it is scheduled. Show and hide are
 * animated slides, and a flag set by the top bar's animation listener keeps overlapping animations
 * from starting.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.tiku.architect.R;
import com.android.tiku.architect.utils.AnimationUtils;
import com.android.tiku.architect.utils.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 自定义MediaController组件
 *
 */
public class MediaController_ extends BaseMediaController {
    private static final String TAG = MediaController_.class.getSimpleName();
    private MediaPlayerControl mPlayer;
    private OnMediaControllerClickListener mMcListener;

    private RelativeLayout rl_container;
    private RelativeLayout mRlTop;
    private RelativeLayout mRlBottom;

    private ImageView mIvBack;
    private TextView  mTvTitle;
    private ImageView mIvPlay;
    private ImageView mIvPlayIcon;
    private ImageView mIvExpandOrCollapse;
    private RelativeLayout mRlScreenLock;
    private ImageView mIvScreenLock;

    private TextView  mTvCurrentTime;
    private TextView  mTvSurplusTime;
    private SeekBar   mSeekBar;

    private TextView       mTvTotalTime;
    private TextView       mTvAdvanceTime;
    private RelativeLayout mRlDurationContainer;
    private ImageView      mIvDurationArrow;

    private RelativeLayout mRlLoadingContainer;

    private Callbackhandler mHandler;
    /**
     * Delay in milliseconds before a scheduled HIDE_CONTROLER message hides the bars.
     */
    private static final int DETENTION_TIME = 4 * 1000;

    private static final int PROGRESS_CHANGED = 0;
    private static final int HIDE_CONTROLER   = 1;

    private TranslateAnimation mTopIn;
    private TranslateAnimation mTopOut;
    private TranslateAnimation mBottomIn;
    private TranslateAnimation mBottomOut;
    /**
     * True only while mTopIn or mTopOut runs; the bottom animations have no listener, so they
     * never change this flag.
     */
    private boolean            mIsDoingAnimation;
    private final long DEFAULT_ANIM_DURATION = 500;

    /**
     * When false, the progress loop clears the seek bar's secondary (buffer) progress instead of
     * setting it.
     */
    private boolean isOnline;
    private boolean isControllerShowing;
    private boolean isPaused;
    /**
     * Toggled only by the lock button; it decides whether showController re-enables the controls
     * and whether the lock button stays visible after hiding.
     */
    private boolean isScreenLock;

    public MediaController_(Context context) {
        super(context);
        init();
    }

    public MediaController_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaController_(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor, before inflation finishes. The handler uses the looper of the
     * constructing thread, normally the UI thread. The listener goes only on the top animations,
     * so they alone track whether an animation is running.
     */
    private void init() {
        mTopIn = AnimationUtils.getTopInAnimation(DEFAULT_ANIM_DURATION);
        mTopOut = AnimationUtils.getTopOutAnimation(DEFAULT_ANIM_DURATION);
        mBottomIn = AnimationUtils.getBottomInAnimation(DEFAULT_ANIM_DURATION);
        mBottomOut = AnimationUtils.getBottomOutAnimation(DEFAULT_ANIM_DURATION);
        mTopIn.setAnimationListener(mAnimationListener);
        mTopOut.setAnimationListener(mAnimationListener);
        mHandler = new Callbackhandler(this);
    }


    @Override
    protected void onFinishInflate() {
        // Child views come from this view's inflated layout, so every id looked up here must exist
        // in it. initListener comes after the lookups because it dereferences these fields.
        rl_container = (RelativeLayout) findViewById(R.id.rl_container);

        mRlTop = (RelativeLayout) findViewById(R.id.rl_top);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvPlay = (ImageView) findViewById(R.id.iv_play);
        mIvExpandOrCollapse = (ImageView) findViewById(R.id.cb_expand_collapse);

        mTvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        mTvSurplusTime = (TextView) findViewById(R.id.tv_surplus_time);
        mSeekBar = (SeekBar) findViewById(R.id.sb_seekbar);

        mRlDurationContainer = (RelativeLayout) findViewById(R.id.rl_duration_container);
        mIvDurationArrow = (ImageView) findViewById(R.id.iv_duration_arrow);
        mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);
        mTvAdvanceTime = (TextView) findViewById(R.id.tv_advanve_time);

        mRlLoadingContainer = (RelativeLayout) findViewById(R.id.rl_loading_container);

        mIvPlayIcon = (ImageView) findViewById(R.id.iv_play_icon);

        mRlScreenLock = (RelativeLayout) findViewById(R.id.rl_screen_lock);
        mIvScreenLock = (ImageView) findViewById(R.id.iv_screen_lock);

        initListener();
        super.onFinishInflate();
    }

    /**
     * true shows the pause selector and false shows the play selector; every caller passes the
     * current paused state.
     */
    public void setBtnPlayStatus(boolean paused) {
        if (paused) {
            mIvPlay.setImageDrawable(
                    getResources().getDrawable(R.drawable.selector_controller_pause));
        } else {
            mIvPlay.setImageDrawable(
                    getResources().getDrawable(R.drawable.selector_controller_play));
        }
    }

    /**
     * Fills the seek-preview panel. Milliseconds are truncated to whole seconds, and minutes are
     * not wrapped at 60; for example 3725000 ms gives "62:05".
     */
    private void updateDurationTime(int curTime, int totalTime) {
        int currendMinesInt   = (curTime / 1000) / 60;
        int currendSecsInt    = (curTime / 1000) % 60;
        int totalMinesInt     = (totalTime / 1000) / 60;
        int totalSecsInt      = (totalTime / 1000) % 60;
        String currendMinutes = String.format("%02d:%02d", currendMinesInt, currendSecsInt);
        String totalMinutes   = String.format("%02d:%02d", totalMinesInt, totalSecsInt);
        mTvAdvanceTime.setText(currendMinutes);
        mTvTotalTime.setText("/" + totalMinutes);
    }

    /**
     * Writes mm:ss into the two bottom time labels. Both callers pass the total duration or the
     * seek bar max as the second value, so the right label shows the full length. For example,
     * 125000 and 600000 give "02:05" and "10:00".
     */
    private void updateTime(int curTime, int surplusTime) {
        int curMinesInt     = (curTime / 1000) / 60;
        int curSecsInt      = (curTime / 1000) % 60;
        int surplusMinesInt = (surplusTime / 1000) / 60;
        int surplusSecsInt  = (surplusTime / 1000) % 60;

        String curMinutes     = String.format("%02d:%02d", curMinesInt, curSecsInt);
        String surplusMinutes = String.format("%02d:%02d", surplusMinesInt, surplusSecsInt);
        mTvCurrentTime.setText(curMinutes);
        mTvSurplusTime.setText(surplusMinutes);
    }

    /**
     * Turns back, play, centre play icon, expand and seek bar off while locked and on again when
     * unlocked. The lock button itself stays usable.
     */
    public void setBtnScreenLockStatus(boolean isScreenLock) {
        if (isScreenLock) {
            mIvScreenLock.setImageResource(R.mipmap.video_screen_lock_close);

            //锁屏状态下下，返回，暂停/播放，全屏功能不可用
            mIvBack.setEnabled(false);
            mIvPlay.setEnabled(false);
            mIvPlayIcon.setEnabled(false);
            mIvExpandOrCollapse.setEnabled(false);
            mSeekBar.setEnabled(false);

        } else {
            mIvScreenLock.setImageResource(R.mipmap.video_screen_lock_open);

            mIvBack.setEnabled(true);
            mIvPlay.setEnabled(true);
            mIvPlayIcon.setEnabled(true);
            mIvExpandOrCollapse.setEnabled(true);
            mSeekBar.setEnabled(true);
        }
    }

    /**
     * Any pending auto-hide is cancelled first, so a scheduled hide cannot re-run this. Views are
     * set GONE later, when mTopOut ends. If an animation is running, nothing animates but the
     * controller is still marked hidden.
     */
    public void hideController() {
        mHandler.removeMessages(HIDE_CONTROLER);
        if (!mIsDoingAnimation) {
            mRlTop.startAnimation(mTopOut);
            mRlBottom.startAnimation(mBottomOut);
        }

        isControllerShowing = false;
    }

    /**
     * mMcListener must be set before this is called, since it is asked for orientation without a
     * null check. The lock button is shown only in horizontal orientation. Controls are re-enabled
     * here, after being disabled when hidden, unless the screen is locked.
     */
    public void showController() {
        if (!mIsDoingAnimation) {
            rl_container.setVisibility(VISIBLE);
            mRlTop.setVisibility(VISIBLE);
            mRlBottom.setVisibility(VISIBLE);

            if (mMcListener.iScreenHorizontal()) {
                mRlScreenLock.setVisibility(VISIBLE);
            }

            mRlTop.startAnimation(mTopIn);
            mRlBottom.startAnimation(mBottomIn);

            // While the screen is locked these stay disabled.
            mSeekBar.setEnabled(!isScreenLock);
            mIvPlay.setEnabled(!isScreenLock);
            mIvExpandOrCollapse.setEnabled(!isScreenLock);
            mIvBack.setEnabled(!isScreenLock);
        }
        isControllerShowing = true;
    }

    public boolean isShowing() {
        return isControllerShowing;
    }

    public OnMediaControllerClickListener getMcListener() {
        return mMcListener;
    }

    public void setMcListener(
            OnMediaControllerClickListener mMcListener) {
        this.mMcListener = mMcListener;
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    /**
     * Schedules a hide without removing earlier ones, so repeated calls queue several hide
     * messages.
     */
    public void hideControllerMessage() {
        mHandler.sendMessageDelayed(
                mHandler.obtainMessage(HIDE_CONTROLER), DETENTION_TIME);
    }

    public void hideBtnPlayIcon() {
        mIvPlayIcon.setVisibility(GONE);
    }

    public void showLoading() {
        mRlLoadingContainer.setVisibility(VISIBLE);
    }

    public void hideLoading() {
        mRlLoadingContainer.setVisibility(GONE);
    }

    public void setVideoTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Needs mPlayer set. The seek bar's max becomes the duration, so its progress uses the
     * player's position units. Playback starts and the progress loop begins. Each call posts one
     * more PROGRESS_CHANGED, so calling again without changed() runs a second loop.
     */
    public void setOnPrepared() {
        mSeekBar.setMax(mPlayer.getDuration());
        mPlayer.start();

        setBtnPlayStatus(false);
        isPaused = false;

        mHandler.sendEmptyMessage(PROGRESS_CHANGED);

        if (mRlLoadingContainer.getVisibility() == VISIBLE) {
            mRlLoadingContainer.setVisibility(GONE);
        }
    }

    /**
     * Stops the progress loop by dropping its pending message; setOnPrepared starts it again.
     */
    public void changed() {
        mHandler.removeMessages(PROGRESS_CHANGED);
    }

    /**
     * The button shows paused even when no player is set; the paused flag changes only when a
     * player exists.
     */
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            isPaused = true;
        }
        setBtnPlayStatus(true);
    }

    /**
     * ********************** listener and handle *************************
     */

    private void initListener() {
        // Works only while playing or already paused, so clicks before playback starts do nothing.
        // Resuming schedules the auto-hide; pausing cancels it, so the bars stay up while paused.
        // isPaused flips after the branch that read it.
        mIvPlay.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }

                if (mPlayer.isPlaying() || isPaused) {
                    if (isPaused) {
                        mPlayer.start();
                        setBtnPlayStatus(false);
                        mIvPlayIcon.setVisibility(GONE);
                        mHandler.removeMessages(HIDE_CONTROLER);
                        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, DETENTION_TIME);
                    } else {
                        mPlayer.pause();
                        setBtnPlayStatus(true);
                        mIvPlayIcon.setVisibility(VISIBLE);
                        mHandler.removeMessages(HIDE_CONTROLER);
                    }

                    isPaused = !isPaused;
                }
            }
        });

        // Same toggle as the bottom play button, without its null and playing checks.
        mIvPlayIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isPaused) {
                    mPlayer.start();
                    setBtnPlayStatus(false);
                    mIvPlayIcon.setVisibility(GONE);
                    mHandler.removeMessages(HIDE_CONTROLER);
                    mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, DETENTION_TIME);
                } else {
                    mPlayer.pause();
                    setBtnPlayStatus(true);
                    mIvPlayIcon.setVisibility(VISIBLE);
                    mHandler.removeMessages(HIDE_CONTROLER);
                }

                isPaused = !isPaused;
            }
        });

        // After toggling and notifying the host, the lock button is hidden at once only when no
        // auto-hide is pending, no top animation is running and playback is not paused. Otherwise
        // it stays until the next hide.
        mRlScreenLock.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isScreenLock = !isScreenLock;
                setBtnScreenLockStatus(isScreenLock);
                mMcListener.onLockScreen(isScreenLock);
                if (!mHandler.hasMessages(HIDE_CONTROLER) && !mIsDoingAnimation && !isPaused) {
                    mRlScreenLock.setVisibility(GONE);
                }
            }
        });

        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMcListener.onBackClick();
            }
        });

        // Fires for programmatic setProgress calls too, so the progress loop and the preview path
        // both refresh the time labels through this listener.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                updateTime(progress, mSeekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the auto-hide so the bars stay while the user drags.
                mHandler.removeMessages(HIDE_CONTROLER);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the released position only when playing or paused, then schedules a
                // hide. Earlier hide messages are not removed first.
                if (mPlayer != null) {
                    if (mPlayer.isPlaying() || isPaused) {
                        mPlayer.seekTo(mSeekBar.getProgress());
                        mIvPlayIcon.setVisibility(GONE);
                        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, DETENTION_TIME);
                    }
                }
            }
        });

        mIvExpandOrCollapse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }

                mMcListener.onExpandOrCollapseClick();
            }
        });
    }

    /**
     * Each click toggles between showing and hiding, based on isControllerShowing rather than on
     * view visibility.
     */
    @Override
    public boolean performClick() {
        if (isControllerShowing) {
            hideController();
        } else {
            showController();
        }
        return super.performClick();
    }

    @Override
    protected long getCurrentProgress() {
        // 0 when no player is set.
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    /**
     * Override hook of BaseMediaController for a previewed position. The value is clamped to the
     * seek bar range: with max 60000, 75000 becomes 60000 and -500 becomes 0. It shows the preview
     * panel and moves the seek bar without seeking; seeking goes through seekTo.
     */
    @Override
    protected void onProgressChanged(long changedValue) {
        if (mPlayer != null) {

            if (changedValue > mSeekBar.getMax()) {
                changedValue = mSeekBar.getMax();
            }
            if (changedValue < 0) {
                changedValue = 0;
            }

            if (mRlLoadingContainer.getVisibility() == VISIBLE) {
                mRlLoadingContainer.setVisibility(GONE);
            }
            mRlDurationContainer.setVisibility(VISIBLE);
            updateDurationTime((int) changedValue, mSeekBar.getMax());
            mSeekBar.setProgress((int) changedValue);
        }
    }

    @Override
    protected void onVolumeChanged(float changedValue) {

    }

    @Override
    protected void onBrightnessChanged(float changedValue) {

    }

    /**
     * Ends a preview by hiding the panel that onProgressChanged showed.
     */
    @Override
    protected void onChangeCompleted() {
        mRlDurationContainer.setVisibility(GONE);
    }

    @Override
    protected void seekTo(long progress) {
        if (mPlayer != null) {
            mPlayer.seekTo(progress);
        }
    }

    /**
     * Handles both timed jobs and reads the enclosing controller's fields directly.
     * PROGRESS_CHANGED re-posts itself every 1000 ms until changed() removes it.
     */
    class Callbackhandler extends Handler {
        WeakReference<MediaController_> mControllerReference;

        Callbackhandler(MediaController_ controller) {
            mControllerReference = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    int curTime = mPlayer.getCurrentPosition();
                    int totalTime = mPlayer.getDuration();
                    mSeekBar.setProgress(curTime);
                    if (isOnline) {
                        int secProgress = mPlayer.getBufferPercentage();
                        // Converts the buffer percentage to seek bar units; with max 60000 and 50
                        // percent buffered, the secondary progress is 30000.
                        int secProgressTime = mSeekBar.getMax() * secProgress / 100;
                        mSeekBar.setSecondaryProgress(secProgressTime);
                    } else {
                        mSeekBar.setSecondaryProgress(0);
                    }
                    updateTime(curTime, totalTime);
                    sendEmptyMessageDelayed(PROGRESS_CHANGED, 1000);
                    break;
                case HIDE_CONTROLER:
                    hideController();
                    break;
            }
        }
    }

    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // Only mTopIn and mTopOut carry this listener, so both checks match only the top bar's
            // animations.
            if (animation.equals(mTopIn) || animation.equals(mTopOut)) {
                mIsDoingAnimation = true;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Views are hidden only when mTopOut ends, which gives the slide-out time to play. The
            // bottom bar is hidden here too, relying on both animations sharing one duration.
            if (animation.equals(mTopIn) || animation.equals(mTopOut)) {
                mIsDoingAnimation = false;
                if (animation.equals(mTopOut) || animation.equals(mBottomOut)) {
                    rl_container.setVisibility(GONE);
                    mRlTop.setVisibility(GONE);
                    mRlBottom.setVisibility(GONE);
                    //锁屏状态下保留锁屏图标
                    if (!isScreenLock) {
                        mRlScreenLock.setVisibility(GONE);
                    }
                    // Disabled while hidden; showController enables them again based on the lock
                    // state.
                    mIvPlay.setEnabled(false);
                    mIvExpandOrCollapse.setEnabled(false);
                    mIvBack.setEnabled(false);
                    mSeekBar.setEnabled(false);

                    LogUtils.w(TAG,"test_1   onAnimationEnd mRlBottom gone");
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Host callbacks. iScreenHorizontal decides whether showController reveals the lock button,
     * and onLockScreen receives the new lock state after each toggle.
     */
    public interface OnMediaControllerClickListener {
        void onExpandOrCollapseClick();

        void onLockScreen(boolean isScreenLock);

        void onBackClick();

        boolean iScreenHorizontal();
    }

    /**
     * 接口，定义所有组件封装的播放器接口方法
     *
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();

        int getBufferPercentage();
    }

}
