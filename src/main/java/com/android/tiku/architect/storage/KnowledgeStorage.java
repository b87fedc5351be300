/*
 * Looks up knowledges by lists of ids and saves or updates them through the DAO session of
 * BaseApplication's database proxy.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.dao.KnowledgeDao;

import java.util.ArrayList;
import java.util.List;

/** Stored knowledges and their question counts. */
public class KnowledgeStorage {
    private static final KnowledgeStorage sInstance = new KnowledgeStorage();

    public static KnowledgeStorage g() {
        return sInstance;
    }

    private KnowledgeDao dao() {
        return BaseApplication.getDbProxy().getDaoSession().getKnowledgeDao();
    }

    public List<Knowledge> getKnowledgesByknowledgesInTx(List<String> knowledgeIds) {
        List<Long> ids = new ArrayList<>();
        for (String id : knowledgeIds) {
            // Each id must be a decimal number: "12" becomes 12, and a value like "12a" throws
            // NumberFormatException before any query runs.
            ids.add(Long.valueOf(id));
        }
        // Ids not stored are simply missing from the result, and the order follows the database,
        // not the input list.
        return dao().queryBuilder().where(KnowledgeDao.Properties.Id.in(ids)).list();
    }

    public void updateQInfoByIdInTx(List<Knowledge> knowledges) {
        // Updates existing rows only, overwriting every column by id, so counts left null in a
        // knowledge are written as null.
        dao().updateInTx(knowledges);
    }

    public void saveKnowledges(List<Knowledge> knowledges) {
        dao().insertOrReplaceInTx(knowledges);
    }
}
