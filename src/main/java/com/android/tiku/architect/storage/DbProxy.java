/*
 * Opens the app database once when constructed and keeps the helper, the writable database and one
 * DAO session built on it; the storage classes reach their tables through getDaoSession, so they
 * all share that session.
 */
package com.android.tiku.architect.storage;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.dao.DaoMaster;
import com.android.tiku.architect.storage.dao.DaoSession;
import com.android.tiku.architect.storage.migration.EduOpenHelper;

/** Opens the app database once and hands out its helper, database and DAO session. */
public class DbProxy {
    private static final String DB_NAME = "tiku.db";
    private EduOpenHelper mOpenHelper;
    private SQLiteDatabase mDb;
    private DaoSession mDaoSession;

    public DbProxy(BaseApplication application) {
        mOpenHelper = new EduOpenHelper(application, DB_NAME, null);
        // Opened in the constructor, so any work the helper does to open the database happens on
        // the thread that builds the proxy.
        mDb = mOpenHelper.getWritableDatabase();
        mDaoSession = new DaoMaster(mDb).newSession();
    }

    public EduOpenHelper getOpenHelper() {
        return mOpenHelper;
    }

    public SQLiteDatabase getDb() {
        return mDb;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
