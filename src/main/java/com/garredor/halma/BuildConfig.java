package com.garredor.halma;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
