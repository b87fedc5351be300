/*
 * Pairs each question kind with an int code, 0 to 6 in declaration order, plus ALL at -1, whose
 * label means no restriction.
 */
package com.android.res.app_res;

/**
 * Question types: their code and label.
 */
public enum EnumQuestionType {
    ALL(-1, "不限"),
    SINGLE_CHOICE(0, "单选题"),
    MULTI_CHOICE(1, "多选题"),
    UNCERTAIN_CHOICE(2, "不定项选择题"),
    JUDGE(3, "判断题"),
    BLANK(4, "填空题"),
    QUESTION_ANSWER(5, "问答题"),
    ESSAY(6, "论述题");

    public final int type;
    public final String name;

    EnumQuestionType(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
