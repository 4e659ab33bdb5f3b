package com.calnevik.tuyap;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.calnevik.tuyap";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 137;
  public static final String VERSION_NAME = "1.3.7";
  // the one server setting: the Cloud Endpoints API, the web services and the pages all live under it
  public static final String SERVER_URL = "http://127.0.0.1:8765/";
}
