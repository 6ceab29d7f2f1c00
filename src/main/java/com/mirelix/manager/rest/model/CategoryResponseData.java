/*
 * Gson wrapper that maps the data array to a list of Category; it has no errorCode field.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponseData {
    @SerializedName("data")
    public List<Category> mCategory;
}
