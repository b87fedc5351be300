/*
 * Keeps lesson progress rows keyed by user and lesson, building the key the same way for reads and
 * writes so a saved bean is found again.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.TimeKeeperBean;
import com.android.tiku.architect.storage.dao.TimeKeeperBeanDao;

/** Stored watch time of lessons, one row per user and lesson. */
public class TimeKeeperStorage {
    private static final TimeKeeperStorage sInstance = new TimeKeeperStorage();

    public static TimeKeeperStorage g() {
        return sInstance;
    }

    private TimeKeeperBeanDao dao() {
        return BaseApplication.getDbProxy().getDaoSession().getTimeKeeperBeanDao();
    }

    private static String key(Integer lessonId, Long userId) {
        // For user 12 and lesson 5 the key is "12_5"; a null part appears as "null".
        return userId + "_" + lessonId;
    }

    public TimeKeeperBean getTimeKeeperBeanByLessonIdAndUserId(int lessonId, Long userId) {
        return dao().load(key(lessonId, userId));
    }

    public void saveTimeKeeperBean(TimeKeeperBean bean, Long userId) {
        // The key is rebuilt from the bean's lesson id before saving, so a later save for the same
        // pair replaces the row.
        bean.setUser_id_and_lesson_id(key(bean.getLesson_id(), userId));
        dao().insertOrReplace(bean);
    }
}
