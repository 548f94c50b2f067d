package com.talveto.minikiosk.de.german;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talveto.microkiosk.de.german";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mk0";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "7.24.0";
}
