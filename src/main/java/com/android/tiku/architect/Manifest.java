package com.android.tiku.architect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Built from the application id "com.android.tiku.cost". It is regenerated with the build, not
     * edited.
     */
    public static final String JPUSH_MESSAGE = "com.android.tiku.cost.permission.JPUSH_MESSAGE";
  }
}
