/*
 * Draws a row's tree guide: a vertical grey line through the row centre and a dot on a white disc.
 * The line is cut at the centre for the first and last rows of a group. Each setter only stores
 * its value and invalidates, and drawing reads all four values.
 */
package com.android.tiku.architect.common.ui.tree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Tree guide of a row: a line joining the rows of a top-level group and a dot, filled when the node
 * is expanded or a leaf, hollow when collapsed, smaller at deeper levels.
 */
public class TreeNodeView extends RelativeLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLevel;
    private boolean mStart;
    private boolean mLast;
    private boolean mFilled;

    public TreeNodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default; this turns drawing on.
        setWillNotDraw(false);
    }

    public void reset() {
        mLevel = 0;
        mStart = false;
        mLast = false;
        mFilled = false;
        invalidate();
    }

    public void setLevel(Node node) {
        mLevel = node.getLevel();
        invalidate();
    }

    public void setState(Node node) {
        mFilled = node.isLeaf() || node.isExpand();
        invalidate();
    }

    public void isStart(boolean start) {
        mStart = start;
        invalidate();
    }

    public void isLast(boolean last) {
        mLast = last;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        // The radius shrinks by 2dp per level from 6dp, with a floor of 2dp: level 0 gives 6dp,
        // level 1 gives 4dp, and level 2 or deeper gives 2dp.
        float r = Math.max(2, 6 - 2 * mLevel) * d;
        mPaint.setStrokeWidth(d);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFDBDBDB);
        // The line starts at the centre on a group's first row and ends there on its last, so
        // lines join across rows only within a group.
        canvas.drawLine(x, mStart ? y : 0, x, mLast ? y : getHeight(), mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // The white disc hides the line behind the dot, which matters when the dot is drawn
        // hollow.
        canvas.drawCircle(x, y, r, mPaint);
        mPaint.setColor(0xFF3D9BF0);
        mPaint.setStyle(mFilled ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(x, y, r, mPaint);
    }
}
