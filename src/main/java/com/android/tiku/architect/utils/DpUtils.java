/*
 * Converts density-independent pixels to pixels for the given resources' display metrics; for
 * example, 10 dp at density 2.0 gives 20 px.
 */
package com.android.tiku.architect.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/** Unit conversion. */
public class DpUtils {

    public static float dp2px(Resources res, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
