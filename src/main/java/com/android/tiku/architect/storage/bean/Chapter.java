/*
 * Holds one chapter row: its own id, name, parent and book ids, plus two comma-wrapped id lists
 * that server data does not carry, the boxes the chapter was seen in and its knowledges.
 * ChapterDao reads and writes it in the field order of the full constructor.
 */
package com.android.tiku.architect.storage.bean;

import com.android.tiku.architect.model.wrapper.ChapterAndKnowledge;

/** Entity mapped to table "CHAPTER". */
public class Chapter {

    private Long id;
    private String name;
    private Long parent_id;
    private Long book_id;
    /**
     * Comma-wrapped list such as ",3,7,", so a box can be checked with contains(",3,").
     */
    private String boxIdString;
    /**
     * Same form, for example ",5,9,", written by ChapterKnowledgeUpdateManager.updateKnowledge.
     */
    private String knowledgeIdString;

    public Chapter() {
    }

    public Chapter(Long id, String name, Long parent_id, Long book_id, String boxIdString, String knowledgeIdString) {
        this.id = id;
        this.name = name;
        this.parent_id = parent_id;
        this.book_id = book_id;
        this.boxIdString = boxIdString;
        this.knowledgeIdString = knowledgeIdString;
    }

    public Chapter(ChapterAndKnowledge.ChapterForGson chapter) {
        // Leaves both lists null so ChapterKnowledgeUpdateManager can fill them from the stored
        // row.
        this(chapter.id, chapter.name, chapter.parent_id, chapter.book_id, null, null);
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

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public Long getBook_id() {
        return book_id;
    }

    public void setBook_id(Long book_id) {
        this.book_id = book_id;
    }

    public String getBoxIdString() {
        return boxIdString;
    }

    public void setBoxIdString(String boxIdString) {
        this.boxIdString = boxIdString;
    }

    public String getKnowledgeIdString() {
        return knowledgeIdString;
    }

    public void setKnowledgeIdString(String knowledgeIdString) {
        this.knowledgeIdString = knowledgeIdString;
    }
}
