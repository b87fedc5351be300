/*
 * Migrates the schema from version 3 to 4 with the same steps as the version 1 to 2 migration: it
 * rebuilds the chapter and knowledge tables, creates the home-item table if it is missing, then
 * seeds course data read through PropertiesUtils. It returns 4, the last value reached by the
 * chain in EduOpenHelper.doUpgrade.
 */
package com.android.tiku.architect.storage.migration;

import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.Constants;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.CourseSecondStorage;
import com.android.tiku.architect.storage.CourseStorage;
import com.android.tiku.architect.storage.bean.Course;
import com.android.tiku.architect.storage.bean.CourseSecond;
import com.android.tiku.architect.storage.dao.ChapterDao;
import com.android.tiku.architect.storage.dao.HomeItemDao;
import com.android.tiku.architect.storage.dao.KnowledgeDao;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.android.tiku.architect.utils.StringUtils;

import java.util.List;
import java.util.Properties;

public class MigrateV3ToV4 extends MigrationImpl{
    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int getTargetVersion() {
        return 3;
    }

    @Override
    public int getMigratedVersion() {
        return 4;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int currentVersion) {
        prepareMigration(db, currentVersion);

        // Both tables come back empty, and rows stored under version 3 are discarded.
        ChapterDao.dropTable(db, true);
        KnowledgeDao.dropTable(db, true);

        ChapterDao.createTable(db, true);
        KnowledgeDao.createTable(db, true);

        // The table is created only if absent, so home items filled by the version 3 migration
        // stay in place.
        HomeItemDao.createTable(db, true);

        updataCourseData();
        return getMigratedVersion();
    }
    private void updataCourseData(){
        String first_category = null;
        String second_category = null;
        // Reading errors are printed and end the seeding early without undoing the table changes
        // above.
        try {
            Properties properties = PropertiesUtils.getInstance()
                    .getProperties(BaseApplication.getInstance(), Constants.COURSECONFIGPROPERTIESNAME);
            first_category = properties.getProperty("first_category");
            second_category = properties.getProperty("second_category");

        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        // An empty or missing first_category or second_category skips seeding.
        if(StringUtils.isEmpty(first_category) || StringUtils.isEmpty(second_category))
            return;
        // Each comma-separated entry becomes one child id; with first_category "3" and
        // second_category "12", one child 12 is added under course 3. Spaces or non-digits make
        // parseLong throw.
        String[] second = second_category.split(",");
        long c_id = Long.parseLong(first_category);
        Course course = CourseStorage.g().loadOne(c_id);
        // A placeholder with an empty name and is_display 1 is built only when the course is not
        // stored yet.
        if (course == null) {
            course = new Course();
            course.setIs_display(1);
            course.setName("");
            course.setId(c_id);
        }
        List<CourseSecond> courseSeconds = course.getChildren();
        for (int i = 0; i < second.length; i++) {
            CourseSecond courseSecond = new CourseSecond();
            courseSecond.setCourseId(c_id);
            courseSecond.setId(Long.parseLong(second[i]));
            courseSecond.setName("");
            courseSecond.setIs_display(1);
            courseSeconds.add(courseSecond);
        }
        // The parent is written with replace, then the whole children list is saved in one
        // transaction: whatever getChildren already held, plus the new entries.
        CourseStorage.g().replace(course);
        CourseSecondStorage.g().saveCourseListInTx(courseSeconds);
    }

}
