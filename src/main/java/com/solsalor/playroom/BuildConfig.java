package com.solsalor.playroom;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
