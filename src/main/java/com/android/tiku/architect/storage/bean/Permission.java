/*
 * Holds one permission row keyed by a string id, with a flag and a list of second-level
 * permissions loaded on demand through an attached DAO session.
 */
package com.android.tiku.architect.storage.bean;

import com.android.tiku.architect.storage.dao.DaoSession;
import java.util.ArrayList;
import java.util.List;

/** Entity mapped to table "PERMISSION". */
public class Permission {

    private String id;
    private Boolean permisson;
    private DaoSession daoSession;
    private List<PermissionTwo> permissionTwos;

    public Permission() {
    }

    public Permission(String id, Boolean permisson) {
        this.id = id;
        this.permisson = permisson;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Boolean getPermisson() {
        return permisson;
    }

    public void setPermisson(Boolean permisson) {
        this.permisson = permisson;
    }

    public List<PermissionTwo> getPermissionTwos() {
        // Loaded on first call and then cached; without a session the empty list is cached too, so
        // attaching a session later will not load the rows.
        if (permissionTwos == null) {
            permissionTwos = daoSession == null ? new ArrayList<PermissionTwo>() : daoSession.getPermissionTwoDao()._queryPermission_PermissionTwos(id);
        }
        return permissionTwos;
    }
}
