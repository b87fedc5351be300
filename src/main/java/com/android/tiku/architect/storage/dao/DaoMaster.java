/*
 * Holds the schema for nine entity tables at version 4. Static helpers create or drop every table,
 * and the constructor registers each DAO class so that a DaoConfig is built for it. Sessions made
 * by newSession share the master's database and config map, and each session gets its own DAO
 * instances.
 */
package com.android.tiku.architect.storage.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 4): knows all DAOs. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the base class; raising it makes Android call
     * onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 4;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ChapterDao.createTable(db, ifNotExists);
        KnowledgeDao.createTable(db, ifNotExists);
        HomeItemDao.createTable(db, ifNotExists);
        MaterialeDao.createTable(db, ifNotExists);
        PermissionDao.createTable(db, ifNotExists);
        PermissionTwoDao.createTable(db, ifNotExists);
        CourseDao.createTable(db, ifNotExists);
        CourseSecondDao.createTable(db, ifNotExists);
        TimeKeeperBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ChapterDao.dropTable(db, ifExists);
        KnowledgeDao.dropTable(db, ifExists);
        HomeItemDao.dropTable(db, ifExists);
        MaterialeDao.dropTable(db, ifExists);
        PermissionDao.dropTable(db, ifExists);
        PermissionTwoDao.dropTable(db, ifExists);
        CourseDao.dropTable(db, ifExists);
        CourseSecondDao.dropTable(db, ifExists);
        TimeKeeperBeanDao.dropTable(db, ifExists);
    }

    /**
     * onUpgrade is left abstract, so a concrete subclass must decide how to handle a database from
     * an older schema version.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only for a new database, so plain CREATE TABLE without IF NOT EXISTS
            // is used here.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(KnowledgeDao.class);
        registerDaoClass(HomeItemDao.class);
        registerDaoClass(MaterialeDao.class);
        registerDaoClass(PermissionDao.class);
        registerDaoClass(PermissionTwoDao.class);
        registerDaoClass(CourseDao.class);
        registerDaoClass(CourseSecondDao.class);
        registerDaoClass(TimeKeeperBeanDao.class);
    }

    /**
     * Defaults to a session identity scope, so within one session the same key maps to the same
     * cached object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
