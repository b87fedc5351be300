package com.android.tiku.architect.model;

import java.util.List;

/**
 * One batch of a user's answers to a paper: the answer to each asked question.
 */
public class PaperUserAnswer {
    public long user_answer_id;
    public long paper_id;
    public List<QuestionAnswer> question_list;

    public static class QuestionAnswer {
        public long question_id;
        public String answer;
        public int is_right;
        public float score;
    }
}
