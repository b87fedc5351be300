/*
 * Saves sub-course rows in one transaction, inserting new ids and replacing existing ones whole;
 * the DAO is looked up through BaseApplication's database proxy each time.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.CourseSecond;

import java.util.List;

/** Stored sub-courses (second categories). */
public class CourseSecondStorage {
    private static final CourseSecondStorage sInstance = new CourseSecondStorage();

    public static CourseSecondStorage g() {
        return sInstance;
    }

    public void saveCourseListInTx(List<CourseSecond> courseSeconds) {
        BaseApplication.getDbProxy().getDaoSession().getCourseSecondDao().insertOrReplaceInTx(courseSeconds);
    }
}
