package com.talrolin.mobilemiosk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talrolin.boyd.nv";
  public static final String BUILD_TYPE = "pro";
  public static final String FLAVOR = "boyd_nv_";
  public static final int VERSION_CODE = 1006;
  public static final String VERSION_NAME = "2.0";
  public static final Boolean CAMERA_FRONT = false;
  public static final Boolean ENABLE_GEO_CHECKING = true;
  public static final Boolean ENABLE_SWICH_CAMERA = false;
  public static final Boolean FABRIC_ENABLED = true;
  public static final Boolean GOOGLE_PLAY_STORE = false;
  public static final Boolean HAS_SCREEN_CHOOSER = false;
  public static final Boolean HAS_SPLASHSCREEN = true;
  public static final Boolean USE_EMBEDDED_SERVER = true;
  public static final Boolean USE_WEB_GEOLOCATION_CHECK = true;
  public static final String IGT_UPDATE = "media/static/mobile/updates.json";
  public static final String IGT_UPDATE_INFO = "media/static/mobile/updates_android.json";
  public static final String SERVER_ENDPOINT = "https://wagers.example/";
  public static final String SERVER_URL = "/fromwebview";
}
