/*
 * Holds one process-wide LocationConfigBean in a static field and hands out builders that write a
 * bean back through setConfig when build is called.
 */
package com.drametro.qddx.map.location;

import android.support.annotation.NonNull;

public final class LocationConfig {

    @NonNull
    private static LocationConfigBean mConfig = new LocationConfigBean();

    @NonNull
    static LocationConfigBean getConfig() {
        return mConfig;
    }

    static void setConfig(@NonNull LocationConfigBean config) {
        LocationConfig.mConfig = config;
    }

    @NonNull
    public static LocationConfigBuilder newBuilder() {
        return new SimpleLocationConfigBuilder(null);
    }

    /**
     * The builder wraps the live config itself, so simulation() changes the shared settings at
     * once, even before build.
     */
    @NonNull
    public static LocationConfigBuilder builder() {
        return new SimpleLocationConfigBuilder(mConfig);
    }
}
