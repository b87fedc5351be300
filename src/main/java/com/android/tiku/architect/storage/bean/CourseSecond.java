/*
 * Holds one sub-course row with the id of its parent course; Course.getChildren lists sub-courses
 * through this row's DAO by course id.
 */
package com.android.tiku.architect.storage.bean;

/** Entity mapped to table "COURSE_SECOND". */
public class CourseSecond {

    private Long id;
    private Long courseId;
    private String name;
    private Integer is_display;

    public CourseSecond() {
    }

    /**
     * Every field is a boxed type, so any value here may be null.
     */
    public CourseSecond(Long id, Long courseId, String name, Integer is_display) {
        this.id = id;
        this.courseId = courseId;
        this.name = name;
        this.is_display = is_display;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIs_display() {
        return is_display;
    }

    public void setIs_display(Integer is_display) {
        this.is_display = is_display;
    }
}
