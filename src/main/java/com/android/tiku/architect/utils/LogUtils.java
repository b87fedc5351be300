package com.android.tiku.architect.utils;

import android.util.Log;

/** Debug logging to android.util.Log, only while isDebug is set; a tag object other than a String gives its class name. */
public class LogUtils {

    public static boolean isDebug = true;

    private static final String TAG = "LogUtils";

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        String name = tag.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(Object tag, String msg) {
        if (isDebug) {
            Log.d(tag(tag), msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(Object tag, String msg) {
        if (isDebug) {
            Log.i(tag(tag), msg);
        }
    }

    public static void w(Object tag, String msg) {
        if (isDebug) {
            Log.w(tag(tag), msg);
        }
    }
}
