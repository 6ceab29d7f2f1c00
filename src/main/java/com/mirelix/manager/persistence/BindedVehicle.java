/*
 * Holds one vehicle's binding record as a plain bean: identifiers, hardware and software codes,
 * status strings and a few numeric values, all read and written through getters and setters. It
 * implements Serializable, so whole instances can be written to a stream or put in an Intent
 * extra. It offers three constructors: empty, id only, and one that takes every field.
 */
package com.mirelix.manager.persistence;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and stops earlier serialized copies from reading back.
 */
public class BindedVehicle implements Serializable {

    /**
     * Every field is a boxed type or a String, so each one, id included, can be null to mean no
     * value.
     */
    private Long id;
    private Long userId;
    private String mcuid;
    private String vin;
    private String iccid;
    private String imsi;
    private String imei;
    private String dealer_id;
    private String hard_ware_code;
    private String soft_ware_code;
    private String vproto;
    private Long terminal_id;
    private String seeds;
    private String password;
    /**
     * vincpy is a Long while imeicpy is an Integer, and their setters take the same types, so
     * values copied between the two need converting.
     */
    private Long vincpy;
    private Integer imeicpy;
    private Long do_time;
    private String machine_status;
    private String machine_type;
    private String machine_kind;

    /**
     * Leaves every field null; fill it through the setters.
     */
    public BindedVehicle() {
    }

    /**
     * Sets only id and leaves the other nineteen fields null.
     */
    public BindedVehicle(Long id) {
        this.id = id;
    }

    /**
     * Assigns all twenty fields in declaration order; many neighbouring parameters are Strings, so
     * passing two of them in swapped order compiles and stores each value in the other's field.
     */
    public BindedVehicle(Long id, Long userId, String mcuid, String vin, String iccid, String imsi, String imei, String dealer_id, String hard_ware_code, String soft_ware_code, String vproto, Long terminal_id, String seeds, String password, Long vincpy, Integer imeicpy, Long do_time, String machine_status, String machine_type, String machine_kind) {
        this.id = id;
        this.userId = userId;
        this.mcuid = mcuid;
        this.vin = vin;
        this.iccid = iccid;
        this.imsi = imsi;
        this.imei = imei;
        this.dealer_id = dealer_id;
        this.hard_ware_code = hard_ware_code;
        this.soft_ware_code = soft_ware_code;
        this.vproto = vproto;
        this.terminal_id = terminal_id;
        this.seeds = seeds;
        this.password = password;
        this.vincpy = vincpy;
        this.imeicpy = imeicpy;
        this.do_time = do_time;
        this.machine_status = machine_status;
        this.machine_type = machine_type;
        this.machine_kind = machine_kind;
    }

    /**
     * The getters and setters below read and write the fields directly with no checks, so a setter
     * accepts null and a getter may return it.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getMcuid() {
        return mcuid;
    }

    public void setMcuid(String mcuid) {
        this.mcuid = mcuid;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getDealer_id() {
        return dealer_id;
    }

    public void setDealer_id(String dealer_id) {
        this.dealer_id = dealer_id;
    }

    public String getHard_ware_code() {
        return hard_ware_code;
    }

    public void setHard_ware_code(String hard_ware_code) {
        this.hard_ware_code = hard_ware_code;
    }

    public String getSoft_ware_code() {
        return soft_ware_code;
    }

    public void setSoft_ware_code(String soft_ware_code) {
        this.soft_ware_code = soft_ware_code;
    }

    public String getVproto() {
        return vproto;
    }

    public void setVproto(String vproto) {
        this.vproto = vproto;
    }

    public Long getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(Long terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getSeeds() {
        return seeds;
    }

    public void setSeeds(String seeds) {
        this.seeds = seeds;
    }

    /**
     * Returns the stored string as it is, with no masking or encoding.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getVincpy() {
        return vincpy;
    }

    public void setVincpy(Long vincpy) {
        this.vincpy = vincpy;
    }

    public Integer getImeicpy() {
        return imeicpy;
    }

    public void setImeicpy(Integer imeicpy) {
        this.imeicpy = imeicpy;
    }

    public Long getDo_time() {
        return do_time;
    }

    public void setDo_time(Long do_time) {
        this.do_time = do_time;
    }

    public String getMachine_status() {
        return machine_status;
    }

    public void setMachine_status(String machine_status) {
        this.machine_status = machine_status;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getMachine_kind() {
        return machine_kind;
    }

    public void setMachine_kind(String machine_kind) {
        this.machine_kind = machine_kind;
    }
}
