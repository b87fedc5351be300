/*
 * Message carrying a Type whose only value is VIDEO_ACTIVITY_PASS_DATA.
 */
package com.android.tiku.architect.common.message;

public class VideoUploadMessage extends BaseMessage {
    public enum Type{
        VIDEO_ACTIVITY_PASS_DATA;
    }

    public VideoUploadMessage(Type type) {
        this.type = type;
    }

    public Type type;

}
