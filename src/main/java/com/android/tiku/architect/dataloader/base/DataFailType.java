/*
 * Lists the three reasons a loader reports through onDataFail, each carrying the description that
 * getDesc returns.
 */
package com.android.tiku.architect.dataloader.base;

/**
 * Why a loader gave no result.
 */
public enum DataFailType {
    DATA_FAIL("数据返回失败"),
    DATA_EMPTY("没有数据"),
    DATA_NO_NET("网络连接失败");

    private final String mDesc;

    DataFailType(String desc) {
        mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }
}
