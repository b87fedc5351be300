/*
 * Drives a video player overlay with a top bar, a bottom bar (play button, seek bar, times), a
 * loading view, a large center play icon and a screen-lock button, all acting on a
 * MediaPlayerControl passed to setMediaPlayer. Timing goes through one Handler: PROGRESS_CHANGED
 * reposts itself every second to refresh the seek bar and labels, and HIDE_CONTROLER, usually sent
 * 4000 ms after an interaction, slides the bars out. onTouchEvent separates taps from drags: a tap
 * toggles the bars, and a mostly horizontal drag scrubs the position and seeks on release. The
 * child views are looked up in onFinishInflate, and setMediaPlayer and setMcListener must be
 * called before player callbacks, clicks or touches arrive.
 */
package com.android.tiku.architect.common.ui.ijk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.tiku.architect.R;
import com.android.tiku.architect.utils.AnimationUtils;
import com.android.tiku.architect.utils.LogUtils;

public class MediaController extends RelativeLayout {
    private static final String TAG = MediaController.class.getSimpleName();
    private static final int HIDE_CONTROLER = 1;
    private static final int PROGRESS_CHANGED = 0;
    /**
     * Delay in milliseconds before a posted HIDE_CONTROLER message hides the bars.
     */
    private static final int DETENTION_TIME = 4000;
    private static final int PAUSE = 3;
    /**
     * Minimum gap in milliseconds between accepted play clicks, and between accepted taps on the
     * view; a second click within 800 ms is dropped.
     */
    private static long CLICK_INTERVAL = 800;

    /**
     * Time of the last accepted tap in onTouchEvent, compared against CLICK_INTERVAL.
     */
    private long lastTapTime;
    /**
     * Shared by both play buttons, so a click on one also blocks a click on the other for
     * CLICK_INTERVAL.
     */
    private long lastPlayClickTime;

    private MediaPlayerControl mPlayer;
    /**
     * Toggled by both play buttons and by pausePlayer; while it is false and the player is not
     * playing, the play button and the seek bar release ignore input.
     */
    private boolean isPaused = false;//全局的播放暂停的
    /**
     * No method in this class assigns it, so it stays false and each progress tick clears the
     * secondary progress.
     */
    private boolean isOnline = false;


    /**
     * True while the top bar's in or out animation runs; only mAnimationListener sets and clears
     * it. While it is true, show and hide requests start no animation.
     */
    private boolean mIsDoingAnimation = false;
    /**
     * Starts true and is updated by showController and hideController, even when they skip the
     * animation.
     */
    private boolean isControllerHidden = true;
    /**
     * While true, onTouchEvent consumes every touch without acting, and the bar controls are
     * disabled.
     */
    private boolean isScreenLock;

    private long DEFAULT_ANIM_DURATION = 500;

    private TranslateAnimation mTopIn, mTopOut, mBottomIn, mBottomOut;


    private RelativeLayout rl_container;
    private RelativeLayout mRlTop;
    private RelativeLayout mRlBottom;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvPlay;
    private ImageView mIvExpandOrCollapse;
    private TextView mTvCurrentTime;
    private TextView mTvSurplusTime;
    private SeekBar mSeekBar;
    private RelativeLayout mRlLoadingContainer;
    private ImageView mIvPlayIcon;

    private RelativeLayout mRlScreenLock;
    private ImageView mIvScreenLock;
    /**
     * Set by tendToMove once a drag passes the touch slop and cleared by reset.
     */
    private boolean isMoving;
    /**
     * System touch slop in pixels; tendToMove compares squared distances against its square.
     */
    private int mTouchSlop;

    private OnMediaControllerClickListener mMcListener;
    /**
     * Kind of the current gesture, one of the TOUCH_MODE_ constants; tendToMove picks it once per
     * drag, and reset puts it back to TOUCH_MODE_TAP.
     */
    private int mTouchMode;
    private final int TOUCH_MODE_TAP = 0;
    private final int TOUCH_MODE_TAP_TIMEOUT = 1;
    private final int TOUCH_MODE_ADJUST_BRIGHTNESS = 2;
    private final int TOUCH_MODE_ADJUST_VOLUME = 3;
    private final int TOUCH_MODE_ADJUST_PROGRESS = 4;
    private float mDownX;
    private float mDownY;
    /**
     * View width from onSizeChanged; a drag across the full width maps to the whole seek bar
     * range.
     */
    private int mWidth;
    /**
     * Target position in seek bar units, computed during a horizontal drag and passed to seekTo on
     * release.
     */
    private long mForwardOrBackwardProgress;
    private long mProgressForwardFactor;
    private RelativeLayout mRlDurationContainer;
    private ImageView mIvDurationArrow;
    private TextView mTvTotalTime;
    private TextView mTvAdvanceTime;
    private int mHeight;
    /**
     * Decides drag direction: a drag counts as horizontal while its vertical offset is under twice
     * the horizontal one.
     */
    private final float VALVE = 2.0f;
    /**
     * Horizontal offset of the previous move event, used to choose the forward or back arrow.
     */
    float proMoveX = 0.0f;
    /**
     * Seek bar progress at ACTION_DOWN; drag offsets are added to it.
     */
    private long mInitProgress;

    /**
     * Pauses the player and shows the paused image; isPaused is toggled rather than set, so it
     * ends true only when it was false beforehand.
     */
    public void pausePlayer() {
        mPlayer.pause();
        setBtnPlayStatus(true);
        isPaused = !isPaused;
    }

    /**
     * Wires the click and seek listeners to the views found in onFinishInflate; the play button,
     * the play icon and the seek bar all read and update isPaused and the HIDE_CONTROLER timer.
     */
    private void initListener() {
        mIvPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null)
                    return;
                // A click does nothing until playback has started, that is, while the player is
                // neither playing nor paused by this view.
                if (!mPlayer.isPlaying() && !isPaused)//不是播放状态，也不是暂停状态，直接返回
                    return;

                //防止快速点击,增加时间的控制
                long time = System.currentTimeMillis();
                if (time - lastPlayClickTime < CLICK_INTERVAL) {
                    return;
                }
                lastPlayClickTime = time;


                // Resuming restarts the 4000 ms hide timer, while pausing cancels it so the bars
                // stay up. Calling removeMessages first keeps at most one hide message pending.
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
        // The center play icon toggles play and pause the same way as the bar button, but without
        // the null and not-started checks.
        mIvPlayIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                long time = System.currentTimeMillis();
                if (time - lastPlayClickTime < CLICK_INTERVAL) {
                    return;
                }
                lastPlayClickTime = time;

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

        mRlScreenLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the lock disables or enables the bar controls and reports the new state
                // to the listener, which must already be set.
                isScreenLock = !isScreenLock;
                setBtnScreenLockStatus(isScreenLock);

                mMcListener.onLockScreen(isScreenLock);

                // When no hide message is pending, no animation runs and playback is not paused,
                // no pending hide animation will remove the lock button, so it is hidden at once.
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
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
                // Keeps the time labels in step with the thumb, for user drags and for setProgress
                // calls from the progress tick alike.
                updateTime(progress, mSeekBar.getMax());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Cancels the auto hide while the user holds the thumb.
                mHandler.removeMessages(HIDE_CONTROLER);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                if (mPlayer == null)
                    return;
                if (!mPlayer.isPlaying() && !isPaused)
                    return;

                // Seeks to the released thumb position, whose range is the duration set in
                // setOnPrepared, then restarts the 4000 ms hide timer.
                mPlayer.seekTo(mSeekBar.getProgress());
                mIvPlayIcon.setVisibility(GONE);
                mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, DETENTION_TIME);
            }
        });

        mIvExpandOrCollapse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null)
                    return;
                // Only forwards the click; the listener decides what expanding or collapsing does.
                mMcListener.onExpandOrCollapseClick();

            }
        });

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
     * Call once the player is prepared. It sets the seek bar range to the duration, starts
     * playback and starts the once-per-second PROGRESS_CHANGED loop.
     */
    public void setOnPrepared() {
        mSeekBar.setMax(mPlayer.getDuration());

        mPlayer.start();
        setBtnPlayStatus(false);
        isPaused = false;

        mHandler.sendEmptyMessage(PROGRESS_CHANGED);
        if (mRlLoadingContainer.getVisibility() == VISIBLE)
            mRlLoadingContainer.setVisibility(GONE);

    }

    /**
     * Stops the progress loop by removing the pending PROGRESS_CHANGED message; setOnPrepared
     * starts it again.
     */
    public void changed() {
        mHandler.removeMessages(PROGRESS_CHANGED);
    }

    /**
     * Unlike pausePlayer, sets isPaused to true outright; the button image changes even when no
     * player is set.
     */
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            isPaused = true;
        }
        setBtnPlayStatus(true);
    }

    public OnMediaControllerClickListener getMcListener() {
        return mMcListener;
    }

    public void setMcListener(OnMediaControllerClickListener mMcListener) {
        this.mMcListener = mMcListener;
    }

    /**
     * Callbacks to the host; showController uses iScreenHorizontal to decide whether the lock
     * button appears.
     */
    public static interface OnMediaControllerClickListener {
        public void onBackClick();

        public boolean iScreenHorizontal();

        public void onLockScreen(boolean isScreenLock);

        public void onExpandOrCollapseClick();
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    /**
     * Player operations the controller uses; positions and duration share the seek bar's units,
     * which updateTime formats as milliseconds.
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

    public MediaController(Context context) {
        super(context);
        init(context);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the controller layout as children of this view; the child lookups and listener
     * wiring happen in onFinishInflate, which the framework calls when this view is itself
     * inflated from XML.
     */
    private void init(Context context) {

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        LayoutInflater.from(context).inflate(R.layout.videoplayer_controller, this);
    }

    /**
     * mWidth is the divisor in setForwardOrBackwardProgress and the split between left-half
     * brightness drags and right-half volume drags.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        LogUtils.w(TAG, "test_1  mWidth=" + mWidth);
    }

    @Override
    protected void onFinishInflate() {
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
        // Both bars animate over 500 ms. Only the top animations get the listener, so the top bar
        // alone drives mIsDoingAnimation and the cleanup after hiding.
        mTopIn = AnimationUtils.getTopInAnimation(DEFAULT_ANIM_DURATION);
        mTopOut = AnimationUtils.getTopOutAnimation(DEFAULT_ANIM_DURATION);
        mBottomIn = AnimationUtils.getBottomInAnimation(DEFAULT_ANIM_DURATION);
        mBottomOut = AnimationUtils.getBottomOutAnimation(DEFAULT_ANIM_DURATION);

        mTopIn.setAnimationListener(mAnimationListener);
        mTopOut.setAnimationListener(mAnimationListener);
        // Listeners are attached last, after every view they touch has been looked up.
        initListener();
        super.onFinishInflate();
    }


    /**
     * Runs on the thread that created the view. PROGRESS_CHANGED refreshes the seek bar and labels
     * from the player and reposts itself after 1000 ms, looping until changed removes it;
     * HIDE_CONTROLER starts the hide animation.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    int curTime = mPlayer.getCurrentPosition();
                    int totalTime = mPlayer.getDuration();
                    // Setting progress fires onProgressChanged, which updates the labels from the
                    // seek bar max; updateTime below writes them again using the player's
                    // duration.
                    mSeekBar.setProgress(curTime);
                    if (isOnline) {
                        //获取网络视频的缓存进度
                        int buffer = mPlayer.getBufferPercentage();//0-100
                        //显示给SeekBar的第二级进度
                        int totalBuffer = mSeekBar.getMax() * buffer;
                        // Scales the buffer percent to the seek range; for example, max 120000 and
                        // buffer 25 give 3000000 / 100 = 30000.
                        int secondProgress = totalBuffer / 100;
                        mSeekBar.setSecondaryProgress(secondProgress);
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
            super.handleMessage(msg);
        }


    };

    /**
     * Cancels any pending auto hide, then slides both bars out; the views become GONE and disabled
     * only when the top-out animation ends. If an animation is already running, nothing slides,
     * but the flag still records hidden.
     */
    public void hideController() {
        mHandler.removeMessages(HIDE_CONTROLER);//如果此时正好有隐藏的message，就移除掉
        if (!mIsDoingAnimation) {
            mRlTop.startAnimation(mTopOut);
            mRlBottom.startAnimation(mBottomOut);
        }
        isControllerHidden = true;
    }

    /**
     * Makes the bars visible, slides them in and re-enables the controls that the hide path
     * disabled; the lock button appears only when the listener reports a horizontal screen. This
     * is skipped while an animation runs, but the flag is still set.
     */
    public void showController() {
        if (!mIsDoingAnimation) {
            rl_container.setVisibility(VISIBLE);

            mRlTop.setVisibility(VISIBLE);
            mRlBottom.setVisibility(VISIBLE);
            //仅仅是横屏才可以显示锁屏按钮
            if (mMcListener.iScreenHorizontal())
                mRlScreenLock.setVisibility(VISIBLE);


            mRlTop.startAnimation(mTopIn);
            mRlBottom.startAnimation(mBottomIn);
            mSeekBar.setEnabled(true);
            mIvPlay.setEnabled(true);
            mIvExpandOrCollapse.setEnabled(true);
            mIvBack.setEnabled(true);

        }
        isControllerHidden = false;
    }

    public boolean isShowing() {
        return !isControllerHidden;
    }

    /**
     * Compares animations with equals; it fires only for mTopIn and mTopOut, the two animations it
     * is attached to.
     */
    private Animation.AnimationListener mAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (animation.equals(mTopIn) || animation.equals(mTopOut)) {
                mIsDoingAnimation = true;
            }

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (animation.equals(mTopIn) || animation.equals(mTopOut)) {
                mIsDoingAnimation = false;
                // When the top bar has slid out, the whole overlay becomes GONE and its controls
                // are disabled so hidden buttons take no clicks; while the screen is locked, the
                // lock button stays so it can be tapped.
                if (animation.equals(mTopOut) || animation.equals(mBottomOut)) {
                    rl_container.setVisibility(GONE);
                    mRlTop.setVisibility(GONE);
                    mRlBottom.setVisibility(GONE);

                    if (!isScreenLock) {
                        mRlScreenLock.setVisibility(GONE);
                    }

                    mIvPlay.setEnabled(false);
                    mIvExpandOrCollapse.setEnabled(false);
                    mIvBack.setEnabled(false);
                    mSeekBar.setEnabled(false);
                    LogUtils.w(TAG, "test_1   onAnimationEnd mRlBottom gone");
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Consumes every event. Touches are ignored while the center play icon shows, while locked, or
     * with no player. tendToMove classifies a gesture once: horizontal drags scrub and seek on
     * release, vertical drags on either half only log, and a release without movement toggles the
     * bars.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIvPlayIcon.getVisibility() == VISIBLE) {
            return true;
        }
        if (isScreenLock) {
            return true;
        }
        if (mPlayer == null)
            return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                proMoveX = 0.0f;
                mDownY = event.getY();
                // Records the seek bar position at touch down as the base for a scrub.
                getInitSettingsValue();

                return true;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX() - mDownX;
                float moveY = event.getY() - mDownY;
                // The arrow points forward when the current offset exceeds the offset of the
                // previous move. On ACTION_DOWN the stored offset is 0.
                if (moveX > proMoveX) {
                    mIvDurationArrow.setImageResource(R.mipmap.fullscress_duration_advance);
                } else {
                    mIvDurationArrow.setImageResource(R.mipmap.fullscress_duration_back);
                }
                proMoveX = moveX;
                // Classification runs on each move until the slop is passed, then stays fixed for
                // the rest of the gesture.
                if (!isMoving) {
                    tendToMove(moveX, moveY);
                }
                if (isMoving) {
                    // Keeps the bars up during a drag by cancelling the auto hide.
                    if (!isControllerHidden) {
                        mHandler.removeMessages(HIDE_CONTROLER);
                    }
                    switch (mTouchMode) {
                        case TOUCH_MODE_TAP:
                            break;
                        case TOUCH_MODE_TAP_TIMEOUT:
                            break;
                        case TOUCH_MODE_ADJUST_BRIGHTNESS:
                            Log.w("test_2", "亮度调节" + String.valueOf(moveY));

                            break;
                        case TOUCH_MODE_ADJUST_VOLUME:
                            Log.w("test_2", "声音调节" + String.valueOf(moveY));

                            break;
                        case TOUCH_MODE_ADJUST_PROGRESS:

                            // Hides a loading view that is showing, so the scrub time overlay is
                            // visible.
                            if (mRlLoadingContainer.getVisibility() == VISIBLE) {
                                mRlLoadingContainer.setVisibility(GONE);
                                LogUtils.w(TAG, "test_6 onTouchEvent TOUCH_MODE_ADJUST_PROGRESS mRlLoadingContainer.gone");
                            }

                            mRlDurationContainer.setVisibility(VISIBLE);
                            setForwardOrBackwardProgress(moveX);


                            break;
                    }

                }
                break;

            case MotionEvent.ACTION_UP:

                if (isMoving) {//滑动结束时处理,没有移动的话按单击处理,避免和单击事件冲突
                    if (mTouchMode != TOUCH_MODE_TAP) {
                        if (mTouchMode == TOUCH_MODE_ADJUST_PROGRESS) {
                            mRlDurationContainer.setVisibility(GONE);
                            // The seek bar already showed the target during the moves; the player
                            // is only asked to seek here, on release.
                            mPlayer.seekTo((int) mForwardOrBackwardProgress);
                            mIvPlayIcon.setVisibility(GONE);
                        }
                    }
                    // Any drag restarts the 4000 ms hide timer.
                    mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, DETENTION_TIME);
                } else {
                    long time = System.currentTimeMillis();
                    // A tap within 800 ms of the last accepted tap returns before reset; no drag
                    // was detected in this branch, so no drag state is left set.
                    if (time - lastTapTime < CLICK_INTERVAL) {
                        return true;
                    }
                    lastTapTime = time;
                    if (isControllerHidden) {
                        showController();
                        LogUtils.w(TAG, "test_5  action_up的时候 showController()");
                        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, DETENTION_TIME);
                    } else {
                        hideController();
                        LogUtils.w(TAG, "test_5  action_up的时候 hideController()");
                    }

                }
                // Clears the drag state so the next gesture is classified anew.
                reset();
        }

        return true;
    }


    private void getInitSettingsValue() {
        mInitProgress = mSeekBar.getProgress();
        mForwardOrBackwardProgress = 0;
    }

    /**
     * Compares the squared distance with the squared slop to avoid a square root: with slop 16, a
     * move of (10, 12) gives 244, under 256, so it is still a tap. Past the slop, a drag adjusts
     * progress when |dy| < 2·|dx|, so (10, 30) is vertical; the down x then picks brightness on
     * the left half or volume on the right.
     */
    private void tendToMove(float moveX, float moveY) {
        int moveDistance = (int) (moveX * moveX + moveY * moveY);
        isMoving = moveDistance > mTouchSlop * mTouchSlop;
        if (isMoving) {
            if (Math.abs(moveY) < Math.abs(moveX) * VALVE) {//进度调节
                mTouchMode = TOUCH_MODE_ADJUST_PROGRESS;
                return;
            }

            if (mDownX < mWidth / 2.0) {//亮度调节
                mTouchMode = TOUCH_MODE_ADJUST_BRIGHTNESS;
            } else {//声音调节
                mTouchMode = TOUCH_MODE_ADJUST_VOLUME;
            }
        }
    }

    public boolean isDurationContainerShow() {
        return mRlDurationContainer.getVisibility() == VISIBLE;
    }

    /**
     * Lets the host cancel a scrub: hides the overlay and clears the target and the drag state
     * without seeking.
     */
    public void setDurationContainerHide() {
        mRlDurationContainer.setVisibility(GONE);
        mForwardOrBackwardProgress = 0;
        reset();
    }

    /**
     * Maps the horizontal offset to seek units through the view width, then clamps the result to
     * [0, max]. With width 1000, max 600000 and base 100000, a 250 px drag adds 150000 for a
     * target of 250000, and a -200 px drag gives -20000, clamped to 0.
     */
    private void setForwardOrBackwardProgress(float moveX) {
        long resultProgress = (long) (moveX * mSeekBar.getMax() / mWidth);
        //快进还是快退
        mForwardOrBackwardProgress = mInitProgress + resultProgress;
        if (mForwardOrBackwardProgress < 0) {
            mForwardOrBackwardProgress = 0;
        } else if (mForwardOrBackwardProgress > mSeekBar.getMax()) {
            mForwardOrBackwardProgress = mSeekBar.getMax();
        }
        updateDurationTime((int) mForwardOrBackwardProgress, mSeekBar.getMax());
        // Moving the thumb here also fires onProgressChanged, which refreshes the bottom labels.
        mSeekBar.setProgress((int) mForwardOrBackwardProgress);
    }

    private void reset() {
        isMoving = false;
        mTouchMode = TOUCH_MODE_TAP;
    }

    /**
     * Schedules a hide after 4000 ms without removing a hide that is already pending.
     */
    public void hideControllerMessage() {
        mHandler.sendMessageDelayed(mHandler.obtainMessage(HIDE_CONTROLER), DETENTION_TIME);
    }

    /**
     * Formats milliseconds as mm:ss for the scrub overlay; minutes do not wrap into hours, so
     * 3725000 ms shows 62:05.
     */
    private void updateDurationTime(int currentPosition, int totalPosition) {
        int currentMinutes = currentPosition / 1000 / 60;
        int currentSeconds = currentPosition / 1000 % 60;
        int totalMinutes = totalPosition / 1000 / 60;
        int totalSeconds = totalPosition / 1000 % 60;
        String currentTimeStr = String.format("%02d:%02d", currentMinutes, currentSeconds);
        String totalTimeStr = String.format("%02d:%02d", totalMinutes, totalSeconds);
        mTvAdvanceTime.setText(currentTimeStr);
        mTvTotalTime.setText("/" + totalTimeStr);
    }

    /**
     * Same mm:ss formatting for the bottom bar; the second label receives the total duration.
     */
    private void updateTime(int currentPosition, int totalPosition) {
        int currentMinutes = currentPosition / 1000 / 60;
        int currentSeconds = currentPosition / 1000 % 60;
        int totalMinutes = totalPosition / 1000 / 60;
        int totalSeconds = totalPosition / 1000 % 60;
        String currentTimeStr = String.format("%02d:%02d", currentMinutes, currentSeconds);
        String surplusTimeStr = String.format("%02d:%02d", totalMinutes, totalSeconds);
        mTvCurrentTime.setText(currentTimeStr);
        mTvSurplusTime.setText(surplusTimeStr);

    }

    /**
     * Refreshes the bottom labels from the player; does nothing when no player is set.
     */
    public void setTotalTime() {
        if (mPlayer != null)
            updateTime(mPlayer.getCurrentPosition(), mPlayer.getDuration());
    }


    /**
     * Refreshes the labels, cancels a pending auto hide so the bars stay up, and shows the playing
     * image if the player is playing; a player must be set.
     */
    public void setControllerInfo(String title) {
        setTotalTime();
        if (mHandler.hasMessages(HIDE_CONTROLER))
            mHandler.removeMessages(HIDE_CONTROLER);


        if (mPlayer.isPlaying()) {
            setBtnPlayStatus(false);
            LogUtils.w(TAG, "test_1   setControllerinfo()");
        }
    }

    /**
     * true shows the pause-state drawable and false the play-state one; callers pass true after
     * playback is paused.
     */
    public void setBtnPlayStatus(boolean paused) {

        if (paused) {
            mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_pause));
        } else {
            mIvPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_controller_play));
        }
    }

    /**
     * Swaps the lock image and disables or enables the back, play, center play, expand and seek
     * controls together.
     */
    public void setBtnScreenLockStatus(boolean isScreenLock) {
        if (isScreenLock) {
            mIvScreenLock.setImageResource(R.mipmap.video_screen_lock_close);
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
     * Chooses the expand or the collapse image from the flag.
     */
    public void setBtnExpandCollapseStatus(boolean isExpand) {
        if (isExpand) {
            mIvExpandOrCollapse.setImageResource(R.mipmap.video_detail_expand_selector);
        } else {
            mIvExpandOrCollapse.setImageResource(R.mipmap.video_detail_collapse_pressed);
        }
    }

}
