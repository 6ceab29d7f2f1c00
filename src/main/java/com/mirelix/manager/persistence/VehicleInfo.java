/*
 * Serializable holder of seven nullable fields: a Long id, a Long accountId, four Strings and a
 * Boolean activated. Instances are built empty, with only an id, or fully through the
 * seven-argument constructor, and each setter changes one field without validation.
 */
package com.mirelix.manager.persistence;

import java.io.Serializable;

public class VehicleInfo implements Serializable{

    private Long id;
    private Long accountId;
    private String vin;
    private String vinpwd;
    private String bleAddr;
    private String bleKey;
    /**
     * A Boolean rather than a boolean, so it has three states: null when never set is distinct
     * from false, and unboxing getActivated() into a boolean throws NullPointerException in that
     * case.
     */
    private Boolean activated;

    public VehicleInfo() {
    }

    public VehicleInfo(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow field order; the four String parameters can be swapped without a compile
     * error.
     */
    public VehicleInfo(Long id, Long accountId, String vin, String vinpwd, String bleAddr, String bleKey, Boolean activated) {
        this.id = id;
        this.accountId = accountId;
        this.vin = vin;
        this.vinpwd = vinpwd;
        this.bleAddr = bleAddr;
        this.bleKey = bleKey;
        this.activated = activated;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getAccountId() {
        return accountId;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getVinpwd() {
        return vinpwd;
    }

    public void setVinpwd(String vinpwd) {
        this.vinpwd = vinpwd;
    }

    public String getBleAddr() {
        return bleAddr;
    }

    public void setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
    }

    public String getBleKey() {
        return bleKey;
    }

    public void setBleKey(String bleKey) {
        this.bleKey = bleKey;
    }

    public Boolean getActivated() {
        return activated;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

}
