/*
 * Migrates the schema from version 1 to 2 by rebuilding the chapter and knowledge tables, adding
 * the home-item table if it is absent, and seeding course and second-level course records from
 * properties read through PropertiesUtils. applyMigration returns 2, which EduOpenHelper.doUpgrade
 * stores as the next version to migrate from.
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

public class MigrateV1ToV2 extends MigrationImpl{
    @Override
    public IMigration getPreviousMigration() {
        return null;
    }

    @Override
    public int getTargetVersion() {
        return 1;
    }

    @Override
    public int getMigratedVersion() {
        return 2;
    }

    @Override
    public int applyMigration(SQLiteDatabase db, int currentVersion) {
        prepareMigration(db, currentVersion);

        // Dropping and then recreating leaves the chapter and knowledge tables empty; their old
        // rows are not carried over.
        ChapterDao.dropTable(db, true);
        KnowledgeDao.dropTable(db, true);

        ChapterDao.createTable(db, true);
        KnowledgeDao.createTable(db, true);

        // IF NOT EXISTS leaves an existing home-item table and its rows untouched.
        HomeItemDao.createTable(db, true);

        updataCourseData();
        return getMigratedVersion();
    }
    private void updataCourseData(){
        String first_category = null;
        String second_category = null;
        // A failure while reading the properties stops only the course seeding; the tables above
        // are already rebuilt, and the migration still returns 2.
        try {
            Properties properties = PropertiesUtils.getInstance()
                    .getProperties(BaseApplication.getInstance(), Constants.COURSECONFIGPROPERTIESNAME);
            first_category = properties.getProperty("first_category");
            second_category = properties.getProperty("second_category");

        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        // Both keys must be non-empty, otherwise no course data is written.
        if(StringUtils.isEmpty(first_category) || StringUtils.isEmpty(second_category))
            return;
        // Example: first_category "5" and second_category "7,8" load or create course 5, then add
        // second-level courses 7 and 8 with courseId 5. A non-numeric entry makes parseLong throw
        // out of applyMigration.
        String[] second = second_category.split(",");
        long c_id = Long.parseLong(first_category);
        Course course = CourseStorage.g().loadOne(c_id);
        if (course == null) {
            // A course missing from storage is built with an empty name and is_display 1.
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
        // The course row is replaced before its children are saved in one transaction.
        CourseStorage.g().replace(course);
        CourseSecondStorage.g().saveCourseListInTx(courseSeconds);
    }

}
