/*
 * Holds one course row and loads its sub-courses on demand through a DAO session attached with
 * __setDaoSession.
 */
package com.android.tiku.architect.storage.bean;

import com.android.tiku.architect.storage.dao.DaoSession;
import java.util.ArrayList;
import java.util.List;

/** Entity mapped to table "COURSE". */
public class Course {

    private Long id;
    private String name;
    private Integer is_display;
    private DaoSession daoSession;
    private List<CourseSecond> children;

    public Course() {
    }

    public Course(Long id, String name, Integer is_display) {
        this.id = id;
        this.name = name;
        this.is_display = is_display;
    }

    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public List<CourseSecond> getChildren() {
        // Loaded once and cached: later calls return the same list even if rows change, and a
        // course with no session gets an empty list that stays cached after a session is attached.
        if (children == null) {
            children = daoSession == null ? new ArrayList<CourseSecond>() : daoSession.getCourseSecondDao()._queryCourse_Children(id);
        }
        return children;
    }
}
