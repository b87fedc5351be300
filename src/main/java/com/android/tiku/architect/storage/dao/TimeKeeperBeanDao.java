/*
 * Maps TimeKeeperBean objects to rows of the TIME_KEEPER_BEAN SQLite table for greenDAO's
 * AbstractDao, using a text primary key. The static createTable and dropTable manage the schema,
 * bindValues writes an entity into a prepared statement, and readKey and both readEntity methods
 * rebuild keys and entities from a cursor. The column order in createTable, the Properties
 * ordinals, the bind slots and the cursor offsets all describe the same seven columns, so they
 * must change together.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.TimeKeeperBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TIME_KEEPER_BEAN".
*/
public class TimeKeeperBeanDao extends AbstractDao<TimeKeeperBean, String> {

    /**
     * Kept equal to the quoted table name in createTable and dropTable, which use the literal
     * rather than this constant.
     */
    public static final String TABLENAME = "TIME_KEEPER_BEAN";

    /**
     * Properties of entity TimeKeeperBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true); ordinals 0 to 6 match cursor
         * columns offset+0 to offset+6 and statement slots 1 to 7.
         */
        public final static Property User_id_and_lesson_id = new Property(0, String.class, "user_id_and_lesson_id", true, "USER_ID_AND_LESSON_ID");
        public final static Property Lesson_id = new Property(1, Integer.class, "lesson_id", false, "LESSON_ID");
        public final static Property Course_id = new Property(2, Integer.class, "course_id", false, "COURSE_ID");
        public final static Property Completed = new Property(3, Integer.class, "completed", false, "COMPLETED");
        public final static Property Current_time = new Property(4, Long.class, "current_time", false, "CURRENT_TIME");
        public final static Property Current_position = new Property(5, Long.class, "current_position", false, "CURRENT_POSITION");
        public final static Property Total_play_time = new Property(6, Long.class, "total_play_time", false, "TOTAL_PLAY_TIME");
    };


    public TimeKeeperBeanDao(DaoConfig config) {
        super(config);
    }
    
    public TimeKeeperBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a migration
        // can call it on a database that already has the table without an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is TEXT NOT NULL, so an entity whose user_id_and_lesson_id is null cannot
        // be inserted; the other six columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "'TIME_KEEPER_BEAN' (" + //
                "'USER_ID_AND_LESSON_ID' TEXT PRIMARY KEY NOT NULL ," + // 0: user_id_and_lesson_id
                "'LESSON_ID' INTEGER," + // 1: lesson_id
                "'COURSE_ID' INTEGER," + // 2: course_id
                "'COMPLETED' INTEGER," + // 3: completed
                "'CURRENT_TIME' INTEGER," + // 4: current_time
                "'CURRENT_POSITION' INTEGER," + // 5: current_position
                "'TOTAL_PLAY_TIME' INTEGER);"); // 6: total_play_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TIME_KEEPER_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TimeKeeperBean entity) {
        // The statement is reused, so clearing first makes any slot skipped below for a null field
        // bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String user_id_and_lesson_id = entity.getUser_id_and_lesson_id();
        if (user_id_and_lesson_id != null) {
            // Statement slots are 1-based, so the key goes to slot 1 while the cursor reads it at
            // offset+0.
            stmt.bindString(1, user_id_and_lesson_id);
        }
 
        Integer lesson_id = entity.getLesson_id();
        if (lesson_id != null) {
            // Integer fields are widened to long for bindLong; the column type is INTEGER in both
            // cases.
            stmt.bindLong(2, lesson_id);
        }
 
        Integer course_id = entity.getCourse_id();
        if (course_id != null) {
            stmt.bindLong(3, course_id);
        }
 
        Integer completed = entity.getCompleted();
        if (completed != null) {
            stmt.bindLong(4, completed);
        }
 
        Long current_time = entity.getCurrent_time();
        if (current_time != null) {
            stmt.bindLong(5, current_time);
        }
 
        Long current_position = entity.getCurrent_position();
        if (current_position != null) {
            stmt.bindLong(6, current_position);
        }
 
        Long total_play_time = entity.getTotal_play_time();
        if (total_play_time != null) {
            stmt.bindLong(7, total_play_time);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this table's first column; a NULL key comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TimeKeeperBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before reading, because getInt or getLong on a NULL
        // returns 0 and would blur absent and zero.
        TimeKeeperBean entity = new TimeKeeperBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // user_id_and_lesson_id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // lesson_id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // course_id
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // completed
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // current_time
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // current_position
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // total_play_time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TimeKeeperBean entity, int offset) {
        // Fills an existing entity in place with the same null handling and column order as the
        // constructor path above.
        entity.setUser_id_and_lesson_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLesson_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCourse_id(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCompleted(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCurrent_time(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCurrent_position(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setTotal_play_time(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(TimeKeeperBean entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId from the insert is ignored and
        // the entity is left unchanged.
        return entity.getUser_id_and_lesson_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TimeKeeperBean entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUser_id_and_lesson_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows updates for this entity type; rows are matched by the
        // USER_ID_AND_LESSON_ID key.
        return true;
    }
    
}
