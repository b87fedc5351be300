// Stand-in for the Umeng update service (com.umeng.update.UmengUpdateListener).
package com.umeng.update;

public interface UmengUpdateListener {
    /** Status 0: a newer version (updateInfo), 1: none, 3: the server can't be reached. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
