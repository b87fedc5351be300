package com.android.tiku.architect.model;

import java.io.Serializable;

/**
 * The questions and answers handed to a solution screen.
 */
public class DataToSolution implements Serializable {
}
