/*
 * Paged request body keyed by adminId, page and size; the two ints default to 0 when their keys
 * are absent.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class GetFinishOrderRequest {
    /**
     * "adminId": "1003" - 超级管理员ID
     */
    @SerializedName("adminId")
    public String adminId;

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
