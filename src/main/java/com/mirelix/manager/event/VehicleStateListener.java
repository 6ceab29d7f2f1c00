/*
 * Callback interface that receives a vehicle state as a string.
 */
package com.mirelix.manager.event;

public interface VehicleStateListener {
    void getVehicleState(String Type);

}
