/*
 * Holds one home page item row (an id, a name and an icon value), read and written whole by
 * HomeItemStorage.
 */
package com.android.tiku.architect.storage.bean;

/** Entity mapped to table "HOME_ITEM". */
public class HomeItem {

    private Long id;
    private String name;
    private String icon;

    public HomeItem() {
    }

    public HomeItem(Long id, String name, String icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
