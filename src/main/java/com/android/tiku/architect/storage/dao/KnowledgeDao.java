/*
 * Maps Knowledge objects to the KNOWLEDGE table: a Long id, a name and three Integer counters
 * named question_total, done_total and error_total. The base DAO binds an entity into a statement
 * through bindValues and rebuilds it from a cursor through readEntity, each using the same five
 * positions. Adding or reordering a column therefore means changing Properties, createTable,
 * bindValues and both readEntity methods together.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Knowledge;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "KNOWLEDGE". */
public class KnowledgeDao extends AbstractDao<Knowledge, Long> {

    public static final String TABLENAME = "KNOWLEDGE";

    /**
     * Ordinals 0 to 4 mirror the column order of createTable and are the column offsets from the
     * entity's first cursor column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Question_total = new Property(2, Integer.class, "question_total", false, "QUESTION_TOTAL");
        public final static Property Done_total = new Property(3, Integer.class, "done_total", false, "DONE_TOTAL");
        public final static Property Error_total = new Property(4, Integer.class, "error_total", false, "ERROR_TOTAL");
    };

    public KnowledgeDao(DaoConfig config) {
        super(config);
    }

    public KnowledgeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The counter columns carry no default, so a counter left null on insert is stored as
        // NULL, not zero.
        db.execSQL("CREATE TABLE " + constraint + "'KNOWLEDGE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'QUESTION_TOTAL' INTEGER," + // 2: question_total
                "'DONE_TOTAL' INTEGER," + // 3: done_total
                "'ERROR_TOTAL' INTEGER);"); // 4: error_total
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'KNOWLEDGE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Knowledge entity) {
        // A null counter skips its bind call, so clearing first is what makes it NULL rather than
        // a stale value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        // Integer values are bound through bindLong by widening, and the read side narrows them
        // back with getInt.
        Integer question_total = entity.getQuestion_total();
        if (question_total != null) {
            stmt.bindLong(3, question_total);
        }

        Integer done_total = entity.getDone_total();
        if (done_total != null) {
            stmt.bindLong(4, done_total);
        }

        Integer error_total = entity.getError_total();
        if (error_total != null) {
            stmt.bindLong(5, error_total);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Knowledge readEntity(Cursor cursor, int offset) {
        // With offset 5, as when these columns follow five others in a joined cursor, id comes
        // from column 5 and error_total from column 9.
        Knowledge entity = new Knowledge( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // question_total
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // done_total
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // error_total
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Knowledge entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuestion_total(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setDone_total(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setError_total(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }

    @Override
    protected Long updateKeyAfterInsert(Knowledge entity, long rowId) {
        // The rowid SQLite assigned is stored as the id, so the same object can afterwards be
        // updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Knowledge entity) {
        // A null entity yields a null key instead of throwing.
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
