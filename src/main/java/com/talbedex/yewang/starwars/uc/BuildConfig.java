package com.talbedex.yewang.starwars.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
