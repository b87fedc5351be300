/*
 * Maps Materiale objects, each with an id, a name and a category_id, to the MATERIALE table.
 * Writes go through bindValues, which binds the three fields to statement parameters 1 to 3. Reads
 * go through readEntity, which builds or refills an object from the cursor columns starting at the
 * given offset.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Materiale;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "MATERIALE". */
public class MaterialeDao extends AbstractDao<Materiale, Long> {

    public static final String TABLENAME = "MATERIALE";

    /**
     * Category_id is a plain Long column with no foreign-key constraint in the table definition.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Category_id = new Property(2, Long.class, "category_id", false, "CATEGORY_ID");
    };

    public MaterialeDao(DaoConfig config) {
        super(config);
    }

    public MaterialeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY lets SQLite assign the id when an inserted entity has none.
        db.execSQL("CREATE TABLE " + constraint + "'MATERIALE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'CATEGORY_ID' INTEGER);"); // 2: category_id
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MATERIALE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Materiale entity) {
        // Clearing first matters because a null name or category_id skips its bind and would
        // otherwise reuse the last bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(3, category_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Materiale readEntity(Cursor cursor, int offset) {
        // Columns are read at offset, offset + 1 and offset + 2; a NULL column gives a null field,
        // not 0.
        Materiale entity = new Materiale( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // category_id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Materiale entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategory_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }

    @Override
    protected Long updateKeyAfterInsert(Materiale entity, long rowId) {
        // Writes the generated rowid into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Materiale entity) {
        // Returns null both for a null entity and for an entity whose id is still null.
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
