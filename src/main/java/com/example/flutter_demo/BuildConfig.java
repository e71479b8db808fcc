package com.example.flutter_demo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.demoapp2";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yh";
  public static final int VERSION_CODE = 3013016;
  public static final String VERSION_NAME = "3.13.16";
  public static final String CHANNEL = "yh";
  public static final String GDT_SET_ID_SECRET_KEY = "";
  public static final String REAL_VERSION = "3.11.16";
}
