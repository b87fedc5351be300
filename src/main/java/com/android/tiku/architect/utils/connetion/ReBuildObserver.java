package com.android.tiku.architect.utils.connetion;

/** Observer of a ReBuildObservable. */
public interface ReBuildObserver<T> {
    void update(ReBuildObservable<T> observable, T data);
}
