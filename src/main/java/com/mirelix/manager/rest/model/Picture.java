package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Picture implements Serializable {
    /**
     * The JSON key "link" maps to mUrl, the same as in Audio.
     */
    @SerializedName("link")
    public String mUrl;
}
