/*
 * Loads and replaces single course rows by id through the DAO session of BaseApplication's
 * database proxy.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Course;
import com.android.tiku.architect.storage.dao.CourseDao;

/** Stored courses (first categories). */
public class CourseStorage {
    private static final CourseStorage sInstance = new CourseStorage();

    public static CourseStorage g() {
        return sInstance;
    }

    private CourseDao dao() {
        return BaseApplication.getDbProxy().getDaoSession().getCourseDao();
    }

    public Course loadOne(long id) {
        // Gives null when no course has that id.
        return dao().load(id);
    }

    public void replace(Course course) {
        // Inserts a new row or overwrites the whole row with the same id.
        dao().insertOrReplace(course);
    }
}
