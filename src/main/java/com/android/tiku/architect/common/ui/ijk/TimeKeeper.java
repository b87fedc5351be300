/*
 * Accumulates how much of a video has been watched by adding the difference between the
 * VideoView's current position and a saved start position to two counters, one for the current
 * session and one for the total, and mirrors them into a TimeKeeperBean. Network videos also get a
 * connectivity receiver. While connected, time is added only when a caller asks for it. While
 * disconnected, a handler message repeats every second and adds small steps itself. setVideoView
 * must be called before any update, because the update path throws without a view. onDestory
 * unregisters the receiver.
 */
package com.android.tiku.architect.common.ui.ijk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.android.tiku.architect.common.ui.ijk.widget.VideoView;
import com.android.tiku.architect.storage.bean.TimeKeeperBean;
import com.android.tiku.architect.utils.connetion.NetUtils;

public class TimeKeeper {
	public static final int MODE_NATIVE_VIDEO = 1;
	public static final int MODE_NET_VIDEO = 2;
	private final int UPDATA_TIME = 1;
	/**
	 * Played milliseconds across sessions; written into the bean's total play time.
	 */
	private long mTotalDuration;
	/**
	 * Played milliseconds for this lesson; resetTempDuration and setTempDuration adjust it from
	 * outside.
	 */
	private long mTempDuration;
	/**
	 * Playback position in ms where the next counted interval starts.
	 */
	private long mKeeperStartTime;
	private Context mContext;
	private Handler mHandler;
	private int mMode;
	private boolean netDisconnected;
	private ConnectionChangedReceiver mReceiver;
	private VideoView mVideoView;
	private TimeKeeperBean mTimeKeeperBean;
	private boolean mSeeking;
	private boolean isCompleted;

	public TimeKeeper(Context context, int mode, TimeKeeperBean timeKeeperBean) {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case UPDATA_TIME:
					// Ticks only count while a network video is offline; after reconnecting, the
					// receiver removes pending ticks.
					if (mMode == MODE_NET_VIDEO && netDisconnected) {
						long position = mVideoView.getCurrentPosition();
						long elapsed = position - mKeeperStartTime;
						// Steps outside 0–2000 ms, such as a seek, are dropped and the start
						// position stays unchanged. Example: start 64000 and position 65000 add
						// 1000 ms.
						if (elapsed > 0 && elapsed < 2000) {
							mKeeperStartTime = position;
							adjustDuration(elapsed);
							mTempDuration += elapsed;
							mTotalDuration += elapsed;
							if (mTimeKeeperBean != null) {
								mTimeKeeperBean.setCurrent_time(mTempDuration);
								mTimeKeeperBean.setTotal_play_time(mTotalDuration);
							}
						}
						// A finished video or a cleared handler stops the one-second loop.
						if (!isCompleted && mHandler != null) {
							mHandler.sendEmptyMessageDelayed(UPDATA_TIME, 1000);
						}
					}
					break;

				default:
					break;
				}
			};
		};
		this.mMode = mode;
		mContext = context;
		mTimeKeeperBean = timeKeeperBean;

		// Restoring from the bean lets counting resume where a saved session stopped.
		if (mTimeKeeperBean != null) {
			mKeeperStartTime = mTimeKeeperBean.getCurrent_position();
			mTempDuration = mTimeKeeperBean.getCurrent_time();
			mTotalDuration = mTimeKeeperBean.getTotal_play_time();
		}

		if (mode == MODE_NET_VIDEO) {
			registerReceiver();
		}
	}

	public void updataDuration() {
		if (mMode == MODE_NET_VIDEO) {
			if (netDisconnected) {
				// Offline, the tick loop does the counting; the check keeps only one loop queued.
				if (!mHandler.hasMessages(UPDATA_TIME)) {
					mHandler.sendEmptyMessage(UPDATA_TIME);
				}
			} else {
				updataDurationInner();
			}
		} else {
			updataDurationInner();
		}
	}

	/**
	 * Converts ms to whole seconds, maps negatives to 15 and caps at 30. For example, 45000 gives
	 * 30.
	 */
	private long adjustDuration(long value) {
		long seconds = value / 1000;
		if (seconds < 0) {
			seconds = 15;
		}
		seconds = seconds > 30 ? 30 : seconds;
		return seconds;
	}

	private void updataDurationInner() {
		if (mVideoView == null)
			throw new RuntimeException("the object of mVideoView inTimeKeeper is null!");
		long position = mVideoView.getCurrentPosition();
		// Example: start 10000 and position 25000 add 15000 ms to both counters, and the next
		// interval starts at 25000.
		long elapsed = position - mKeeperStartTime;
		adjustDuration(elapsed);
		mTempDuration += elapsed;
		mTotalDuration += elapsed;
		if (mTimeKeeperBean != null) {
			mTimeKeeperBean.setCurrent_time(mTempDuration);
		}
		mKeeperStartTime = mVideoView.getCurrentPosition();
	}

	public void resetStartTime(long duration) {
		if (mVideoView == null)
			throw new RuntimeException("the object of mVideoView inTimeKeeper is null!");
		// Needs a video view set even though only the start position changes.
		mKeeperStartTime = duration;
	}

	public void resetTempDuration(long duration) {
		mTempDuration -= duration;
	}

	public void setTempDuration(long duration) {
		mTempDuration = duration;
	}

	public long getDuration() {
		// Folds in time since the last update before reading the counter.
		updataDuration();
		return mTempDuration;
	}

	private void registerReceiver() {
		IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		mReceiver = new ConnectionChangedReceiver();
		mContext.registerReceiver(mReceiver, filter);
	}

	/**
	 * Keeps the offline tick loop in step with connectivity changes.
	 */
	public class ConnectionChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (NetUtils.isNetConnected(context)) {
				// The flag is cleared first so updataDuration counts directly before the tick loop
				// is removed.
				netDisconnected = false;
				updataDuration();
				mHandler.removeMessages(UPDATA_TIME);
			} else {
				// Counts up to the drop while still flagged online, then switches to ticking after
				// one second.
				updataDuration();
				netDisconnected = true;
				if (!mHandler.hasMessages(UPDATA_TIME)) {
					mHandler.sendEmptyMessageDelayed(UPDATA_TIME, 1000);
				}
			}
		}

	}

	public void completed() {
		if (mMode == MODE_NET_VIDEO && netDisconnected) {
			mHandler.removeMessages(UPDATA_TIME);
		}
		// Blocks the tick loop from rescheduling itself.
		isCompleted = true;
	}

	public void resetCompleted() {
		if (mMode == MODE_NET_VIDEO && netDisconnected) {
			// Restarts ticking at once when replay begins offline.
			mHandler.sendEmptyMessage(UPDATA_TIME);
		}
		isCompleted = false;
	}

	public void onDestory() {
		if (mReceiver != null) {
			if (mMode == MODE_NET_VIDEO) {
				mContext.unregisterReceiver(mReceiver);
			}
			mHandler = null;
		}
	}

	public void setType(int type) {
		if (mTimeKeeperBean != null) {
			mTimeKeeperBean.setCompleted(type);
		}
	}

	public int getType() {
		return mTimeKeeperBean != null ? mTimeKeeperBean.getCompleted() : 0;
	}

	public void setSeeking(boolean isSeeking) {
		mSeeking = isSeeking;
	}

	public boolean getSeeking() {
		return mSeeking;
	}

	public TimeKeeperBean getTimeKeeperBean() {
		if (mTimeKeeperBean == null) {
			return null;
		}
		// Refreshes both counters and the current position before handing the bean out.
		updataDuration();
		mTimeKeeperBean.setCurrent_time(mTempDuration);
		mTimeKeeperBean.setCurrent_position((long) mVideoView.getCurrentPosition());
		mTimeKeeperBean.setTotal_play_time(mTotalDuration);
		return this.mTimeKeeperBean;
	}

	public void setTimeKeeperBean(TimeKeeperBean timeKeeperBean) {
		// Only a different lesson id replaces the bean, so setting the same lesson again keeps the
		// live counters.
		if (timeKeeperBean != null && (mTimeKeeperBean == null || !timeKeeperBean.getLesson_id().equals(mTimeKeeperBean.getLesson_id()))) {
			mTimeKeeperBean = timeKeeperBean;
			mKeeperStartTime = mTimeKeeperBean.getCurrent_position();
			mTempDuration = mTimeKeeperBean.getCurrent_time();
			mTotalDuration = mTimeKeeperBean.getTotal_play_time();
			mSeeking = false;
		}
	}

	public void setVideoView(VideoView videoView) {
		this.mVideoView = videoView;
	}
}
