/*
 * Holds app-wide settings in static fields: the database name, request codes, map defaults, timing
 * values, status strings, and the REST path fragments that every endpoint path is built from by
 * string concatenation. Loading the class runs a static block that asks the package manager,
 * through GlobalContext, for this package's info. GlobalContext must therefore already hold a
 * context before any field here is first read. When that lookup succeeds BASE_URI is assigned, and
 * isProductServer tests it afterwards. A few fields are non-final and so act as mutable global
 * state.
 */
package com.mirelix.manager.support;

import android.content.pm.PackageManager;

import com.amap.api.maps.model.LatLng;
import com.mirelix.manager.utils.L;

public class Constants {

	public static final boolean DEBUG = false;
	
	public static boolean isProductServer() {
		// Matches BASE_URI by substring, so it depends on the static block having assigned it; if
		// the package lookup failed, BASE_URI is still null when this runs.
		return Constants.BASE_URI.contains("www.backend.example");
	}
	
	public final static String DB_NAME = "tracking-bike.db";
	
	public final static int USER_TYPE = 0;
	
	public final static String APP_ID = "YOUR_WECHAT_APP_ID";
	
	public final static int FLAG_ACTIVE_APPLICATION_REFUSE = 2;
	
	public final static int FLAG_ACTIVE_APPLICATION_AGREE = 3;
	
	public static String BASE_URI = null;

	private static Long startTime;

	static {
		// The declaration above assigns null just before this block runs, because field
		// initializers and static blocks run in textual order, so this test is always true on
		// class load.
		if (BASE_URI == null) {
			try {
				// The returned ApplicationInfo is discarded; the call only has to succeed for the
				// assignment below to be reached.
				GlobalContext.getGlobalContext().getPackageManager()
						.getApplicationInfo(GlobalContext.getGlobalContext().getPackageName(), PackageManager.GET_META_DATA);
				
				BASE_URI = "https://staging.backend.example";
				
				L.i("readMetaDataFromApplication()", "URI=" + BASE_URI);
			} catch (PackageManager.NameNotFoundException e) {
				L.e("readMetaDataFromApplication()", e);
			}
		}
	}
	
	public enum AppState {
		FROM_LAUNCH, IN_FOREGROUND, IN_BACKGROUND, IN_CAMERA_PHOTO
	};
	public final static String BUNDLE_APP_STATE = "APP_STATE";

	public static final int REQUEST_CONNECT_DEVICE = 2;// 连接蓝牙设备
	public static final int REQUEST_ENABLE_BT = 1;// 打开系统蓝牙
	public static final String TIME_FORMATTER = "yyyy-MM-dd HH:mm:ss";
	public static final int DYNAMIC_SOURCE_PERSONAL = 0;// 个人动态
	public static final int DYNAMIC_SOURCE_OFFICIAL = 1;// 官方动态
	public static final float LOCATION_ZOOM = 15.5f;// 地图缩放大小
	// url

	public static final String SERVER_HOST = "203.0.113.10";
	/**
	 * Scheme, SERVER_HOST and this port describe a plain http server at a fixed port, independent
	 * of BASE_URI.
	 */
	public static final String SERVER_REST_SCHEMA = "http";
	public static final int SERVER_REST_PORT = 8080;
	/**
	 * Neither final nor assigned here, so it stays null until other code sets it.
	 */
	public static String appUrl;
	private static final String AUTH_PROXY = "/authproxy";
	private static final String IF9A_USR = "/if9a/user";
	private static final String IF9A_BUS = "/if9a/bus";
	private static final String IF9A_CAR = "/if9a/car";
	public static final String IF9A_TU = "/if9a/tu";
	/**
	 * Endpoint paths are joined from the private fragments; this one yields
	 * "/authproxy/if9a/user/in", and changing AUTH_PROXY or a group fragment moves every path
	 * built from it.
	 */
	public static final String IF9A_USR_LOGIN = AUTH_PROXY + IF9A_USR + "/in";
	public static final String IF9A_USR_REGISTER = AUTH_PROXY + IF9A_USR + "/up";
	public static final String IF9A_USR_GET_SALT = AUTH_PROXY + IF9A_USR + "/get/salt";
	public static final String IF9A_CAR_ACCEPT_CONTACT = AUTH_PROXY + IF9A_CAR + "/accept/contact";
	public static final String IF9A_CAR_ADD_CONTACT = AUTH_PROXY + IF9A_CAR + "/add/contact";
	public static final String IF9A_CAR_PICKUP_YOU_INVITE = AUTH_PROXY + IF9A_CAR + "/pickup/you/invite";
	public static final String IF9A_CAR_PICKUP_YOU_FEEDBACK = AUTH_PROXY + IF9A_CAR + "/pickup/you/feedback";
	public static final String IF9A_CAR_ACTIVATE_DEVICE = AUTH_PROXY + IF9A_CAR + "/activate/device";
	public static final String IF9A_CAR_TERMINATE_TRIP = AUTH_PROXY + IF9A_CAR + "/terminate/trip";
	public static final String IF9A_CAR_SEARCH_DEVICE = AUTH_PROXY + IF9A_CAR + "/search/device";
	public static final String IF9A_CAR_SEARCH_USER = AUTH_PROXY + IF9A_CAR + "/search/user";
	public static final String IF9A_CAR_TRIP_LOC_SPEED_TRACK = AUTH_PROXY + IF9A_CAR + "/trip/track/locspeed";
	
	// head image download and upload
	public static final String IF9A_USR_DOWNLOAD_HEAD_IMAGE = Constants.AUTH_PROXY + Constants.IF9A_USR + "/head/down";
	public static final String IF9A_USR_UPLOAD_HEAD_IMAGE = Constants.AUTH_PROXY + Constants.IF9A_USR + "/head/up";
	public static final String IF9A_BUS_SEARCH_LINES = AUTH_PROXY + IF9A_BUS + "/search/lines";
	public static final String IF9A_BUS_BIND_LINE_STATION = AUTH_PROXY + IF9A_BUS + "/subscribe/station";
	public static final String IF9A_BUS_UNBIND_LINE_STATION = AUTH_PROXY + IF9A_BUS + "/cancel/subscribe/station";
	
	public static final int AVATAR_IMAGE_SIZE = 100;// 照片大小

	/**
	 * LatLng takes latitude first, so 39.08662 is the latitude and 117.203887 the longitude.
	 */
	public static final LatLng DEFAULT_MAP_CENTER_LATLNG = new LatLng(39.08662, 117.203887);
	public static final float DEFAULT_ZOOM_LEVEL = 15.5f;// 地图默认缩放大小
	public static final long REFRESH_START = 1420070400000L;// 设置开始从2015-1-1开始刷新
	public static final String APPLICATION_JSON = "application/json";
	public static final float ALERT_DISTANCE = 50;// 提醒距离
	// 位置更新时间
	public static final long LOCATION_REQUEST_TIMEOUT = 10000l;
	// 更新位置的精度
	public static final float LOCATION_ACCURACY = 10;
	
	public static final long TIMEOUT = 5000;
	
	// 用户设备的状态
	public static final String USER_STATUS_REGISTERED = "user_registered";
	public static final String USER_STATUS_ACTIVATED = "user_vehicle_activated";
	public static final String USER_STATUS_FETCHED = "user_fetched";
	
	// 注册的类型
	public static final int REGISTER_TYPE = 2;
	
	// 获取合作商家的地址信息的间隔
	public static final long ADVERTISEMENT_INTERVAL = 1000;
	
	// 广告显示时长
	public static final long ADVERTISEMENT_SHOW_TIME = 4000;
	
	// 暂定登陆间隔为一周
	public static final long RE_LOGIN_PERIOD = 7 * 24 * 60 * 60 * 1000;
	
	// 显示广告的时间（毫秒）
	public static int AD_TIME = 2*1000;
	
	// 轨迹文件的同步状态
	public static final String ROUTE_FILE_SYNC_STATUS_DOWNLOADED = "downloaded";
	public static final String ROUTE_FILE_SYNC_STATUS_DOWNLOAD_NOT = "not download";
	public static final String ROUTE_FILE_SYNC_STATUS_UPLOAD_NOT = "not upload";
	
	/**
	 * Non-final and public, so any class can overwrite this running total; it starts at 0 only
	 * when the class loads.
	 */
	public static double ALLMONEY = 0;//总费用
}
