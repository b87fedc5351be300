/*
 * Sends each log call to logcat and, once init has enabled a file, appends a timestamped line with
 * the level and tag to that file, followed by the stack trace when one is given. The file set by
 * init is shared by every call. Before init, or with enable false, messages go only to logcat. A
 * tag that isn't a String becomes the simple class name of the tag object.
 */
package com.android.tiku.architect.utils.local_log;

import android.os.Environment;
import android.util.Log;

import com.android.tiku.architect.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Logs to android.util.Log and, when enabled, appends the same lines to a local log file. */
public class LocalLog {

    private static File sFile;

    /** A null dir is Constants.APP_NAME/log on the external storage, a null name local_log.txt. */
    public static void init(String dir, String fileName, boolean enable) {
        // Passing enable as false sets sFile to null, which turns off file writes. The directory
        // need not exist yet, because write creates it.
        sFile = !enable ? null : new File(dir != null ? dir : Environment.getExternalStorageDirectory() + "/" + Constants.APP_NAME + "/log",
                fileName != null ? fileName : "local_log.txt");
    }

    public static void i(Object tag, String msg) {
        Log.i(tag(tag), msg);
        write("I", tag, msg, null);
    }

    public static void d(Object tag, String msg) {
        Log.d(tag(tag), msg);
        write("D", tag, msg, null);
    }

    public static void w(Object tag, String msg) {
        Log.w(tag(tag), msg);
        write("W", tag, msg, null);
    }

    public static void e(Object tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(Object tag, String msg, Throwable tr) {
        Log.e(tag(tag), msg, tr);
        write("E", tag, msg, tr);
    }

    private static String tag(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        // For example, a tag object of class com.x.Foo gives the tag Foo.
        String name = tag.getClass().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * Synchronized so that lines and stack traces from different threads are written one after
     * another instead of mixed together.
     */
    private static synchronized void write(String level, Object tag, String msg, Throwable tr) {
        if (sFile == null) {
            return;
        }
        sFile.getParentFile().mkdirs();
        // The FileWriter's append flag of true adds to the end of the file. Try-with-resources
        // closes the writer after each entry, which flushes the line to the file.
        try (PrintWriter out = new PrintWriter(new FileWriter(sFile, true))) {
            out.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date())
                    + " " + level + "/" + tag(tag) + ": " + msg);
            if (tr != null) {
                tr.printStackTrace(out);
            }
        } catch (IOException e) {
            // An IOException is reported to logcat instead of being thrown to the code that
            // logged.
            Log.w("LocalLog", "local log not written", e);
        }
    }
}
