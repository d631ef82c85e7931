package com.drarezo.ui;

@SuppressWarnings( "all")
public final class BuildConfig {

    public static final String LIBRARY_PACKAGE_NAME = "com.drarezo.ui";

    public static final boolean DEBUG = Boolean.parseBoolean("true");

    public static final String BUILD_TYPE = "debug";

    public static final int VERSION_CODE = 4;

    public static final String VERSION_NAME = "0.0.4";

    
}
