package com.android.tiku.architect.model;

import java.io.Serializable;

/**
 * The knowledge points of a question as shown in a solution screen.
 */
public class KnowledgesProxy implements Serializable {
}
