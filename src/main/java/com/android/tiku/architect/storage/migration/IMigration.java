package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

/** One step of the database upgrade, from getTargetVersion() to getMigratedVersion(). */
public interface IMigration {
    int applyMigration(SQLiteDatabase db, int currentVersion);

    IMigration getPreviousMigration();

    int getTargetVersion();

    int getMigratedVersion();
}
