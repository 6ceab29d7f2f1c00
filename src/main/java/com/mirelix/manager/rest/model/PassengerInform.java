package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * state defaults to 0 (不显示) when missing.
 */
public class PassengerInform implements Serializable {
    @SerializedName("info")
    public String info;

    /**
     * 0 不显示
     * 1未接受
     */
    @SerializedName("state")
    public int state;

    @SerializedName("user_id")
    public String userId;

    /**
     * type decides how other_id is read, as listed on that field.
     */
    @SerializedName("type")
    public int type;

    /**
     * 对应type:
     1 同意好友请求 2 保留
     1101 身份证检测报错 1102驾驶证检测报错
     1103 违章记录检测报错 1200租赁成功
     1201 租赁失败 1202已返租
     1400 修改车辆围栏超出车辆当前租赁设定围 栏（车辆已经out eid） 1991来电信息 10001 用户信息第一次填写完毕
     66666666 将要失去登录 99999999 将要失去租赁

     1700 参与活动推送 1701发布活动推送 1702开团推送
     1703车友会回复动态 1704回复好友博文

     2100 充值信息 2103取消订单报警 2104新建连接过度报警 2105未接电话报警 2099-9999 安防信息
     */
    @SerializedName("other_id")
    public String otherId;

    @SerializedName("statis_date")
    public String statisDate;

    /**
     * The key is "dotime" with a lowercase t, unlike the field name.
     */
    @SerializedName("dotime")
    public long doTime;

    @SerializedName("inform_id")
    public String informId;

    @SerializedName("create_time")
    public String createTime;
}
