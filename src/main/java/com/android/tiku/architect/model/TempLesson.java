package com.android.tiku.architect.model;

/**
 * A lesson of a course; is_prelisten 1 marks a free preview. The two flags are set on the screen.
 */
public class TempLesson {
    public int lesson_id;
    public String title;
    public String download_url;
    public int is_prelisten;
    public boolean isSelected;
    public boolean isNewVersionLesson;
}
