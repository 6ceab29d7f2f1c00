/*
 * Callback interface with two hooks, OpenBle and FindBle, for implementers.
 */
package com.mirelix.manager.event;

public interface ControlVehicleListener {
    void OpenBle();

    void FindBle();
}
