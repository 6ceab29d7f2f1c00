package com.mirelix.manager.ownerrent.event;

/**
 * 类描述：车辆状态变化
 */
public class ChangeVehicleStateEvent {
}
