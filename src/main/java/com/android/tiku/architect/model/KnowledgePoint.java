package com.android.tiku.architect.model;

import java.io.Serializable;

/**
 * A knowledge point a question belongs to.
 */
public class KnowledgePoint implements Serializable {
}
