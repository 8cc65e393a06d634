package com.welbetec.box;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gaeamobile.fff2.box";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "0.6";
  public static final String QQAppId = "YOUR_QQ_APP_ID";
  public static final String QQAppKey = "YOUR_QQ_APP_KEY";
  public static final String sinaAppId = "YOUR_SINA_APP_ID";
  public static final String sinaAppSecret = "YOUR_SINA_APP_SECRET";
  public static final String wechatAppId = "YOUR_WECHAT_APP_ID";
  public static final String wechatAppSecret = "YOUR_WECHAT_APP_SECRET";
  public static final boolean LOG_DEBUG = false;
  public static final boolean HTTP_DEBUG = false;
}
