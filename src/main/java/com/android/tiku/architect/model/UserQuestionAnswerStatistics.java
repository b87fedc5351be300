package com.android.tiku.architect.model;

import java.io.Serializable;

/**
 * Answer statistics of one topic.
 */
public class UserQuestionAnswerStatistics implements Serializable {
}
