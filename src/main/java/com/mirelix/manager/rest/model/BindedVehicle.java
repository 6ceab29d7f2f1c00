/*
 * Describes one bound vehicle terminal. Matching annotations let Gson or fastjson read every
 * field, and the class is Serializable so Java serialization can write it. Identifiers such as
 * iccid, imsi, imei and vin stay strings. The IDs and do_time are primitive longs that default to
 * 0 when absent.
 */
package com.mirelix.manager.rest.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a String, int or long, so Java serialization needs no other types.
 */
public class BindedVehicle implements Serializable{

    @SerializedName("iccid")
    @JSONField(name = "iccid")
    public String iccid;

    @SerializedName("password")
    @JSONField(name = "password")
    public String password;

    @SerializedName("imsi")
    @JSONField(name = "imsi")
    public String imsi;

    /**
     * user_id is a primitive long here, while Active and Coupon keep user IDs as strings, so
     * convert before comparing.
     */
    @SerializedName("user_id")
    @JSONField(name = "user_id")
    public long userId;

    @SerializedName("soft_ware_code")
    @JSONField(name = "soft_ware_code")
    public String softWareCode;

    @SerializedName("machine_kind")
    @JSONField(name = "machine_kind")
    public String machineKind;

    @SerializedName("dealer_id")
    @JSONField(name = "dealer_id")
    public String dealerId;

    @SerializedName("imeicpy")
    @JSONField(name = "imeicpy")
    public int imeicpy;

    @SerializedName("seeds")
    @JSONField(name = "seeds")
    public String seeds;

    @SerializedName("machine_status")
    @JSONField(name = "machine_status")
    public String machineStatus;

    @SerializedName("machine_type")
    @JSONField(name = "machine_type")
    public String machineType;

    @SerializedName("do_time")
    @JSONField(name = "do_time")
    public long doTime;

    /**
     * id and terminal_id are separate longs, and each reads 0 when its key is missing.
     */
    @SerializedName("id")
    @JSONField(name = "id")
    public long id;

    @SerializedName("terminal_id")
    @JSONField(name = "terminal_id")
    public long terminalId;

    @SerializedName("hard_ware_code")
    @JSONField(name = "hard_ware_code")
    public String hardWareCode;

    @SerializedName("mcuid")
    @JSONField(name = "mcuid")
    public String mcuid;

    @SerializedName("vincpy")
    @JSONField(name = "vincpy")
    public long vincpy;

    @SerializedName("vproto")
    @JSONField(name = "vproto")
    public String vproto;

    @SerializedName("imei")
    @JSONField(name = "imei")
    public String imei;

    @SerializedName("vin")
    @JSONField(name = "vin")
    public String vin;
}
