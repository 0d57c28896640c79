/*
 * Mutable holder for the location settings, which so far is only the simulation flag, false by
 * default.
 */
package com.drametro.qddx.map.location;

final class LocationConfigBean {
    private boolean simulation;

    public boolean isSimulation() {
        return simulation;
    }

    public void setSimulation(boolean simulation) {
        this.simulation = simulation;
    }
}
