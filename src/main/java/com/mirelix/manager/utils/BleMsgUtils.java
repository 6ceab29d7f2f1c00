/*
 * Builds command strings for a BLE box by joining a fixed hex prefix, the vehicle password held in
 * pass, and a fixed hex suffix. Each getter rebuilds its string from the current pass on every
 * call, so setPass changes every later message.
 */
package com.mirelix.manager.utils;

public class BleMsgUtils {

	/**
	 * 发送指令到BLE盒子
	 *
	 */
	private String START_VEHICLE_Msg;//启动
	private String END_VEHICLE_Msg;//熄火
	private String FORTIFY_VEHICLE_Msg;//设防
	private String WITHDRAW_VEHICLE_Msg;//撤防
	private String FIND_VEHICLE_Msg;//寻车
	private String OPEN_SEAT_Msg;//开座桶锁
	private String BLE_STATE_Msg;//获取车辆状态
	private String FIND_PASS;//获取车辆密码
	private String pass ;//车辆密码

	public String  getOPEN_SEAT_Msg(){//开座桶锁
		OPEN_SEAT_Msg="18180D07"+pass+"0100000D0A";
		return OPEN_SEAT_Msg;
	}
	/**
	 * getOPEN_SEAT_Msg overwrites this field before returning, so a value stored here is not what
	 * the getter returns.
	 */
	public void setOPEN_SEAT_Msg(String OPEN_SEAT_Msg) {
		this.OPEN_SEAT_Msg = OPEN_SEAT_Msg;
	}
	public String  getBLE_STATE_Msg(){//获取车身状态
		BLE_STATE_Msg="18180D04"+pass+"0100000D0A";
		return BLE_STATE_Msg;
	}
	public String getFIND_PASS() {
		//获取车辆密码
		FIND_PASS="18180D0D010000000000000D0A";
		return FIND_PASS;
	}
	public void setFIND_PASS(String FIND_PASS) {
		this.FIND_PASS = FIND_PASS;
	}
	/**
	 * A null pass is inserted as the text null by string concatenation.
	 */
	public  BleMsgUtils(String pass){
		this.pass = pass;

	}

	public String getPass() {
		return pass;
	}
	public void setPass(String pass) {
		this.pass = pass;
	}
	public String getFIND_VEHICLE_Msg() {//寻车
		FIND_VEHICLE_Msg="18180D03"+pass+"0100000D0A";
		return FIND_VEHICLE_Msg;
	}

	public String getSTART_VEHICLE_Msg() {//启动

		START_VEHICLE_Msg="18180D01"+pass+"0100000D0A";
		return START_VEHICLE_Msg;
	}

	public String getEND_VEHICLE_Msg() {//车辆熄火

		END_VEHICLE_Msg="18180D01"+pass+"0000000D0A";
		return END_VEHICLE_Msg;
	}
	public String getFORTIFY_VEHICLE_Msg() {//车辆设防

		FORTIFY_VEHICLE_Msg="18180D02"+pass+"0100000D0A";
		return FORTIFY_VEHICLE_Msg;
	}

	public String getWITHDRAW_VEHICLE_Msg() {//车辆撤防

		WITHDRAW_VEHICLE_Msg="18180D02"+pass+"0000000D0A";
		return WITHDRAW_VEHICLE_Msg;
	}

}
