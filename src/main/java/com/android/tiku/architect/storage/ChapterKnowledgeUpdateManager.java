/*
 * Merges server chapters and knowledges into the local tables while keeping data held only on the
 * device. Knowledge saves keep stored counts when the server sends none and write the saved ids
 * onto the owning chapter; chapter saves take one level at a time, add the box id to each
 * chapter's box list and keep its knowledge list. Every call goes through BaseApplication's
 * database proxy, which must exist first.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.dao.ChapterDao;
import com.android.tiku.architect.storage.dao.DaoSession;
import com.android.tiku.architect.storage.dao.KnowledgeDao;

import java.util.ArrayList;
import java.util.List;

/** Stores chapters and knowledges fetched from the server into the local tables. */
public class ChapterKnowledgeUpdateManager {
    private static final ChapterKnowledgeUpdateManager sInstance = new ChapterKnowledgeUpdateManager();

    public static ChapterKnowledgeUpdateManager getInstance() {
        return sInstance;
    }

    private DaoSession session() {
        return BaseApplication.getDbProxy().getDaoSession();
    }

    public void updateKnowledge(List<Knowledge> knowledges, long chapterId) {
        KnowledgeDao knowledgeDao = session().getKnowledgeDao();
        // Ids are joined comma-wrapped: knowledges 5 and 9 give ",5,9,", and an empty list gives
        // ",".
        StringBuilder ids = new StringBuilder(",");
        for (Knowledge k : knowledges) {
            Knowledge old = knowledgeDao.load(k.getId());
            // Only when the server sent no question_total are all three counts copied from the
            // stored row; new rows and rows that came with counts are saved as sent.
            if (old != null && k.getQuestion_total() == null) {
                k.setQuestion_total(old.getQuestion_total());
                k.setDone_total(old.getDone_total());
                k.setError_total(old.getError_total());
            }
            ids.append(k.getId()).append(",");
        }
        knowledgeDao.insertOrReplaceInTx(knowledges);
        ChapterDao chapterDao = session().getChapterDao();
        Chapter chapter = chapterDao.load(chapterId);
        if (chapter != null) {
            chapter.setKnowledgeIdString(ids.toString());
            chapterDao.update(chapter);
        }
    }

    public void updateFirstChapters(List<Chapter> chapters, String boxId) {
        updateChapters(chapters, boxId, true);
    }

    public void updateSecondChapters(List<Chapter> chapters, String boxId) {
        updateChapters(chapters, boxId, false);
    }

    private void updateChapters(List<Chapter> chapters, String boxId, boolean first) {
        ChapterDao dao = session().getChapterDao();
        List<Chapter> level = new ArrayList<>();
        for (Chapter c : chapters) {
            Long parentId = c.getParent_id();
            // First level means no parent or parent 0; each call keeps only that level, or only
            // the rest, and drops the others without saving them.
            if ((parentId == null || parentId == 0) != first) {
                continue;
            }
            Chapter old = dao.load(c.getId());
            String boxIds = old == null || old.getBoxIdString() == null ? "," : old.getBoxIdString();
            // Commas on both sides avoid partial matches: box "1" is not found in ",11," so the
            // list becomes ",11,1,", while box "3" leaves ",3,7," unchanged.
            if (!boxIds.contains("," + boxId + ",")) {
                boxIds += boxId + ",";
            }
            c.setBoxIdString(boxIds);
            // Chapters built from server data carry a null knowledge list, so the stored one is
            // kept instead of being erased by the replace.
            if (c.getKnowledgeIdString() == null && old != null) {
                c.setKnowledgeIdString(old.getKnowledgeIdString());
            }
            level.add(c);
        }
        dao.insertOrReplaceInTx(level);
    }
}
