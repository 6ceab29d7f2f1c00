/*
 * Paged request body: a userId string plus int page and size, which read as 0 when their keys are
 * missing.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetFinishRentTrip {
    /**
     * "userId": "1003" - 超级管理员ID
     */
    @SerializedName("userId")
    public String userId;

    /**
     * "page": 1 - 第几页
     */
    @SerializedName("page")
    public int page;

    /**
     * "size": 10 - 一页的数量
     */
    @SerializedName("size")
    public int size;
}
