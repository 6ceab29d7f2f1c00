/*
 * Holds one car-club event as the server sends it. Every field carries both a Gson and a fastjson
 * annotation, so either library maps the same JSON keys. The keys mix snake_case and camelCase, so
 * the annotation name on each field, not its Java name, must match the payload. Times, coordinates
 * and state arrive as strings and stay unparsed.
 */
package com.mirelix.manager.rest.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so every field type here must stay serializable; all of them are String or Long.
 */
public class Active implements Serializable {
    @SerializedName("userid")
    @JSONField(name = "userid")
    public String userId;                      // 账户id

    @SerializedName("state")
    @JSONField(name = "state")
    public String state;                       // 活动状态（是否已报名）

    @SerializedName("deptAddr")
    @JSONField(name = "deptAddr")
    public String deptAddr;                    // 出发地

    @SerializedName("campaign_start_time")
    @JSONField(name = "campaign_start_time")
    public String campaignStartTime;           // 车友会/活动开始时间

    @SerializedName("chatroom_id")
    @JSONField(name = "chatroom_id")
    public String chatroomId;                  // 环信聊天室ID(车友会/活动ID)

    @SerializedName("cover")
    @JSONField(name = "cover")
    public String cover;                       // 封面

    /**
     * A boxed Long, so a missing maxMemberCount key leaves null rather than 0; check for null
     * before unboxing.
     */
    @SerializedName("maxMemberCount")
    @JSONField(name = "maxMemberCount")
    public Long maxMemberCount;                // 最大成员数

    /**
     * Longitude and latitude stay strings; parse them before any numeric use, and expect null when
     * the key is absent.
     */
    @SerializedName("deptLng")
    @JSONField(name = "deptLng")
    public String deptLng;                     // 出发地经度

    @SerializedName("register_start_time")
    @JSONField(name = "register_start_time")
    public String registerStartTime;           // 报名开始时间

    @SerializedName("content")
    @JSONField(name = "content")
    public String content;                     // 内容

    @SerializedName("createTime")
    @JSONField(name = "createTime")
    public String createTime;                  // 创建时间

    @SerializedName("source")
    @JSONField(name = "source")
    public String source;                      // 来源

    @SerializedName("arriAddr")
    @JSONField(name = "arriAddr")
    public String arriAddr;                    // 目的地

    /**
     * members is also a boxed Long and may be null; compare it with maxMemberCount only after
     * checking both.
     */
    @SerializedName("members")
    @JSONField(name = "members")
    public Long members;                       // 成员数

    @SerializedName("register_end_time")
    @JSONField(name = "register_end_time")
    public String registerEndTime;             // 报名结束时间

    @SerializedName("arriLng")
    @JSONField(name = "arriLng")
    public String arriLng;                     // 目的地经度

    @SerializedName("campaign_end_time")
    @JSONField(name = "campaign_end_time")
    public String campaignEndTime;             // 车友会/活动结束时间

    @SerializedName("title")
    @JSONField(name = "title")
    public String title;                       // 标题

    @SerializedName("deptLat")
    @JSONField(name = "deptLat")
    public String deptLat;                     // 出发地纬度

    @SerializedName("arriLat")
    @JSONField(name = "arriLat")
    public String arriLat;                     // 目的地纬度

    @SerializedName("nick_name")
    @JSONField(name = "nick_name")
    public String nickName;                    // 昵称

    /**
     * The key is campaignid with no underscore, unlike campaign_start_time, so keep the annotation
     * name exact.
     */
    @SerializedName("campaignid")
    @JSONField(name = "campaignid")
    public String campaignId;                  // 车友会/活动ID
}
