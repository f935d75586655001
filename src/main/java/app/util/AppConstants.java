package app.util;

public final class AppConstants {

    public static final Integer DEFAULT_VERSION = 2;

    public static final Integer CURRENT_VERSION = DEFAULT_VERSION;

}
