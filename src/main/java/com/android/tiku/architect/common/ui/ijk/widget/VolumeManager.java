/*
 * A process-wide singleton that reads and sets the music stream volume through the system
 * AudioManager.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.content.Context;
import android.media.AudioManager;

/**
 * Music stream volume.
 */
public class VolumeManager {
    private static VolumeManager sInstance;
    private AudioManager mAudioManager;

    private VolumeManager(Context context) {
        // Taking the application context means the static instance holds no reference to the
        // caller's activity.
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The first caller's context creates the instance; contexts passed later are ignored.
     */
    public static synchronized VolumeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VolumeManager(context);
        }
        return sInstance;
    }

    public int getMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public int getCurrentVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        // The volume is clamped to 0..max; for example, 20 with a max of 15 sets 15. Flag 0 means
        // no system volume UI is shown.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, getMaxVolume())), 0);
    }
}
