package com.android.tiku.architect.model;

/**
 * A question type the user can pick for an exercise.
 */
public class QuestionType {
    public String name;
    public boolean isSelected;
    public int type;

    public QuestionType(String name, boolean isSelected, int type) {
        this.name = name;
        this.isSelected = isSelected;
        this.type = type;
    }
}
