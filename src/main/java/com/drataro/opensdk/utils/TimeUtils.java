package com.drataro.opensdk.utils;

public class TimeUtils {

    /**
     * Milliseconds since the epoch.
     */
    public static long now() {
        return System.currentTimeMillis();
    }
}
