/*
 * One trip as Gson reads it: departure and arrival places, times as strings, a double payment, and
 * the customer and driver accounts.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization also writes arrival, departure, customer and driver, so LocationBean and
 * Account must be Serializable when set.
 */
public class Route implements Serializable {

    @SerializedName("trip_id")
    public String tripId;

    @SerializedName("state")
    public int state;

    @SerializedName("arrival")
    public LocationBean arrival;

    @SerializedName("departure")
    public LocationBean departure;

    @SerializedName("departure_time")
    public String departureTime;

    @SerializedName("arrival_time")
    public String arrivalTime;

    @SerializedName("payment")
    public double payment;

    @SerializedName("customer")
    public Account customer;

    @SerializedName("driver")
    public Account driver;

    @SerializedName("paymentTime")
    public String paymentTime;
}
