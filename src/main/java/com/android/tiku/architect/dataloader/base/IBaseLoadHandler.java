package com.android.tiku.architect.dataloader.base;

/**
 * Receives a loader's result on the main thread.
 */
public interface IBaseLoadHandler {
    void onDataBack(Object object);

    void onDataFail(DataFailType type);
}
