/*
 * Builder that edits either a new LocationConfigBean or the one passed in, and on build stores it
 * as the shared LocationConfig.
 */
package com.drametro.qddx.map.location;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

final class SimpleLocationConfigBuilder implements LocationConfigBuilder {

    @NonNull
    private LocationConfigBean bean;

    SimpleLocationConfigBuilder(@Nullable LocationConfigBean config) {
        // null means start from defaults, as LocationConfig.newBuilder does.
        this.bean = config == null ? new LocationConfigBean() : config;
    }

    @Override
    @NonNull
    public LocationConfigBuilder simulation(boolean isSimulation) {
        bean.setSimulation(isSimulation);
        return this;
    }

    @Override
    public void build() {
        LocationConfig.setConfig(bean);
    }
}
