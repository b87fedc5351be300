/*
 * Plays one URI on a SurfaceView through android.media.MediaPlayer and exposes it through the
 * media-controller and IMediaPlayer interfaces. Prepare, completion, info and error events are
 * forwarded to the listeners set on this view. A player is built only when both a URI and a live
 * surface exist, so setVideoURI and surfaceCreated each call openVideo, and whichever comes second
 * starts the prepare. Positions requested before preparation wait in mSeekWhenPrepared and are
 * applied in onPrepared. Destroying the surface releases the player but keeps the position, so the
 * next surface resumes there. An optional TimeKeeper is told about starts, seeks and completion.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.tiku.architect.common.ui.ijk.MediaController;
import com.android.tiku.architect.common.ui.ijk.TimeKeeper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video surface playing through android.media.MediaPlayer and handing its events to the IMediaPlayer listeners.
 */
public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl, IMediaPlayer, SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {
    private Uri mUri;
    private MediaPlayer mPlayer;
    private SurfaceHolder mHolder;
    /**
     * True only between onPrepared and the next release or error. Every playback call checks it,
     * because mPlayer may be unprepared or null.
     */
    private boolean mPrepared;
    /**
     * Position in ms to seek to once prepared. It is also what getCurrentPosition reports while
     * the player is unprepared; 0 means no pending seek.
     */
    private int mSeekWhenPrepared;
    private int mBufferPercent;
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * 1 (the default) fits the video inside the view; 3 fills the view; see setVideoLayout.
     */
    private int mLayout = 1;
    private TimeKeeper mTimeKeeper;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setMediaController(MediaController controller) {
        // Nothing is kept here; the controller drives playback through this view's control
        // methods.
        controller.setMediaPlayer(this);
    }

    public void setTimeKeeper(TimeKeeper timeKeeper) {
        mTimeKeeper = timeKeeper;
        // Links both ways. The kept reference is what start, seekTo and onCompletion report to.
        timeKeeper.setVideoView(this);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    /**
     * 1 fits the video inside the view, 3 fills the view and crops; both keep the aspect ratio.
     */
    public void setVideoLayout(int layout) {
        mLayout = layout;
        requestLayout();
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // A new URI always starts from the beginning.
        mSeekWhenPrepared = 0;
        openVideo();
    }

    /**
     * Opens the current video again from the current (or pending) position.
     */
    public void restart() {
        // The position is captured first. openVideo carries it across release, and if there is
        // still no surface it stays pending.
        mSeekWhenPrepared = getCurrentPosition();
        openVideo();
    }

    public void stopPlayback() {
        release();
    }

    private void openVideo() {
        // Without a URI or a surface nothing happens. The pending seek stays for the later call
        // from setVideoURI or surfaceCreated.
        if (mUri == null || mHolder == null) {
            return;
        }
        // release zeroes the pending seek, so its value is saved around the call.
        int seek = mSeekWhenPrepared;
        release();
        mSeekWhenPrepared = seek;
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this);
        mPlayer.setOnCompletionListener(this);
        mPlayer.setOnInfoListener(this);
        mPlayer.setOnErrorListener(this);
        mPlayer.setOnBufferingUpdateListener(this);
        mPlayer.setOnVideoSizeChangedListener(this);
        try {
            mPlayer.setDataSource(getContext(), mUri);
            mPlayer.setDisplay(mHolder);
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mPlayer.setScreenOnWhilePlaying(true);
            // Preparation is asynchronous: onPrepared or onError arrives later.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            // Setup failures take the same path as player errors, clearing mPrepared and notifying
            // the error listener.
            onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
        mSeekWhenPrepared = 0;
        mBufferPercent = 0;
    }

    @Override
    public void start() {
        // Ignored until the player is prepared, so a start issued before preparation is dropped
        // rather than queued.
        if (mPrepared) {
            mPlayer.start();
            if (mTimeKeeper != null) {
                mTimeKeeper.resetCompleted();
            }
        }
    }

    @Override
    public void pause() {
        if (isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        // Returns 0 while unprepared.
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        // While unprepared, this reports the pending seek, so restart and surfaceDestroyed carry
        // it over.
        return mPrepared ? mPlayer.getCurrentPosition() : mSeekWhenPrepared;
    }

    /**
     * Watched time is booked before the jump, so the skipped part is not counted.
     */
    @Override
    public void seekTo(long pos) {
        if (mTimeKeeper != null && mPrepared) {
            mTimeKeeper.updataDuration();
            mTimeKeeper.resetStartTime(pos);
        }
        if (mPrepared) {
            // The long position is narrowed to the int that MediaPlayer takes.
            mPlayer.seekTo((int) pos);
        } else {
            // Kept until onPrepared applies it.
            mSeekWhenPrepared = (int) pos;
        }
    }

    @Override
    public boolean isPlaying() {
        return mPrepared && mPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mPrepared = true;
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        requestLayout();
        // Because 0 doubles as "no pending seek", a requested position of 0 is simply not sought.
        if (mSeekWhenPrepared != 0) {
            mp.seekTo(mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mTimeKeeper != null) {
            mTimeKeeper.completed();
        }
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // The event counts as unhandled unless a listener returns true.
        return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPrepared = false;
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(this, what, extra);
        }
        // Always returns true, so MediaPlayer does not also call onCompletion after the error.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mBufferPercent = percent;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Triggers a remeasure with the new aspect ratio.
        requestLayout();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHolder = holder;
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHolder = null;
        // The position is read before release and restored afterwards, so the next surfaceCreated
        // reopens the video at the same place.
        int pos = getCurrentPosition();
        release();
        mSeekWhenPrepared = pos;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from the size the parent offers. Until the video size is known, the view takes
        // that size unchanged.
        int w = getDefaultSize(0, widthMeasureSpec);
        int h = getDefaultSize(0, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            float sw = (float) w / mVideoWidth;
            float sh = (float) h / mVideoHeight;
            // Uses one scale factor for both axes. Example: for a 1080x1920 view and a 1280x720
            // video, sw is 0.84 and sh is 2.67. Layout 1 takes the minimum and gives 1080x607;
            // layout 3 takes the maximum and gives 3413x1920.
            float s = mLayout == 3 ? Math.max(sw, sh) : Math.min(sw, sh);
            w = (int) (mVideoWidth * s);
            h = (int) (mVideoHeight * s);
        }
        setMeasuredDimension(w, h);
    }
}
