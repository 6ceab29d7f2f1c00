/*
 * Gson target with two int codes; if the state key is absent it stays 0, which is the armed value.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

public class AlarmMsg {
    @SerializedName("type")
    public int type;

    /*0 设防 1撤防*/
    @SerializedName("state")
    public int state;
}
