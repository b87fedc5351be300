/*
 * Migrates from version 2 to 3: creates the TIME_KEEPER_BEAN table if it is absent, rebuilds the
 * home-item table empty and refills it through WelcomeActivity.savaHomeItemsFromRes, then returns
 * 3 for the next step in EduOpenHelper.doUpgrade.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.activity.WelcomeActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.dao.HomeItemDao;
import com.android.tiku.architect.storage.dao.TimeKeeperBeanDao;

public class MigrateV2ToV3 extends MigrationImpl{
    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int getTargetVersion() {
        return 2;
    }

    @Override
    public int getMigratedVersion() {
        return 3;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int currentVersion) {
        prepareMigration(db, currentVersion);
        TimeKeeperBeanDao.createTable(db,true);
        // The drop and create must come before the refill, or the new rows would be dropped.
        HomeItemDao.dropTable(db, true);
        HomeItemDao.createTable(db, true);
        WelcomeActivity.savaHomeItemsFromRes(BaseApplication.getInstance());
        return getMigratedVersion();
    }

}
