/*
 * Loads one permission row by its string key through the DAO session of BaseApplication's database
 * proxy.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Permission;

/** Stored permissions, keyed by StringUtils.intToString(user id, box id). */
public class PermissionStorage {
    private static final PermissionStorage sInstance = new PermissionStorage();

    public static PermissionStorage g() {
        return sInstance;
    }

    public Permission loadByUid(String id) {
        // Gives null when no row has that key.
        return BaseApplication.getDbProxy().getDaoSession().getPermissionDao().load(id);
    }
}
