package com.miribex.instabokeh;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
