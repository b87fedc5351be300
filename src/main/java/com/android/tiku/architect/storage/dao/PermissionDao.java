/*
 * Maps Permission objects to the PERMISSION table, keyed by a string id and holding one Boolean
 * flag stored as an integer. The key is a text value held by the entity rather than a rowid, so
 * inserts never generate it. The session from the second constructor is handed to every attached
 * entity.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Permission;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "PERMISSION". */
public class PermissionDao extends AbstractDao<Permission, String> {

    public static final String TABLENAME = "PERMISSION";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", true, "_id");
        public final static Property Permisson = new Property(1, Boolean.class, "permisson", false, "PERMISSON");
    };

    private DaoSession daoSession;

    public PermissionDao(DaoConfig config) {
        super(config);
    }

    public PermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is TEXT PRIMARY KEY NOT NULL, so an entity with a null id, which bindValues leaves
        // unbound, fails the insert.
        db.execSQL("CREATE TABLE " + constraint + "'PERMISSION' (" + //
                "'_id' TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "'PERMISSON' INTEGER);"); // 1: permisson
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PERMISSION'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Permission entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        Boolean permisson = entity.getPermisson();
        if (permisson != null) {
            // true is stored as 1 and false as 0; a null flag leaves the column NULL.
            stmt.bindLong(2, permisson ? 1l: 0l);
        }
    }

    @Override
    protected void attachEntity(Permission entity) {
        super.attachEntity(entity);
        // With the one-argument constructor daoSession is null, so entities then receive a null
        // session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Permission readEntity(Cursor cursor, int offset) {
        Permission entity = new Permission( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0 // permisson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Permission entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPermisson(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
     }

    @Override
    protected String updateKeyAfterInsert(Permission entity, long rowId) {
        return entity.getId();
    }

    @Override
    public String getKey(Permission entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
