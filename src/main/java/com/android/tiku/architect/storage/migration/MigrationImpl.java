/*
 * Gives migration steps a shared preparation. If the database is older than this step's target
 * version, the previous step runs first. Then any missing tables are created, and the version
 * reached is returned.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.storage.dao.DaoMaster;

/** Base migration: brings the database up to this step's start version first. */
public abstract class MigrationImpl implements IMigration {

    protected int prepareMigration(SQLiteDatabase db, int currentVersion) {
        IMigration previous = getPreviousMigration();
        if (previous != null && currentVersion < getTargetVersion()) {
            currentVersion = previous.applyMigration(db, currentVersion);
        }
        // true makes table creation conditional, so tables that already exist, and their rows, are
        // kept.
        DaoMaster.createAllTables(db, true);
        return currentVersion;
    }
}
