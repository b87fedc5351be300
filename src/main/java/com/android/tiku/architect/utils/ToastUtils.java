/*
 * Shows a short or long toast with the given text; show accepts any Toast duration.
 */
package com.android.tiku.architect.utils;

import android.content.Context;
import android.widget.Toast;

/** Shows toasts. */
public class ToastUtils {

    public static void showShort(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void show(Context context, CharSequence msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
