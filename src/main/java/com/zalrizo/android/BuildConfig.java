package com.zalrizo.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalrizo.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 15;
  public static final String VERSION_NAME = "1.1.3";
  public static final String SALT = "SALT_PLACEHOLDER";
  public static final String TOKEN = "TOKEN_PLACEHOLDER";
  public static final boolean IS_DEBUG = true;
  public static final String URL_BASE = "https://api.rewards-service.example/";
}
