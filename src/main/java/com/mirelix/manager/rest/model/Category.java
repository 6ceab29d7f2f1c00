/*
 * Gson target for a category: a name, a string id, and a nested Cover holding format and data
 * strings.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("cover")
    public Cover mCover;

    @SerializedName("name")
    public String mName;

    @SerializedName("id")
    public String mId;
}
