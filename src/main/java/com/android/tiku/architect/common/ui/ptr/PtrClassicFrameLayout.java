/*
 * A PtrFrameLayout that adds no behaviour; it only forwards the inflation constructor.
 */
package com.android.tiku.architect.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PtrFrameLayout with the default footer.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
