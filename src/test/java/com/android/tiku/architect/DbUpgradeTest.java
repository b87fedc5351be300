/*
 * Tests that an outdated app database is upgraded on the next launch. startOn replaces the app's
 * database file with an older-version one built from given SQL and rows, sets first start, stored
 * question ids and a login, reruns the application's onCreate, which must flag an upgrade, then
 * lets the splash run for 1.5 s and checks that the flag is cleared, the question ids emptied and
 * the login screen started. rows reads query results back as one string, columns joined by "|" and
 * each row ended by ";", so table contents fit in one assertion. Version 1 runs every upgrade
 * step, version 3 only the last.
 */
package com.android.tiku.architect;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.tiku.architect.activity.LoginActivity;
import com.android.tiku.architect.activity.WelcomeActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.sp.EduPrefStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DbUpgradeTest extends AppTestCase {

    /**
     * Leaves a database of the given version with these tables and rows ({table, values...}) where the app keeps its
     * own, starts the app and the splash.
     */
    private Activity startOn(int version, String[] tables, Object[]... rows) {
        // The path is read before the open helper closes, so the file can be deleted and rebuilt
        // at the same place.
        String path = BaseApplication.getDbProxy().getDb().getPath();
        BaseApplication.getDbProxy().getOpenHelper().close();
        SQLiteDatabase.deleteDatabase(new java.io.File(path));
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
        for (String table : tables) {
            old.execSQL(table);
        }
        for (Object[] row : rows) {
            // row[0] names the table and the remaining entries are bound as values; e.g.
            // {"HOME_ITEM", 9, "old item", "old"} gives "?, ?, " plus "?", three placeholders, so
            // a row needs at least one value.
            old.execSQL("INSERT INTO " + row[0] + " VALUES (" + "?, ".repeat(row.length - 2) + "?)", Arrays.copyOfRange(row, 1, row.length));
        }
        // SQLite's user_version is what marks this file as the old schema version.
        old.setVersion(version);
        old.close();
        EduPrefStore.getInstance().setFirstStart(app(), true);
        EduPrefStore.getInstance().setQuestionIds(app(), "1,2");
        loginAs(7, "pass", true);

        ((BaseApplication) app()).onCreate();
        assertTrue(EduPrefStore.getInstance().getUpGradeDb(app()));
        Activity welcome = start(WelcomeActivity.class, new Intent(app(), WelcomeActivity.class));
        // 1500 ms of looper time lets the splash finish the upgrade and move on.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        assertFalse(EduPrefStore.getInstance().getUpGradeDb(app()));
        // The "1,2" stored above must be cleared by the upgrade.
        assertEquals("", EduPrefStore.getInstance().getQuestionIds(app()));
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        return welcome;
    }

    private static String rows(String sql, String... args) {
        StringBuilder into = new StringBuilder();
        try (Cursor c = BaseApplication.getDbProxy().getDb().rawQuery(sql, args)) {
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) {
                    // Each value is followed by "|" unless it is the row's last column, which gets
                    // ";"; two rows of two columns read like "1|1;2|1;".
                    into.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "|" : ";");
                }
            }
        }
        return into.toString();
    }

    @Test
    public void versionOneIsMigratedToFourAndReseeded() {
        startOn(1, new String[]{"CREATE TABLE CHAPTER (_id INTEGER PRIMARY KEY, NAME TEXT)",
                        "CREATE TABLE KNOWLEDGE (_id INTEGER PRIMARY KEY, NAME TEXT)",
                        "CREATE TABLE HOME_ITEM (_id INTEGER PRIMARY KEY, NAME TEXT, ICON TEXT)"},
                new Object[]{"CHAPTER", 999, "old chapter"}, new Object[]{"KNOWLEDGE", 999, "old knowledge"},
                new Object[]{"HOME_ITEM", 9, "old item", "old"});

        // The old chapter 999 is gone and reseeded chapter 301 is present with all its columns.
        assertEquals("301|第一章 总论|0|11|,1,2,|,;", rows("SELECT * FROM CHAPTER WHERE _id IN (?, ?)", "301", "999"));
        assertEquals("0;", rows("SELECT COUNT(*) FROM KNOWLEDGE WHERE _id = ?", "999"));
        // The old home item 9 is replaced by the four seeded entries.
        assertEquals("1|章节练习;2|历年真题;3|扫码解题;4|精品课程;", rows("SELECT _id, NAME FROM HOME_ITEM ORDER BY _id"));
        assertEquals("1||1;", rows("SELECT * FROM COURSE"));
        assertEquals("1|1;2|1;", rows("SELECT _id, COURSE_ID FROM COURSE_SECOND ORDER BY _id"));
        // The time keeper table exists but starts empty.
        assertEquals("0;", rows("SELECT COUNT(*) FROM TIME_KEEPER_BEAN"));
    }

    @Test
    public void versionThreeOnlyTakesTheLastStep() {
        startOn(3, new String[]{"CREATE TABLE CHAPTER (_id INTEGER PRIMARY KEY, NAME TEXT)",
                        "CREATE TABLE HOME_ITEM (_id INTEGER PRIMARY KEY, NAME TEXT, ICON TEXT)",
                        "CREATE TABLE TIME_KEEPER_BEAN (USER_ID_AND_LESSON_ID TEXT PRIMARY KEY NOT NULL, LESSON_ID INTEGER,"
                                + " COURSE_ID INTEGER, COMPLETED INTEGER, CURRENT_TIME INTEGER, CURRENT_POSITION INTEGER,"
                                + " TOTAL_PLAY_TIME INTEGER)"},
                new Object[]{"CHAPTER", 999, "old chapter"}, new Object[]{"HOME_ITEM", 9, "kept item", "kept"},
                new Object[]{"TIME_KEEPER_BEAN", "7_5", 5, 1, 0, 0, 30, 60});

        // From version 3 the chapters are still reseeded, but home items and time keeper rows are
        // kept.
        assertEquals("301;", rows("SELECT _id FROM CHAPTER WHERE _id IN (?, ?)", "301", "999"));
        assertEquals("9|kept item;", rows("SELECT _id, NAME FROM HOME_ITEM"));
        assertEquals("7_5|60;", rows("SELECT USER_ID_AND_LESSON_ID, TOTAL_PLAY_TIME FROM TIME_KEEPER_BEAN"));
        assertEquals("1|1;2|1;", rows("SELECT _id, COURSE_ID FROM COURSE_SECOND ORDER BY _id"));
    }
}
