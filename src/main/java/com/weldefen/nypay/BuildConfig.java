package com.weldefen.nypay;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.weldefen.nypay";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 319;
  public static final String VERSION_NAME = "3.3.9";
  public static final String env = "rels";
}
