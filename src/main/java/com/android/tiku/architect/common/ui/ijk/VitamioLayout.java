/*
 * Fills the screen width and switches its height between filling the parent in landscape and a
 * 16:9 height in portrait. It reports every size change to an optional listener.
 */
package com.android.tiku.architect.common.ui.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class VitamioLayout extends RelativeLayout {

	public static final int MODE_LANDSCAPE = 0;
	public static final int MODE_PORTRAIT = 1;
	private float mAspectRatio = 16 / 9f;
	private int mScreenWidth;
	private int mHeight;
	private OnSizeChangeListener mOnSizeChangeListener;

	public VitamioLayout(Context context) {
		super(context);
		calculateHeight(context);
	}

	public VitamioLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		calculateHeight(context);
	}

	public VitamioLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		calculateHeight(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Logging only; the listener call below is the observable effect.
		System.out.println("MeasureWidth = " + getMeasuredWidth() + "\nmeasureHeight = " + getMeasuredHeight());
		if (mOnSizeChangeListener != null) {
			mOnSizeChangeListener.onSizeChange();
		}
	}

	/**
	 * Runs once per construction, so a later change in display width is not picked up. Example:
	 * 1080 px wide gives 1080 / 1.777… = 607.5, truncated to 607.
	 */
	private void calculateHeight(Context context) {
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
		mHeight = (int) (mScreenWidth / mAspectRatio);
		Log.d("VitamioLayout", "--- videoceshi mHeight:" + mHeight + " mScreenWidth:" + mScreenWidth + " mAspectRatio:" + mAspectRatio);
	}

	public void setMode(int mode) {
		ViewGroup.LayoutParams rl = this.getLayoutParams();
		// A view that has no params yet gets new zero-sized params, which are filled in below.
		if (rl == null) {
			rl = new RelativeLayout.LayoutParams(0, 0);
		}
		if (mode == MODE_LANDSCAPE) {
			rl.height = LayoutParams.MATCH_PARENT;
		} else {
			// Any other mode value leaves the height as it was; width is still forced to match
			// parent.
			if (MODE_PORTRAIT == mode) {
				rl.height = mHeight;
			}
		}
		rl.width = LayoutParams.MATCH_PARENT;
		setLayoutParams(rl);
	}

	public interface OnSizeChangeListener {
		void onSizeChange();
	}

	public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener) {
		this.mOnSizeChangeListener = onSizeChangeListener;
	}
}
