package com.android.tiku.architect.model;

/**
 * The logged-in user as the login and register calls return it ({"Data":[User]}).
 */
public class User {
    public long uid;
    public String Passport;
    public boolean IsMobileVerified;
    public long lastLoginTime;
}
