/*
 * Reply subclass whose JSON "data" member Gson maps into the version data.
 */
package com.mirelix.manager.version.rest;

import com.google.gson.annotations.SerializedName;
import com.mirelix.manager.rest.model.response.Reply;

public class VersionCheckResponse extends Reply {
    @SerializedName("data")
    public VersionModule versionModule;
}
