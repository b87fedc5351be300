/*
 * Holds one second-level permission row; its own id is a number, while permission_id is a string
 * like the key of Permission.
 */
package com.android.tiku.architect.storage.bean;

/** Entity mapped to table "PERMISSION_TWO". */
public class PermissionTwo {

    private Long id;
    private String permission_id;
    /**
     * Boxed, so null is possible and distinct from false.
     */
    private Boolean permission;

    public PermissionTwo() {
    }

    public PermissionTwo(Long id, String permission_id, Boolean permission) {
        this.id = id;
        this.permission_id = permission_id;
        this.permission = permission;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPermission_id() {
        return permission_id;
    }

    public void setPermission_id(String permission_id) {
        this.permission_id = permission_id;
    }

    public Boolean getPermission() {
        return permission;
    }

    public void setPermission(Boolean permission) {
        this.permission = permission;
    }
}
