/*
 * Saves the logged-in user as one Gson JSON string under a single key through SpUtils, and decodes
 * it again on each read. The id and token getters fall back to 0 and an empty string when no user
 * is stored.
 */
package com.android.tiku.architect.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.tiku.architect.model.User;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user as JSON in the shared preferences.
 */
public class UserHepler {
    private static final String KEY_USER = "user";

    public static User getUser(Context context) {
        // The "" default makes SpUtils read a String. An empty result means no user has been
        // saved, so null is returned.
        String json = (String) SpUtils.get(context, KEY_USER, "");
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, User.class);
    }

    public static void saveUser(Context context, User user) {
        SpUtils.put(context, KEY_USER, new Gson().toJson(user));
    }

    public static Long getUserId(Context context) {
        User user = getUser(context);
        return user == null ? 0L : user.uid;
    }

    public static String getUserToken(Context context) {
        User user = getUser(context);
        return user == null ? "" : user.Passport;
    }
}
