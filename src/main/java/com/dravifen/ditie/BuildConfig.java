package com.dravifen.ditie;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dravifen.ditie";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.002";
  public static final int VERSION_CODE = 4;
}
