/*
 * Reads and writes whole chapter rows through the app's DAO session, looked up on every call, so
 * BaseApplication's database proxy must be ready.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.dao.ChapterDao;

import java.util.List;

/** Stored chapters. */
public class ChapterStorage {
    private static final ChapterStorage sInstance = new ChapterStorage();

    public static ChapterStorage g() {
        return sInstance;
    }

    private ChapterDao dao() {
        return BaseApplication.getDbProxy().getDaoSession().getChapterDao();
    }

    public List<Chapter> getAllChapters() {
        return dao().loadAll();
    }

    public void saveChapters(List<Chapter> chapters) {
        // Replaces rows by id as given, with no merging of box or knowledge lists as
        // ChapterKnowledgeUpdateManager does.
        dao().insertOrReplaceInTx(chapters);
    }
}
