/*
 * Holds one lesson progress row for one user. Its string key combines the user and lesson ids and
 * is filled in by TimeKeeperStorage on save; the other fields are whatever callers set.
 */
package com.android.tiku.architect.storage.bean;

/** Entity mapped to table "TIME_KEEPER_BEAN". */
public class TimeKeeperBean {

    /**
     * Built as user id, underscore, lesson id, for example "12_5";
     * TimeKeeperStorage.saveTimeKeeperBean overwrites any value given here.
     */
    private String user_id_and_lesson_id;
    /**
     * Also read by TimeKeeperStorage to build the key, so it must be set before saving; a null
     * lesson id gives a key ending in "null".
     */
    private Integer lesson_id;
    private Integer course_id;
    private Integer completed;
    private Long current_time;
    private Long current_position;
    private Long total_play_time;

    public TimeKeeperBean() {
    }

    /**
     * Every field is boxed, so any may be null, and the key argument is replaced on save anyway.
     */
    public TimeKeeperBean(String user_id_and_lesson_id, Integer lesson_id, Integer course_id, Integer completed, Long current_time, Long current_position, Long total_play_time) {
        this.user_id_and_lesson_id = user_id_and_lesson_id;
        this.lesson_id = lesson_id;
        this.course_id = course_id;
        this.completed = completed;
        this.current_time = current_time;
        this.current_position = current_position;
        this.total_play_time = total_play_time;
    }

    public String getUser_id_and_lesson_id() {
        return user_id_and_lesson_id;
    }

    public void setUser_id_and_lesson_id(String user_id_and_lesson_id) {
        this.user_id_and_lesson_id = user_id_and_lesson_id;
    }

    public Integer getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(Integer lesson_id) {
        this.lesson_id = lesson_id;
    }

    public Integer getCourse_id() {
        return course_id;
    }

    public void setCourse_id(Integer course_id) {
        this.course_id = course_id;
    }

    public Integer getCompleted() {
        return completed;
    }

    public void setCompleted(Integer completed) {
        this.completed = completed;
    }

    public Long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(Long current_time) {
        this.current_time = current_time;
    }

    public Long getCurrent_position() {
        return current_position;
    }

    public void setCurrent_position(Long current_position) {
        this.current_position = current_position;
    }

    public Long getTotal_play_time() {
        return total_play_time;
    }

    public void setTotal_play_time(Long total_play_time) {
        this.total_play_time = total_play_time;
    }
}
