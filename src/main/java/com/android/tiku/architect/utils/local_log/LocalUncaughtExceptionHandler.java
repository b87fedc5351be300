package com.android.tiku.architect.utils.local_log;

/** Writes an uncaught exception to the local log, then hands it to the default handler. */
public class LocalUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler mDefault = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LocalLog.e(this, "uncaught exception in thread " + thread.getName(), ex);
        if (mDefault != null) {
            mDefault.uncaughtException(thread, ex);
        }
    }
}
