/*
 * Saves materiale lists and finds the ones of a category through the DAO session of
 * BaseApplication's database proxy.
 */
package com.android.tiku.architect.storage;

import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.storage.dao.MaterialeDao;

import java.util.List;

/** Stored books (materiales) of the categories. */
public class MaterialeStorage {
    private static final MaterialeStorage sInstance = new MaterialeStorage();

    public static MaterialeStorage g() {
        return sInstance;
    }

    private MaterialeDao dao() {
        return BaseApplication.getDbProxy().getDaoSession().getMaterialeDao();
    }

    public void saveMaterialeLists(List<Materiale> materiales) {
        // One transaction for the whole list; a row with an existing id is overwritten.
        dao().insertOrReplaceInTx(materiales);
    }

    public List<Materiale> queryMaterialeByCategoryId(String categoryId) {
        // Returns an empty list when the category has no stored materiales.
        return dao().queryBuilder().where(MaterialeDao.Properties.Category_id.eq(categoryId)).list();
    }
}
