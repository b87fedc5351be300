package com.android.tiku.architect.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/** Reads .properties files from the assets. */
public class PropertiesUtils {

    private static final PropertiesUtils sInstance = new PropertiesUtils();

    public static PropertiesUtils getInstance() {
        return sInstance;
    }

    /** The asset's properties (UTF-8), or null when it can't be read. */
    public Properties getProperties(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, "UTF-8"));
            return properties;
        } catch (IOException e) {
            return null;
        }
    }
}
