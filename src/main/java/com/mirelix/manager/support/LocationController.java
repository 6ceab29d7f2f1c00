/*
 * Wraps AMap location clients behind static methods, keeping up to four clients in static fields:
 * one-shot, normal (polls once a minute, with addresses), tracking (polls at a caller-given
 * interval, without addresses) and upload (24-hour interval). initLocationController starts the
 * one-shot client, and startNormal and startTracking create their clients lazily before starting
 * them. Starting tracking pauses the normal client, and stopping tracking resumes it. Reads go
 * through getLastKnownLocation, which the string helpers build on. destroyLocationClient tears
 * every client down and nulls the fields so that later starts rebuild them.
 */
package com.mirelix.manager.support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.mirelix.manager.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个类封装一个位置的客户端，对外隐藏AmapLoctaion的底层调用，保证只有一个正在工作的实例
 * 
 * 约定：地址详细描述只在Once和Normal里面更新，因为这两者
 * 都是定时的，而且是至少1分钟的频率；再者，就是这两个调用不需要外部做出回应，而Tracking需要人为的
 * 去调用，由于频率比较高，不做地址更新
 */
public class LocationController {

	private static final String TAG = LocationController.class.getSimpleName();

	private static final int MODE_NORMAL = 0;// 普通模式
	private static final int MODE_TRACING = 1;// 要做GPS跟踪的模式，默认是普通模式

	private static int mMode = MODE_NORMAL;// 默认是普通模式

	// 只获取一次定位
	private static AMapLocationClient locationClientOnce = null;
	private static AMapLocationClientOption locationClientOptionOnce = null;

	// 常规持续定位的客户端
	private static AMapLocationClient locationClientNormal = null;
	private static AMapLocationClientOption locationOptionNormal = null;

	// 用于GPS跟踪的客户端
	private static AMapLocationClient locationClientTracking = null;
	private static AMapLocationClientOption locationOptionTracking = null;

	// 用于上报位置的客户端
	private static AMapLocationClient locationClientUpload = null;
	private static AMapLocationClientOption locationClientOptionUpload = null;

	private static List<AMapLocationListener> mTrackingListenerList = new ArrayList<>();

	/**
	 * Reports whether the normal, tracking and one-shot clients exist and are started; the upload
	 * client is not included.
	 */
	private static void doLog() {
		LogUtils.i(TAG, "ClientNormal: " + (locationClientNormal == null ? "NO" : "OK, Service:"
				+ (locationClientNormal.isStarted() ? "started" : "stopped")));
		LogUtils.i(TAG, "ClientTracing: " + (locationClientTracking == null ? "NO" : "OK, Service:"
				+ (locationClientTracking.isStarted() ? "started" : "stopped")));
		LogUtils.i(TAG, "ClientOnce: " + (locationClientOnce == null ? "NO" : "OK, Service:"
				+ (locationClientOnce.isStarted() ? "started" : "stopped")));
	}

	/**
	 * 返回位置
	 * 
	 * @return
	 */
	public static AMapLocation getLastKnownLocation() {
		doLog();
		// Tracking and normal clients count only while started, but the one-shot client is used
		// without the isStarted check, so it can still answer after its single request ends; null
		// comes back when none of these fields is set, e.g. before initLocationController or after
		// destroyLocationClient.
		if (locationClientTracking != null && locationClientTracking.isStarted()) {
			return locationClientTracking.getLastKnownLocation();
		} else if (locationClientNormal != null && locationClientNormal.isStarted()) {
			return locationClientNormal.getLastKnownLocation();
		} else if (locationClientOnce != null) {
			return locationClientOnce.getLastKnownLocation();
		}

		return null;
	}

	/**
	 * 初始化对象，从启动就开始获取位置
	 */
	public static void initLocationController() {
		// Only the one-shot client with the logging listener starts here; the normal and tracking
		// clients stay null until their start methods run.
		startLocationClientOnce();
	}

	/**
	 * 返回当前可用的定位客户端，依次优先跟踪、普通、一次定位的客户端，都没有时返回null
	 * 
	 * @return
	 */
	public static AMapLocationClient getLocationClient() {
		doLog();
		// Same priority order as getLastKnownLocation, so this is the client whose last location
		// that method reports.
		if (locationClientTracking != null && locationClientTracking.isStarted()) {
			return locationClientTracking;
		} else if (locationClientNormal != null && locationClientNormal.isStarted()) {
			return locationClientNormal;
		} else if (locationClientOnce != null) {
			return locationClientOnce;
		}

		return null;
	}

	/**
	 * 获取一次定位
	 * 
	 * @param locListener
	 */
	public static void startLocationClientOnce(AMapLocationListener locListener) {
		// Each call builds a new client and overwrites both once fields instead of reusing them;
		// needAddress is on so getLocationAddress can report an address from this client.
		locationClientOnce = new AMapLocationClient(GlobalContext.getGlobalContext());
		locationClientOptionOnce = new AMapLocationClientOption();
		locationClientOptionOnce.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		locationClientOptionOnce.setOnceLocation(true);
		locationClientOptionOnce.setNeedAddress(true);
		locationClientOptionOnce.setInterval(1000);
		locationClientOnce.setLocationOption(locationClientOptionOnce);
		locationClientOnce.startLocation();
		locationClientOnce.setLocationListener(locListener);
	}

	/**
	 * 用于获取一次位置的定位，回调里只打log
	 */
	public static void startLocationClientOnce() {
		locationClientOnce = new AMapLocationClient(GlobalContext.getGlobalContext());
		locationClientOptionOnce = new AMapLocationClientOption();
		locationClientOptionOnce.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		locationClientOptionOnce.setOnceLocation(true);
		locationClientOptionOnce.setNeedAddress(true);
		locationClientOptionOnce.setInterval(1000);
		locationClientOnce.setLocationOption(locationClientOptionOnce);
		locationClientOnce.startLocation();
		locationClientOnce.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				// A null location or any error code other than LOCATION_SUCCESS is only logged,
				// with empty error text when the location itself is null; nothing is stored or
				// forwarded.
				if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
					LogUtils.d(TAG, "no location found yet, error:" + (location == null ? "" : location.getErrorInfo()));
				} else {
					LogUtils.d(TAG, "get location good");
				}
			}
		});
	}

	private static void startLocationClientUpload() {
		locationClientUpload = new AMapLocationClient(GlobalContext.getGlobalContext());
		locationClientOptionUpload = new AMapLocationClientOption();
		locationClientOptionUpload.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		locationClientOptionUpload.setNeedAddress(true);
		// updateGeoInterval is declared near the end of the class, but static fields are
		// initialized at class load, so it already holds 86,400,000 ms here.
		locationClientOptionUpload.setInterval(updateGeoInterval);
		locationClientUpload.setLocationOption(locationClientOptionUpload);
		locationClientUpload.startLocation();
		locationClientUpload.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation location) {
				if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
					LogUtils.d(TAG, "location upload");
				}
			}
		});
	}

	/**
	 * 销毁所有对象
	 */
	public static void destroyLocationClient() {
		// Each client is destroyed and then nulled; the null makes startNormal and startTracking
		// build a fresh client next time instead of restarting a destroyed one.
		if (locationClientNormal != null) {
			locationClientNormal.onDestroy();
			locationClientNormal = null;
		}

		if (locationClientTracking != null) {
			locationClientTracking.onDestroy();
			locationClientTracking = null;
		}

		if (locationClientOnce != null) {
			locationClientOnce.onDestroy();
			locationClientOnce = null;
		}

		if (locationClientUpload != null) {
			locationClientUpload.onDestroy();
			locationClientUpload = null;
		}
	}

	/**
	 * GPS跟踪模式，需要实时监控车辆的移动，使用与普通模式分开的客户端，并暂停普通模式
	 */
	public static void startTracking(AMapLocationListener locationListener, long updateInterval) {
		LogUtils.d(TAG, "location client startTracking mode");

		// The interval applies only on first creation, and stopTracking does not null the field,
		// so startTracking(l, 2000), stopTracking, then startTracking(l, 5000) keeps polling every
		// 2000 ms until destroyLocationClient runs.
		if (locationClientTracking == null) {
			initTrackingLocationClient(updateInterval);
		}

		locationClientTracking.startLocation();
		locationClientTracking.setLocationListener(locationListener);
		// Stops the normal client without removing its listener, so restoreNormal can resume it
		// unchanged.
		pauseNormal();
		doLog();
	}

	/**
	 * 结束GPS跟踪模式
	 * 
	 * @param locationListener
	 */
	public static void stopTracking(AMapLocationListener locationListener) {
		LogUtils.d(TAG, "location client stopTracking mode");

		if (locationClientTracking != null) {
			locationClientTracking.unRegisterLocationListener(locationListener);
			locationClientTracking.stopLocation();

			// Restarts the normal client whenever it exists, even if stopNormal had stopped it
			// before tracking began; when no tracking client exists this call is skipped.
			restoreNormal();
		}
		doLog();
	}

	/**
	 * 开始普通的定位模式
	 * 
	 * @param locationListener
	 */
	public static void startNormal(AMapLocationListener locationListener) {
		LogUtils.d(TAG, "location client startNormal mode");

		// Created on first use with a 60,000 ms interval; later calls reuse the same client and
		// options.
		if (locationClientNormal == null) {
			initNormalLocationClient();
		}

		locationClientNormal.startLocation();
		locationClientNormal.setLocationListener(locationListener);
		doLog();
	}

	/**
	 * 结束普通的定位模式
	 * 
	 * @param locationListener
	 */
	public static void stopNormal(AMapLocationListener locationListener) {
		LogUtils.d(TAG, "location client stopNormal mode");

		if (locationClientNormal != null) {
			// Stopped but kept, so a later startNormal or restoreNormal can start this same client
			// again.
			locationClientNormal.stopLocation();
			locationClientNormal.unRegisterLocationListener(locationListener);
		}
		doLog();
	}

	/**
	 * 暂停普通模式的定位，通常是因为GPS跟踪模式启用
	 */
	private static void pauseNormal() {
		if (locationClientNormal != null) {
			locationClientNormal.stopLocation();
		}
	}

	/**
	 * 恢复普通模式的定位
	 */
	private static void restoreNormal() {
		if (locationClientNormal != null) {
			locationClientNormal.startLocation();
		}
	}

	/**
	 * 初始化一个GPS跟踪客户端
	 * 
	 * @param interval
	 */
	private static void initTrackingLocationClient(long interval) {
		// Only configures the client; startTracking calls startLocation right afterwards.
		locationClientTracking = new AMapLocationClient(GlobalContext.getGlobalContext());
		locationOptionTracking = new AMapLocationClientOption();
		locationOptionTracking.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		locationOptionTracking.setOnceLocation(false);
		locationOptionTracking.setNeedAddress(false);
		locationOptionTracking.setInterval(interval);
		locationClientTracking.setLocationOption(locationOptionTracking);
	}

	/**
	 * 初始化一个常规的定位客户端，更新位置时间间隔为1分钟一次
	 */
	private static void initNormalLocationClient() {
		locationClientNormal = new AMapLocationClient(GlobalContext.getGlobalContext());
		locationOptionNormal = new AMapLocationClientOption();
		locationOptionNormal.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		locationOptionNormal.setOnceLocation(false);
		locationOptionNormal.setNeedAddress(true);// 需要显示更细致的地址信息
		locationOptionNormal.setInterval(1 * 60 * 1000);// 1分钟一次定位
		locationClientNormal.setLocationOption(locationOptionNormal);
	}

	/**
	 * Joins latitude and longitude with a comma and no space, e.g. the default map center gives
	 * "39.08662,117.203887"; returns an empty string when no location is available.
	 */
	public static String getLocationString() {
		String locString = "";
		AMapLocation loc = getLastKnownLocation();
		if (loc != null) {
			locString = String.valueOf(loc.getLatitude()) + "," + String.valueOf(loc.getLongitude());
		}

		return locString;
	}

	public static String getLocationAddress() {
		String addressString = "";
		AMapLocation loc = getLastKnownLocation();
		if (loc != null) {
			// The empty string remains only when no location is available; the tracking client has
			// address lookup turned off, so a location coming from it may carry no address.
			addressString = loc.getAddress();
		}

		return addressString;
	}
	
	private static Intent alarmIntent = null; 
	private static PendingIntent alarmPi = null;
	private static AlarmManager alarm = null;
	/**
	 * 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms, read by startLocationClientUpload as its polling
	 * interval.
	 */
	private static long updateGeoInterval = 1 * 24 * 60 * 60 * 1000l;// 24小时
	private static long updateGeoAlarmInterval = 6 * 60 * 1000l;// 6分钟
}
