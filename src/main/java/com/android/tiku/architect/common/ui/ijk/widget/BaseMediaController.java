/*
 * An abstract overlay that turns touches into a tap, a seek, or a brightness or volume change. On
 * touch down it saves the start brightness, volume and progress. Each move then works from the
 * total offset since the down event. Subclasses report progress, perform the seek and draw
 * feedback through the abstract callbacks.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public abstract class BaseMediaController extends RelativeLayout {
	
	private final int TOUCH_MODE_TAP = 0;
	private final int TOUCH_MODE_TAP_TIMEOUT = 1;
	private final int TOUCH_MODE_ADJUST_BRIGHTNESS = 2;
	private final int TOUCH_MODE_ADJUST_VOLUME = 3;
	private final int TOUCH_MODE_ADJUST_PROGRESS = 4;
	
	/**
	 * Horizontal wins unless the vertical move exceeds twice the horizontal one.
	 */
	private final float VALVE = 2.0f;
	private int mTouchMode;
	private int mTouchSlop;
	
	private boolean isMoving;
	private float mDownX;
	private float mDownY;
	private CheckForTap mPendingCheckForTap;
	private boolean mMovable;
	private int mInitBrightness;
	private int mInitVolume;
	private int mWidth;
	private int mHeight;
	private BrightnessManager mBrightnessManager;
	private VolumeManager mVolumeManager;
	private int mMaxVolume;
	private long mForwardOrBackwardProgress;
	private long mInitProgress;
	/**
	 * Seconds seeked by a drag across the full width; it stays 0 until setTotalTime is called, so
	 * drags do not seek before then.
	 */
	private long mProgressForwardFactor;

	public BaseMediaController(Context context) {
		super(context);
		init(context);
	}

	public BaseMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseMediaController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context){
		mTouchMode = TOUCH_MODE_TAP;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mBrightnessManager = new BrightnessManager(context);
		mVolumeManager = VolumeManager.getInstance(context);
		mMaxVolume = mVolumeManager.getMaxVolume();
	}
	
	protected void setTotalTime(long duration){
		float seconds = duration / 1000.0f;
		// Under a minute the factor is the duration in seconds, otherwise sqrt(minutes)*60. For
		// example, 30000 ms gives 30, and 25 minutes gives 300, so a full-width drag seeks five
		// minutes.
		float minutes = (float) (duration / 60000.0);
		mProgressForwardFactor = (int) (minutes < 1 ? seconds : Math.sqrt(minutes) * 60);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mWidth = w;
		mHeight = h;
	}
	
	private void getInitSettingsValue(){
		mInitBrightness = mBrightnessManager.getUserBrightness();
		mInitVolume = mVolumeManager.getCurrentVolume();
		mInitProgress = getCurrentProgress();
		mForwardOrBackwardProgress = 0;
	}
	
	private void removeTapCallBack(){
		if(mPendingCheckForTap != null){
			removeCallbacks(mPendingCheckForTap);
		}
	}
	
	private void tendToMove(float moveEventX, float moveEventY) {
		// Compares squared distances against the squared slop so no square root is needed.
		isMoving = (int) (moveEventX * moveEventX + moveEventY * moveEventY) > mTouchSlop * mTouchSlop;
		if (isMoving) {
			removeTapCallBack();
			// Example: dx 100 and dy 150 give 150 < 200, so the drag seeks.
			if ( Math.abs(moveEventY) < VALVE * Math.abs(moveEventX) ) { //快进 or 后退  
                mTouchMode = TOUCH_MODE_ADJUST_PROGRESS;
            } else {  
                // Left half of the width controls brightness, right half controls volume.
                mTouchMode =  mDownX < mWidth / 2.0 ? TOUCH_MODE_ADJUST_BRIGHTNESS : TOUCH_MODE_ADJUST_VOLUME;  
            }  
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				mDownX = event.getX();
				mDownY = event.getY();
				
				if(mPendingCheckForTap == null){
					mPendingCheckForTap = new CheckForTap();
				}
				// A press held past the long-press timeout without moving becomes TAP_TIMEOUT, so
				// the release gives no click.
				postDelayed(mPendingCheckForTap, ViewConfiguration.getLongPressTimeout());
				getInitSettingsValue();
				break;
			case MotionEvent.ACTION_MOVE:
				float moveEventX = event.getX() - mDownX;
				float moveEventY = event.getY() - mDownY;
				// Once a gesture kind is chosen it stays until ACTION_UP or ACTION_CANCEL resets it.
				if(!isMoving){
					tendToMove(moveEventX, moveEventY);
				}
				
				if (isMoving) {
					switch (mTouchMode) {
					case TOUCH_MODE_ADJUST_BRIGHTNESS:
						setBrightness(moveEventY);
						break;
					case TOUCH_MODE_ADJUST_VOLUME:
						setVolume(moveEventY);
						break;
					case TOUCH_MODE_ADJUST_PROGRESS:
						setForwardOrBackwardProgress(moveEventX);
						break;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if(mTouchMode == TOUCH_MODE_TAP){
					removeTapCallBack();
					performClick();
				}else if(mTouchMode == TOUCH_MODE_ADJUST_PROGRESS){
					seekTo(mForwardOrBackwardProgress);
					
				}
				
				onChangeCompleted();
				reset();
				// Brightness is stored only when the gesture actually changed it.
				if(mBrightnessManager.getUserBrightness() != mInitBrightness){
					mBrightnessManager.saveUserScreenBrightness();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				// A parent took the gesture over: it ends without a click or a seek.
				removeTapCallBack();
				onChangeCompleted();
				reset();
				break;
		}
		return true;
	}
	
	private void reset(){
		isMoving = false;
		mTouchMode = TOUCH_MODE_TAP;
	}
	
	private void setForwardOrBackwardProgress(float moveEventX){
		// Example: factor 300 and a 540 px drag on 1080 px add 150000 ms to the start progress.
		long timeChange = (long) (mProgressForwardFactor * moveEventX / mWidth  * 1000);
		mForwardOrBackwardProgress = mInitProgress + timeChange;
		onProgressChanged(mForwardOrBackwardProgress);
	}
	
	private void setBrightness(float y){
		
		// Dragging up gives a negative y and raises brightness; a full-height drag spans 255.
		// Example: start 100 and y -540 on 1080 px give 227.5.
		float brightnessChange = 255.0f * y / mHeight;
		float changedBrightness = mInitBrightness - brightnessChange;
		if(changedBrightness > 255.0f){
			changedBrightness  = 255.0f;
		}
		if(changedBrightness < 1.0f){
			changedBrightness = 1.0f;
		}
		mBrightnessManager.setScreenBrightness(changedBrightness);
		
		onBrightnessChanged(changedBrightness);
	}

	private void setVolume(float y) {
		// The change is truncated to whole steps. Example: max 15 and y -540 on 1080 px give -7,
		// so volume rises by 7, clamped to 0..max.
		int VolumeChange = (int)(mMaxVolume * y / mHeight);
		float changedVolume = mInitVolume - VolumeChange;
		if(changedVolume > mMaxVolume) {
			changedVolume = mMaxVolume;
		}
		if(changedVolume < 0.0f) {
			changedVolume = 0.0f;
		}
		mVolumeManager.setVolume((int) changedVolume);
		onVolumeChanged(changedVolume);
	}

	private class CheckForTap implements Runnable{
		
		@Override
		public void run() {
			// Only an untouched tap is downgraded, so a gesture already chosen is left alone.
			if(mTouchMode == TOUCH_MODE_TAP){
				mTouchMode = TOUCH_MODE_TAP_TIMEOUT;
			}
		}
		
	}
	
	/**
	 * Called on each move with the already clamped new value.
	 */
	protected abstract void onBrightnessChanged(float changedBrightness);
	protected abstract void onVolumeChanged(float changedVolume);
	protected abstract void onProgressChanged(long changedProgress);
	/**
	 * Called once when a gesture ends, on release or cancel.
	 */
	protected abstract void onChangeCompleted();
	/**
	 * Called only on release after a horizontal drag, with the start progress plus the drag
	 * offset.
	 */
	protected abstract void seekTo(long progress);
	/**
	 * Read at every touch down as the base for seeking.
	 */
	protected abstract long getCurrentProgress();
}
