/*
 * Formats int arrays as comma-separated text.
 */
package com.android.tiku.architect.utils;

/** Small helpers. */
public class MiscUtils {

    /** Joins ids with commas, e.g. 1,2,3. */
    public static String idsToString(int[] ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // A comma goes before every id except the first. An empty array gives an empty string.
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(id);
        }
        return sb.toString();
    }
}
