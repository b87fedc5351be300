package com.android.tiku.architect.model.wrapper;

import com.android.tiku.architect.model.Question;

/**
 * A question with its type and topic count, as the QR panels show it.
 */
public class QuestionWrapper {
    public Question question;
    public int type;
    public int topicTotalCount;
}
