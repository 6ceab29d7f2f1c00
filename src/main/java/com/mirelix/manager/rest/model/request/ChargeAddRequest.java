/*
 * Body for adding a charging pile: name, description, contact, location and owning user. Each
 * field carries both a fastjson @JSONField and a Gson @SerializedName with the same key, so either
 * library reads and writes identical JSON.
 */
package com.mirelix.manager.rest.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class ChargeAddRequest {
    /**
     * {'tel':'','address':'','pileDesc':'','pileName':'上海*充电站',
     * 'province':'1','city':'1','userId': '10000' , 'lat':'','lng':''}
     */
    @JSONField(name = "tel")
    @SerializedName("tel")
    public String tel;
    @JSONField(name = "address")
    @SerializedName("address")
    public String address;
    @JSONField(name = "pileDesc")
    @SerializedName("pileDesc")
    public String pileDesc;
    @JSONField(name = "pileName")
    @SerializedName("pileName")
    public String pileName;
    @JSONField(name = "province")
    @SerializedName("province")
    public String province;
    @JSONField(name = "city")
    @SerializedName("city")
    public String city;
    @JSONField(name = "userId")
    @SerializedName("userId")
    public String userId;
    /**
     * Coordinates are doubles; an absent key leaves 0.0 in either library.
     */
    @JSONField(name = "lat")
    @SerializedName("lat")
    public double lat;
    @JSONField(name = "lng")
    @SerializedName("lng")
    public double lng;
}
