/*
 * Mutable bean of a vehicle's battery, usage and position figures, its location and its controller
 * and vin strings, all public fields with defaults.
 */
package com.mirelix.manager.beans;

public class VehicleBean {
    public int batteryExchangeCount = 0;
    public float batteryDistanceRest = 0.0f;
    /**
     * Starts at -1, not 0, so an unset battery level differs from an empty battery.
     */
    public int batteryRest = -1;
    public boolean isGood = true;
    public boolean activated = false;
    public long accountId = 0;
    public long totalMileage = 0;
    public long totalTime = 0;
    public long timestamp = 0;
    public int todayCost = 0;
    public long todayTime = 0;
    public long todayDistance = 0;
    public double lat;
    public double lng;
    public int cpy = 1;
    public String controllerKey = "";
    public String controllerAddr = "";
    public String vinpwd = "";
    public String vin = "";
    /**
     * Boxed Long, so it stays null until an id is given.
     */
    public Long id = null;

}
