/*
 * Maps Chapter objects to the CHAPTER table for greenDAO: it creates and drops the table, binds an
 * entity's fields into insert and update statements and builds entities back from cursor rows.
 * Property ordinals, SQL column order, bind positions and cursor offsets all follow one sequence
 * (id, name, parent_id, book_id, boxIdString, knowledgeIdString), so a new column must take the
 * same place in each of them.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.Chapter;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "CHAPTER". */
public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    public static class Properties {
        /**
         * Id maps to column _id, the table's INTEGER PRIMARY KEY, which SQLite uses as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Parent_id = new Property(2, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Book_id = new Property(3, Long.class, "book_id", false, "BOOK_ID");
        public final static Property BoxIdString = new Property(4, String.class, "boxIdString", false, "BOX_ID_STRING");
        public final static Property KnowledgeIdString = new Property(5, String.class, "knowledgeIdString", false, "KNOWLEDGE_ID_STRING");
    };

    public ChapterDao(DaoConfig config) {
        super(config);
    }

    public ChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false, creating it a second
        // time fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CHAPTER' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'PARENT_ID' INTEGER," + // 2: parent_id
                "'BOOK_ID' INTEGER," + // 3: book_id
                "'BOX_ID_STRING' TEXT," + // 4: boxIdString
                "'KNOWLEDGE_ID_STRING' TEXT);"); // 5: knowledgeIdString
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAPTER'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Chapter entity) {
        // The statement is reused between entities, so old bindings are cleared first; a null
        // field is then skipped and binds as SQL NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind positions are 1-based, one more than the property ordinal: id at 1,
            // knowledgeIdString at 6.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(3, parent_id);
        }

        Long book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindLong(4, book_id);
        }

        String boxIdString = entity.getBoxIdString();
        if (boxIdString != null) {
            stmt.bindString(5, boxIdString);
        }

        String knowledgeIdString = entity.getKnowledgeIdString();
        if (knowledgeIdString != null) {
            stmt.bindString(6, knowledgeIdString);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, read as null when the stored id is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 4 the name is
        // read from column 5; one cursor can then carry several entities side by side.
        Chapter entity = new Chapter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // parent_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // book_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // boxIdString
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // knowledgeIdString
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Fills an existing object in place, using the same column mapping as the constructor path
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParent_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setBook_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setBoxIdString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setKnowledgeIdString(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // The new row id becomes the entity's id, so a chapter inserted with a null id gets the id
        // SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapter entity) {
        // A null entity has no key, so null is returned rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True lets the base class write the key back after insert through updateKeyAfterInsert.
        return true;
    }
}
