package com.android.tiku.architect.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.Properties;

/** Reads the device id and the app's ids, version and label. */
public class Manifest {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The numeric app id: asset app_name keyed by the last part of the package name, default 101. */
    public static String getAppId(Context context) {
        Properties properties = PropertiesUtils.getInstance().getProperties(context, "app_name");
        String[] parts = context.getPackageName().split("[.]");
        return properties == null ? "101" : properties.getProperty(parts[parts.length - 1], "101");
    }

    /** The application id, e.g. com.android.tiku.cost. */
    public static String getStringAppId(Context context) {
        return context.getPackageName();
    }

    public static String getApplicationLabel(Context context) {
        return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
