package com.android.tiku.architect.model;

/**
 * The user's question counts for one knowledge point.
 */
public class KnowledgeQuestionInfo {
    public int question_total;
    public int done_total;
    public int err_total;
}
