package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Audio implements Serializable{
    /**
     * The JSON key "link" maps to mUrl. Renaming the field does not change the key.
     */
    @SerializedName("link")
    public String mUrl;
}
