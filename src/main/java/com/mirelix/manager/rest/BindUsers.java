/*
 * Plain data holder whose four public string fields Gson fills from, or writes to, the JSON keys
 * named in their annotations.
 */
package com.mirelix.manager.rest;

import com.google.gson.annotations.SerializedName;

public class BindUsers {
    @SerializedName("avatar")
    public String avatar;

    @SerializedName("username")
    public String username;

    @SerializedName("mobile")
    public String mobile;

    @SerializedName("allavatarfilename")
    public String allavatarfilename;
}
