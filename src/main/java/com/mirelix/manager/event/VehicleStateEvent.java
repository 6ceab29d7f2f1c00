/*
 * Event holding one nowState string, accessed via its getter and setter.
 */
package com.mirelix.manager.event;

public class VehicleStateEvent {

    String nowState;

    public String getNowState() {
        return nowState;
    }

    public void setNowState(String nowState) {
        this.nowState = nowState;
    }
}
