/*
 * Plain public-field holder for one course record; it has no behaviour.
 */
package com.android.tiku.architect.model;

/**
 * 精品课程
 */
public class ExcellentCourse {

    public int id;
    public String item_name;
    public String imgName;
    public String courseId;

}
