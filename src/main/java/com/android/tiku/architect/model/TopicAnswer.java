package com.android.tiku.architect.model;

import java.io.Serializable;

/**
 * The user's answer to one topic.
 */
public class TopicAnswer implements Serializable {
}
