package com.dradazo.gbrowser;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.h59683a.lljjodaf2";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 4271;
    public static final String VERSION_NAME = "1.0.1";
}
