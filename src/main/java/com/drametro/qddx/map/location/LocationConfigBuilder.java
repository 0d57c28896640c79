/*
 * Chainable setter for the simulation flag, with build to apply the settings.
 */
package com.drametro.qddx.map.location;

import android.support.annotation.NonNull;

public interface LocationConfigBuilder {

    @NonNull
    LocationConfigBuilder simulation(boolean isSimulation);

    void build();

}
