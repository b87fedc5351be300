package com.android.tiku.architect.model;

import com.android.tiku.architect.model.wrapper.LessonCategory;

/**
 * A course as the course details call returns it: right is 0 while the user has not bought it.
 */
public class CourseDetail {
    public String name;
    public String description;
    public int right;
    public LessonCategory lessons;
}
