package com.android.tiku.architect.utils;

/** String helpers. */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** The key of a user's permission for a box, e.g. 12_3. */
    public static String intToString(int uid, long boxId) {
        return uid + "_" + boxId;
    }
}
