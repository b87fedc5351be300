/*
 * Reads all home item rows and saves lists of them through the DAO session of BaseApplication's
 * database proxy.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.HomeItem;
import com.android.tiku.architect.storage.dao.HomeItemDao;

import java.util.List;

/** Stored home page items. */
public class HomeItemStorage {
    private static final HomeItemStorage sInstance = new HomeItemStorage();

    public static HomeItemStorage g() {
        return sInstance;
    }

    private HomeItemDao dao() {
        return BaseApplication.getDbProxy().getDaoSession().getHomeItemDao();
    }

    public List<HomeItem> getAll() {
        // Returns every stored row, or an empty list when none are stored.
        return dao().loadAll();
    }

    public void saveHomeItemLists(List<HomeItem> homeItems) {
        // One transaction; rows with existing ids are overwritten whole.
        dao().insertOrReplaceInTx(homeItems);
    }
}
