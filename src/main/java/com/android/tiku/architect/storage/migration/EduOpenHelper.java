/*
 * Opens the app database through the greenDAO OpenHelper, deletes a database file named
 * com.android.tiku when the new database is first created, and splits upgrading into two steps.
 * onUpgrade only sets an upgrade flag in EduPrefStore and stores the versions; the schema changes
 * happen later, when doUpgrade is called on the same instance and runs the migration chain from
 * the stored old version.
 */
package com.android.tiku.architect.storage.migration;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.dao.DaoMaster;
import com.android.tiku.architect.storage.sp.EduPrefStore;

/**
 * 数据库创建与升级
 */

public class EduOpenHelper extends DaoMaster.OpenHelper{
    private int oldVersion;
    private int newVersion;
    private Context mContext;
    public EduOpenHelper(Context context, String name,SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
       deleteOldDb();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        EduPrefStore.getInstance().setUpGradeDb(BaseApplication.getInstance(), true);
        this.oldVersion = oldVersion;
        this.newVersion = newVersion;
    }

    /**
     * Example: with oldVersion 2 it skips case 1, runs MigrateV2ToV3 then MigrateV3ToV4, and ends
     * at 4; without an earlier onUpgrade, oldVersion is 0 and nothing runs.
     */
    public void doUpgrade(SQLiteDatabase db){
        // cases fall through so each migration runs in sequence
        switch (oldVersion){
            case 1:
                oldVersion = new MigrateV1ToV2().applyMigration(db, oldVersion);
            case 2:
                oldVersion = new MigrateV2ToV3().applyMigration(db, oldVersion);
            case 3:
                oldVersion = new MigrateV3ToV4().applyMigration(db, oldVersion);
            default:
                break;
        }
    }
    public void deleteOldDb(){
        mContext.deleteDatabase("com.android.tiku");
    }
}
