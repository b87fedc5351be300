/*
 * Holds one materiale row, a book found by category_id through MaterialeStorage, plus an in-memory
 * selection flag.
 */
package com.android.tiku.architect.storage.bean;

/** Entity mapped to table "MATERIALE". */
public class Materiale {

    private Long id;
    private String name;
    private Long category_id;
    /**
     * Public and set by neither constructor, so it starts false on each new object.
     */
    public boolean isChecked;

    public Materiale() {
    }

    public Materiale(Long id, String name, Long category_id) {
        this.id = id;
        this.name = name;
        this.category_id = category_id;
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

    public Long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(Long category_id) {
        this.category_id = category_id;
    }
}
