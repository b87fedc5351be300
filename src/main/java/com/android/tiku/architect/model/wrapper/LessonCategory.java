/*
 * Gson target holding two TempLesson lists; the JSON key "new" maps to newdata because new is a
 * Java keyword.
 */
package com.android.tiku.architect.model.wrapper;

import com.android.tiku.architect.model.TempLesson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonCategory {
    @SerializedName("new")
    public List<TempLesson> newdata;
    public List<TempLesson> old;
}
