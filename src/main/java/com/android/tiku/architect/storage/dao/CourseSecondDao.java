/*
 * Maps CourseSecond objects to the COURSE_SECOND table, following the same contract as the other
 * DAOs here. bindValues fills statements with id, courseId, name and is_display at bind indexes 1
 * to 4. Both readEntity forms read the same four columns, starting at the given cursor offset. It
 * also offers a query for all rows whose COURSE_ID equals a given value. Unlike CourseDao, it
 * keeps no session reference and does not override attachEntity.
 */
package com.android.tiku.architect.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.android.tiku.architect.storage.bean.CourseSecond;

import java.util.List;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "COURSE_SECOND". */
public class CourseSecondDao extends AbstractDao<CourseSecond, Long> {

    public static final String TABLENAME = "COURSE_SECOND";

    /**
     * Ordinals 0 to 3 match the column order in createTable and the offsets read in readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CourseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Is_display = new Property(3, Integer.class, "is_display", false, "IS_DISPLAY");
    };

    public CourseSecondDao(DaoConfig config) {
        super(config);
    }

    public CourseSecondDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'COURSE_SECOND' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'COURSE_ID' INTEGER," + // 1: courseId
                "'NAME' TEXT," + // 2: name
                "'IS_DISPLAY' INTEGER);"); // 3: is_display
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COURSE_SECOND'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CourseSecond entity) {
        // Clearing before binding makes a null field insert SQL NULL rather than a value left over
        // from the statement's previous use.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        Integer is_display = entity.getIs_display();
        if (is_display != null) {
            stmt.bindLong(4, is_display);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CourseSecond readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 2, courseId comes
        // from column 3 and is_display from column 5, and a NULL column becomes a null field.
        CourseSecond entity = new CourseSecond( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // is_display
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CourseSecond entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_display(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }

    @Override
    protected Long updateKeyAfterInsert(CourseSecond entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CourseSecond entity) {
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
     * Builds a query with a single COURSE_ID equality condition and runs it at once, returning
     * every matching row as a list.
     */
    public List<CourseSecond> _queryCourse_Children(Long courseId) {
        return queryBuilder().where(Properties.CourseId.eq(courseId)).list();
    }
}
