package com.raldeno.Jactivity;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
