package com.android.tiku.architect.model;

import java.io.Serializable;

/**
 * A media item (picture, audio, video, file) of a question: its name and url.
 */
public class RichText implements Serializable {
    public String name;
    public String url;
}
