package app.privacy.dialog;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.privacy";
  public static final String BUILD_TYPE = "release";
}
