/*
 * Reads and sets the window brightness of the hosting activity on a 0–255 scale, and keeps the
 * last value in private preferences. The window is changed only when the context is an Activity.
 */
package com.android.tiku.architect.common.ui.ijk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Window brightness (1-255) of the player's activity; the user's choice is kept for the next time.
 */
public class BrightnessManager {
    private Context mContext;
    private SharedPreferences mPrefs;

    public BrightnessManager(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("video_brightness", Context.MODE_PRIVATE);
    }

    public int getUserBrightness() {
        // A negative window value means the window follows the system setting. A non-Activity
        // context is treated the same way.
        float b = mContext instanceof Activity ? ((Activity) mContext).getWindow().getAttributes().screenBrightness : -1;
        if (b >= 0) {
            return (int) (b * 255);
        }
        // Falls back to the saved value, then to the system setting, and finally to 128.
        return mPrefs.getInt("brightness", Settings.System.getInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128));
    }

    public void setScreenBrightness(float brightness) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            // The value is clamped to 1..255 before it is scaled to the window's 0..1 range. For
            // example, 300 becomes 1.0 and 0 becomes 1/255, so the result never reaches 0.
            lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public void saveUserScreenBrightness() {
        // Saves whatever getUserBrightness reports at this moment, which is the window value if
        // one has been set.
        mPrefs.edit().putInt("brightness", getUserBrightness()).apply();
    }
}
