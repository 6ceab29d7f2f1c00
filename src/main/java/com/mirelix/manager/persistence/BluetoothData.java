/*
 * Holds one record of speed, round and oil readings under an id, as a Serializable bean with
 * empty, id-only and all-field constructors.
 */
package com.mirelix.manager.persistence;

import java.io.Serializable;

public class BluetoothData implements Serializable {

    private Long id;
    /**
     * The three readings are boxed Integers, so any of them may be null; unboxing a null one into
     * an int throws NullPointerException.
     */
    private Integer speed;
    private Integer round;
    private Integer oil;

    public BluetoothData() {
    }

    /**
     * Sets only id; the readings stay null until set.
     */
    public BluetoothData(Long id) {
        this.id = id;
    }

    public BluetoothData(Long id, Integer speed, Integer round, Integer oil) {
        this.id = id;
        this.speed = speed;
        this.round = round;
        this.oil = oil;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public Integer getRound() {
        return round;
    }

    public void setRound(Integer round) {
        this.round = round;
    }

    public Integer getOil() {
        return oil;
    }

    public void setOil(Integer oil) {
        this.oil = oil;
    }

}
