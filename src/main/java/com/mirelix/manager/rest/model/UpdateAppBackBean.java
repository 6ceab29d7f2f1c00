package com.mirelix.manager.rest.model;

/**
 * Reply of getVersion; Gson reads the private fields by their JSON keys.
 */
public class UpdateAppBackBean {

    private String errorCode;
    private VersionBean data;

    public String getErrorCode() {
        return errorCode;
    }

    public VersionBean getData() {
        return data;
    }
}
