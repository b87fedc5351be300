package com.android.tiku.architect.model;

/**
 * A past paper of a question box; is_lock 0 marks a free one.
 */
public class PaperInfo {
    public String id;
    public String title;
    public int type;
    public int level;
    public int is_lock;
    public long sch_id;
}
