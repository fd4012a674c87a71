package io.velbetia.gamechanger;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.velbetia.everton.release";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "everton";
  public static final int VERSION_CODE = 618;
  public static final String VERSION_NAME = "3.1.1";
  public static final int APP_VERSION = 2;
  public static final String APP_LOGIN_METHOD = "PULSE_SSO";
  public static final String LATEST_SCREEN = "CUSTOM";
  public static final String VIDEOS_PROVIDER = "STREAMLINE";
  public static final String SPORT = "FOOTBALL";
  public static final String COMMIT = "a8723eb";
  public static final String STREAM_PLAY_ACCESS = "PULSE";
  public static final String REWARDS_PROVIDER = "FORTRESS_LOYALTY";
  public static final String NIGHT_DAY_MODE = "DAY";
  public static final String POSTHOG_API_KEY = "POSTHOG_API_KEY_PLACEHOLDER";
  public static final boolean USE_V2_ENDPOINTS = false;
  public static final String TICKETING_PROVIDER = "FORTRESS";
  public static final boolean EFL_COLLECTIVE = false;
}
