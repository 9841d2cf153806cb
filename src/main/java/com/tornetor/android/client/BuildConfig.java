package com.tornetor.android.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kr.co.asics";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 24052911;
  public static final String VERSION_NAME = "2.0.3";
}
