/*
 * Body updating one charging pile's name, address, description and phone; the pile id is read from
 * the JSON key idstr into pileId.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class UpdateChargeRequest {

    /**
     * {'tel':'', 'idstr': 'FCS645DU93045655NS45','pileName':'98765432DNSJDKN','address':'','pileDesc':''}
     */
    @SerializedName("idstr")
    public String pileId;
    @SerializedName("pileName")
    public String pileName;
    @SerializedName("address")
    public String address;
    @SerializedName("pileDesc")
    public String pileDesc;
    @SerializedName("tel")
    public String tel;
}
