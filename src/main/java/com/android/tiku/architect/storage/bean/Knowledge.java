/*
 * Holds one knowledge row with its question counts. ChapterKnowledgeUpdateManager treats a null
 * question_total as not sent and copies all three counts from the stored row, so null and zero
 * mean different things here.
 */
package com.android.tiku.architect.storage.bean;

/** Entity mapped to table "KNOWLEDGE". */
public class Knowledge {

    private Long id;
    private String name;
    /**
     * Null means unknown; zero is a real count and is saved over the stored value.
     */
    private Integer question_total;
    private Integer done_total;
    private Integer error_total;

    public Knowledge() {
    }

    /**
     * Each count may be null because the fields are boxed; unboxing a null one into an int throws
     * NullPointerException.
     */
    public Knowledge(Long id, String name, Integer question_total, Integer done_total, Integer error_total) {
        this.id = id;
        this.name = name;
        this.question_total = question_total;
        this.done_total = done_total;
        this.error_total = error_total;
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

    public Integer getQuestion_total() {
        return question_total;
    }

    public void setQuestion_total(Integer question_total) {
        this.question_total = question_total;
    }

    public Integer getDone_total() {
        return done_total;
    }

    public void setDone_total(Integer done_total) {
        this.done_total = done_total;
    }

    public Integer getError_total() {
        return error_total;
    }

    public void setError_total(Integer error_total) {
        this.error_total = error_total;
    }
}
