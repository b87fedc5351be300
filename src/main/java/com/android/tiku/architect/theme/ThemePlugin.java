package com.android.tiku.architect.theme;

/** The app's themes. */
public class ThemePlugin {

    public enum THEME {DAY}
}
