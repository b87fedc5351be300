package com.android.tiku.architect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.android.tiku.cost";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "costEdu24ol";
  public static final int VERSION_CODE = 221;
  public static final String VERSION_NAME = "2.2.1";
  // Fields from product flavor: cost
  public static final String FLAVOR_product = "cost";
  // Fields from product flavor: edu24ol
  public static final String FLAVOR_channel = "edu24ol";
}
