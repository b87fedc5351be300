/*
 * A clickable row with a left label and icon and a right checkbox. Tapping the row flips the
 * checkbox and reports the new state to the one registered listener.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.architect.R;

public class QRItemLayout extends RelativeLayout implements View.OnClickListener {
    private TextView mTvLeft;
    private CheckBox mChkTvRight;
    private OnCheckedChange mOnCheckedChange;

    public QRItemLayout(Context context) {
        super(context);
        init();
    }

    public QRItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QRItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated row to this layout, which the findViewById
        // calls below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_qr_item, this);
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mChkTvRight = (CheckBox) findViewById(R.id.chktv_right);
        setOnClickListener(this);
    }

    public void setRes(String leftText, int imgLeft, int imgRight) {
        // A null label is shown as empty text.
        leftText = leftText == null ? "" : leftText;
        mTvLeft.setText(leftText);
        Drawable left = getResources().getDrawable(imgLeft);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its intrinsic size first.
        left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        mTvLeft.setCompoundDrawables(left, null, null, null);
        mChkTvRight.setButtonDrawable(imgRight);
    }

    public void setOnCheckedChange(OnCheckedChange onCheckedChange) {
        mOnCheckedChange = onCheckedChange;
    }

    @Override
    public void onClick(View v) {
        // The listener gets the new state: a checked box becomes unchecked and onChecked(false) is
        // called. With no listener set, the box still flips.
        boolean state = mChkTvRight.isChecked();
        mChkTvRight.setChecked(!state);

        if (mOnCheckedChange != null) {
            mOnCheckedChange.onChecked(!state);
        }
    }

    public interface OnCheckedChange {

        public void onChecked(boolean checked);

    }
}
