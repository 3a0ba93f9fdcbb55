package com.solmeno.rootcheckp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
