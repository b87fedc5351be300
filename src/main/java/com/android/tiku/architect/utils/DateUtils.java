package com.android.tiku.architect.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting. */
public class DateUtils {

    /** The day of the given time as yyyy-MM-dd. */
    public static String getYYYYMMDDStingDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
