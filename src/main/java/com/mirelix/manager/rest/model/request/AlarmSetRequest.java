/*
 * Body for switching one alarm type on or off for a device, with each field read by Gson under its
 * own name.
 */
package com.mirelix.manager.rest.model.request;

import com.google.gson.annotations.SerializedName;

public class AlarmSetRequest {
    /**"controllerId": "0000000000000DCB3444",//设备ID *
     "type": 1,  //告警类型（0-设备离线/脱机/短线告警，1-断电告警，2-小风扇临时停运，3-LTM模块临时停运，4-BMS运行中断，5-地锁故障，6-按钮故障，7-电门故障，8-后续增加的故障警报）
     "state": 1  //是否启动告警，1开启，0关闭*/
    @SerializedName("controllerId")
    public String controllerId;
    @SerializedName("type")
    public int type;
    /**
     * An absent state key deserializes to 0.
     */
    @SerializedName("state")
    public int state;
}
