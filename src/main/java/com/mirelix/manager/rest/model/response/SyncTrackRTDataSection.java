/*
 * Wraps a list of real-time track points read from the JSON key "points".
 */
package com.mirelix.manager.rest.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SyncTrackRTDataSection implements Serializable {

    /**
     * The list stays null when the key is absent and is empty when the JSON array is empty.
     */
    @SerializedName("points")
    public List<SyncTrackRTData> mPoints;
}
