/*
 * Maps PermissionTwo entities to rows of a three-column SQLite table through greenDAO's
 * AbstractDao, which drives the binding, reading and key methods below. The column order in
 * Properties (0 id, 1 permission_id, 2 permission) must match both bindValues, which uses 1-based
 * bind indexes, and readEntity, which uses 0-based cursor offsets. Change all three together. The
 * Boolean permission is stored as INTEGER 1 or 0. A null field is left unbound, so its column
 * stays NULL. The query helper returns every row with a given permission_id.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.PermissionTwo;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "PERMISSION_TWO". */
public class PermissionTwoDao extends AbstractDao<PermissionTwo, Long> {

    public static final String TABLENAME = "PERMISSION_TWO";

    /**
     * Each Property's ordinal equals its cursor offset and is one less than its statement bind
     * index. Only id is the primary key, and it maps to the _id column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Permission_id = new Property(1, String.class, "permission_id", false, "PERMISSION_ID");
        public final static Property Permission = new Property(2, Boolean.class, "permission", false, "PERMISSION");
    };

    public PermissionTwoDao(DaoConfig config) {
        super(config);
    }

    public PermissionTwoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'PERMISSION_TWO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PERMISSION_ID' TEXT," + // 1: permission_id
                "'PERMISSION' INTEGER);"); // 2: permission
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PERMISSION_TWO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PermissionTwo entity) {
        // The statement's earlier bindings are cleared first. Null fields are skipped rather than
        // bound, so without this step they would keep the values of an entity bound earlier to the
        // same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // With a null id, _id stays NULL. Because _id is an INTEGER PRIMARY KEY, SQLite then
            // assigns a new rowid, which updateKeyAfterInsert writes back.
            stmt.bindLong(1, id);
        }

        String permission_id = entity.getPermission_id();
        if (permission_id != null) {
            stmt.bindString(2, permission_id);
        }

        Boolean permission = entity.getPermission();
        if (permission != null) {
            // true is stored as 1 and false as 0. readEntity turns any nonzero value back into
            // true and 0 into false.
            stmt.bindLong(3, permission ? 1l: 0l);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns begin in the cursor. For example, with
        // offset 3, _id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PermissionTwo readEntity(Cursor cursor, int offset) {
        PermissionTwo entity = new PermissionTwo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // permission_id
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // permission
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PermissionTwo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPermission_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPermission(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }

    @Override
    protected Long updateKeyAfterInsert(PermissionTwo entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's id, so an entity inserted with a null id
        // has its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PermissionTwo entity) {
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

    /**
     * Returns every row whose PERMISSION_ID equals the argument; the list is empty when none
     * match.
     */
    public List<PermissionTwo> _queryPermission_PermissionTwos(String permission_id) {
        return queryBuilder().where(Properties.Permission_id.eq(permission_id)).list();
    }
}
