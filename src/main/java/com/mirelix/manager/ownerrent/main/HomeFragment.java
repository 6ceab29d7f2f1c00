/*
 * Owner's home screen: an AMap map shows the phone's position, the owner's cars or nearby charge
 * points, a detail panel for a tapped car, and Bluetooth controls for that car. Location fixes
 * from AMapLocationClient update latLngs. The first fix after onStart or onResume centres the
 * camera and loads markers through RentUtils, while later fixes only move the own-position marker.
 * Tapping a car marker stores its controller id and password in BaseValue and RxBleUtils and may
 * start a Bluetooth (re)connection. Vehicle state then arrives as VehicleStateEvent over EventBus,
 * and the stored state decides which command the lock button sends next. MapView lifecycle calls
 * are forwarded from the matching fragment callbacks, and EventBus registration is paired between
 * onResume and onPause.
 */
package com.mirelix.manager.ownerrent.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.polidea.rxandroidble.RxBleClient;
import com.polidea.rxandroidble.RxBleConnection;
import com.polidea.rxandroidble.scan.ScanResult;
import com.mirelix.manager.R;
import com.mirelix.manager.bleinterface.BleStateCallBack;
import com.mirelix.manager.bleinterface.RxScanResultCallBack;
import com.mirelix.manager.event.BleConnectionBinderListener;
import com.mirelix.manager.event.UserLocationEvent;
import com.mirelix.manager.event.VehicleStateEvent;
import com.mirelix.manager.event.VehicleStateListener;
import com.mirelix.manager.ownerrent.BlueTooth.BaseValue;
import com.mirelix.manager.ownerrent.BlueTooth.BlueService;
import com.mirelix.manager.persistence.User;
import com.mirelix.manager.rest.model.Account;
import com.mirelix.manager.rest.model.Car;
import com.mirelix.manager.rest.model.Charge;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.view.LoadingProgressDialog;
import com.mirelix.manager.utils.BaseUtils;
import com.mirelix.manager.utils.BitmapUtils;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.LocalStorage;
import com.mirelix.manager.utils.MapUtils;
import com.mirelix.manager.utils.PersistUtils;
import com.mirelix.manager.utils.RentUtils;
import com.mirelix.manager.utils.RxBleUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户主页
 * 显示车辆租赁状态，位置等信息
 * 以及床头租赁，充电桩信息
 */
public class HomeFragment extends Fragment implements VehicleStateListener,
        AMapLocationListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, SensorEventListener, BleConnectionBinderListener {
    /**
     * MapView needs its lifecycle forwarded: onCreate in onCreateView, then onResume, onPause,
     * onSaveInstanceState and onDestroy in the matching fragment callbacks.
     */
    @Bind(R.id.map)
    MapView mMapView;//地图控件
    /**
     * Shown in onActivityCreated only while LocalStorage reports a first run. clickReadMeOk hides
     * it and clears that flag, so it appears once per install.
     */
    @Bind(R.id.read_me_layout)
    ScrollView readMe;
    /**
     * Car detail panel. showCarMessage shows it; dismissCarMessage, onStop and a map click more
     * than a second after a car tap hide it.
     */
    @Bind(R.id.car_message_layout)
    RelativeLayout carMessageLayout;
    /**
     * Rented-car sub-panel (renter nickname, plate, start time). showCarMessage shows it for state
     * 2 and hides it for state 0 or canRent 1; state 4 leaves it as it was.
     */
    @Bind(R.id.layout_car_rent_msg)
    RelativeLayout carRentMsgLayout;
    /**
     * Unrented-car sub-panel (owner, plate, order count, income), the counterpart of
     * carRentMsgLayout. One of the two is made visible for state 0, state 2 or canRent 1.
     */
    @Bind(R.id.layout_car_unrent_msg)
    LinearLayout carUnrentMsgLayout;
    @Bind(R.id.car_img)
    CircleImageView carImg;
    @Bind(R.id.car_status_txt)
    TextView carStatusTxt;
    @Bind(R.id.nickname_txt)
    TextView nickNameTxt;
    @Bind(R.id.car_num_txt)
    TextView carNumTxt;
    @Bind(R.id.car_time_txt)
    TextView carTimeTxt;
    @Bind(R.id.car_power_txt)
    TextView carPowerTxt;
    @Bind(R.id.car_unrent_power_txt)
    TextView carUnRentPowerTxt;
    @Bind(R.id.to_call_img)
    ImageView toCallImg;//打电话给租车人
    /**
     * Holds the plate number in the unrented panel; showEndLocationMsg writes a reverse-geocoded
     * address into the same view.
     */
    @Bind(R.id.car_number_txt)
    TextView carUnRentNumTxt;
    @Bind(R.id.car_order_num_txt)
    TextView carOrderNumTxt;
    @Bind(R.id.total_money_txt)
    TextView totalMoneyTxt;
    @Bind(R.id.car_num_name_txt)
    TextView carNumName;
    @Bind(R.id.rent_msg)
    LinearLayout rentMsg;
    @Bind(R.id.car_number_name_txt)
    TextView carNumber;

    /**
     * Lock button. Its icon switches between lock and unlock as vehicle state events arrive, and
     * OnClickOpenBle picks the command to send from the last stored state.
     */
    @Bind(R.id.open_ble)
    ImageView openBle;//打开蓝牙
    /**
     * Shows the no-connection icon until a vehicle state event arrives, which switches it to the
     * connected icon.
     */
    @Bind(R.id.ble_state)
    ImageView bleState;//蓝牙连接状态
    @Bind(R.id.find_ble)
    ImageView findBle;//find车辆
    @Bind(R.id.owner_txt)
    TextView ownerTxt;
    @Bind(R.id.btn_show_charge)
    ImageView showChargeBtn;
    /**
     * Only rotated by showAnimator as feedback for clickRefresh; it has no click handler of its
     * own.
     */
    @Bind(R.id.btn_refreshs)
    ImageView btnRefresh;
    /**
     * Obtained once from mMapView in initMap and set back to null in onDestroy. The marker, camera
     * and click methods all go through it.
     */
    private AMap aMap;
    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mapLocationClientOption;
    /**
     * Pixel size for the own-position icon, read from a dimension resource in initMap.
     */
    private int myIconSize;//自己的图标大小
    /**
     * Pixel size used to scale every car and charge-point icon, including the selected-car icon.
     */
    private int iconSize;//车辆和充电桩的图标大小

    /**
     * Last location fix that was not (0, 0), or null before the first fix. Marker loading and the
     * car-location upload both read it, and onPause stores it to LocalStorage.
     */
    private LatLng latLngs;
    /**
     * The phone's marker. It is moved on each later fix and rotated by the orientation sensor;
     * drawMyMarker rebuilds it when it is hidden.
     */
    private Marker myMarker;//自己的位置标记Marker
    private boolean mScanning = true;
    private Sensor sensor;
    private SensorManager sensorManager;
    /**
     * Set in onMarkerClick: true when the tapped car's controllerId equals the already-stored
     * BaseValue.nowDevice. connectionBle skips scanning only when this is true and the link is
     * CONNECTED.
     */
    private boolean isOneVehicle = false;//是否是同一辆车辆，意思是是否需要重新连接
    /**
     * Chooses what drawCarOrChargeMarker loads: cars when false, charge points when true. It
     * starts false.
     */
    private boolean isShowNearlyCharge = false;//初始状态为不显示站点
    /**
     * One single-entry map per car, sn to marker, in the same order as cars. A car with a zero
     * coordinate maps to null. onMarkerClick relies on entry i belonging to cars.get(i).
     */
    private List<Map<String, Marker>> carMarkerList = new ArrayList<>();
    /**
     * Replaced with the server list in getMyCar. It is emptied in drawCarOrChargeMarker but left
     * untouched when the server returns an empty or null list.
     */
    private List<Car> cars = new ArrayList<>();//用来储存总的车辆信息
    /**
     * pileId to marker for charge points. getInfoWindow and onMarkerClick use containsValue on it
     * to tell charge markers from car markers.
     */
    private Map<String, Marker> chargeMarkerMap = new HashMap<>();//站点
    /**
     * onStart and onResume set this true; the next fix clears it and does the full redraw instead
     * of only moving the own marker.
     */
    private boolean isFirstShow = true;
    /**
     * The car currently shown in the detail panel; updateCarLocation uploads the phone position
     * against its snId and controllerId.
     */
    private Car car;//车辆
    /**
     * Positions of every car or charge marker drawn since the last clear. MapUtils.moveBound fits
     * the camera to these together with the user's position.
     */
    private List<LatLng> latLngList = new ArrayList<>();//用来储存所有marker的位置，以此来设置地图的大小。
    /**
     * Time of the last car-marker tap. onMapClick hides the panel only when more than 1000 ms have
     * passed since then.
     */
    private long currentClickTime = 0;//点击时间
    /**
     * While true, each location fix also moves nowVehicleMarker to the phone's position.
     */
    private boolean isRunning = false;//当前车辆状态，如果已经启动为true,未启动为false.处理定位上传问题

    /**
     * Order matters here. Views must be bound before mMapView is touched, MapView.onCreate must
     * run before initMap calls getMap, and initSensor needs the attached activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        //此方法必须重写
        mMapView.onCreate(savedInstanceState);
        initMap();
        initSensor();
        return view;
    }

    /**
     * Creates the retry dialog here, after the activity exists. showDisConnectedDialog calls
     * isShowing on it, so it must run only after this method.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (LocalStorage.isFirstRun()) {
            readMe.setVisibility(View.VISIBLE);
        }
        //检查蓝牙状态
        checkBleState();
        // The dialog is created empty; showDisConnectedDialog installs its layout and texts each
        // time it is shown.
        dialog = new android.support.v7.app.AlertDialog.Builder(getActivity()).create();
    }

    /**
     * Shows the retry dialog unless it is already up, so repeated failure callbacks produce a
     * single dialog. Both buttons first close any pending connection dialog, and only the confirm
     * button retries through checkBtstatus.
     */
    private void showDisConnectedDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
            // AlertDialog builds its own content while show runs, so the custom layout is set
            // after show; setting it earlier would be replaced.
            Window window = dialog.getWindow();
            window.setContentView(R.layout.common_dialog_layout);
            TextView content = (TextView) window.findViewById(R.id.content);
            TextView cancel = (TextView) window.findViewById(R.id.cancel);
            TextView ensure = (TextView) window.findViewById(R.id.ensure);
            content.setText("蓝牙连接异常，是否重新连接？");
            cancel.setText("取消");
            ensure.setText("确定");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                        connectionDialog = null;
                    }
                    dialog.dismiss();
                }
            });
            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                        connectionDialog = null;
                    }
                    dialog.dismiss();
                    // Either asks the user to enable Bluetooth (the result arrives in
                    // onActivityResult) or goes straight to connectionBle.
                    checkBtstatus();
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //此方法必须重写
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Releases the map and the location client. aMap is nulled so that a later initMap would fetch
     * it from the map view again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //此方法必须重写
        if (mMapView != null) {
            mMapView.onDestroy();
            aMap = null;
        }
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();
        }
    }

    /**
     * 生命周期管理，暂停
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        aMap.clear();
        if (latLngs != null) {
            LocalStorage.setLastLat((float) latLngs.latitude);
            LocalStorage.setLastLng((float) latLngs.longitude);
        }
        if (mMapView != null) {
            mMapView.onPause();
            deactivate();
        }
        // Stops orientation updates; onResume registers them again.
        sensorManager.unregisterListener(this);
    }

    /**
     * 生命周期管理，重新开始
     */
    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        if (mMapView != null) {
            mMapView.onResume();
            isFirstShow = true;
            activate();
        }
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    /**
     * 检查蓝牙状态，查看是否已经连接
     */
    private void checkBleState() {
        if (RxBleUtils.isConnected()) {
            RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getBLE_STATE_Msg());
        } else {
            bleState.setImageDrawable(ContextCompat.getDrawable(GlobalContext.getGlobalContext(), R.mipmap.home_ble_no_connection));
        }
    }

    /**
     * 定位回调
     *
     * @param aMapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (Double.compare(0, aMapLocation.getLatitude()) == 0
                    && Double.compare(0, aMapLocation.getLongitude()) == 0) {
                return;
            }
            latLngs = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            //EventBus发送我的位置给主线程
            EventBus.getDefault().post(new UserLocationEvent(latLngs));
            if (isFirstShow) {
                // Flips true to false, so only this first fix after a start or resume takes the
                // full-redraw path.
                isFirstShow = !isFirstShow;
                moveCamera(latLngs);
                //这里比较复杂了。先看是否选中，再看选中哪个
                drawCarOrChargeMarker();
            } else {
                //只更新自己的位置
                drawMyMarker(latLngs);
            }
            // While the vehicle runs, the selected car's marker follows the phone, since the car
            // position is taken to be where the phone is.
            if (isRunning && latLngs != null && nowVehicleMarker != null) {
                nowVehicleMarker.setPosition(latLngs);
            }

        }
    }

    /**
     * TYPE_ORIENTATION supplies the azimuth in values[0], which onSensorChanged uses to rotate the
     * own marker.
     */
    private void initSensor() {
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }


    /**
     * The aMap null check keeps listeners from being installed twice on the same map, while the
     * icon sizes are reread on every call. Zoom buttons and rotate gestures are turned off;
     * scrolling stays on.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();

            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setRotateGesturesEnabled(false);
            //路况样式，实时交通未开启
            MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
            myTrafficStyle.setSeriousCongestedColor(0xff92000a);
            myTrafficStyle.setCongestedColor(0xffea0312);
            myTrafficStyle.setSlowColor(0xffff7508);
            myTrafficStyle.setSmoothColor(0xff00a209);
            aMap.setTrafficEnabled(false);

            aMap.setOnMarkerClickListener(this);
            aMap.setInfoWindowAdapter(this);
            aMap.setOnMapClickListener(this);
        }
        // getDimension returns pixels as a float and the cast truncates, so 40.5 px becomes 40.
        myIconSize = (int) getResources().getDimension(R.dimen.map_icon_size_mine);
        iconSize = (int) getResources().getDimension(R.dimen.map_icon_size_small);
    }

    /**
     * 激活定位
     */
    public void activate() {
        if (mapLocationClient == null) {
            mapLocationClient = new AMapLocationClient(getActivity());
            mapLocationClientOption = new AMapLocationClientOption();
            mapLocationClient.setLocationListener(this);
            mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mapLocationClientOption.setInterval(5000);
            mapLocationClientOption.setNeedAddress(true);
            mapLocationClient.setLocationOption(mapLocationClientOption);
            mapLocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client and nulls it, so the next activate builds a fresh one.
     */
    public void deactivate() {
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        mapLocationClient = null;
    }

    /**
     * 绘制自己的Marker
     *
     * @param latLng
     */
    private void drawMyMarker(LatLng latLng) {
        if (latLng != null) {
            if (myMarker != null) {
                if (!myMarker.isVisible()) {
                    myMarker.remove();
                    myMarker = null;
                }
            }

            if (myMarker == null) {
                Bitmap location_me = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.location_me);
                location_me = BitmapUtils.zoomBitmap(location_me, myIconSize, myIconSize);
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(location_me);
                MarkerOptions markerOptions = new MarkerOptions()
                        .draggable(false)
                        .icon(icon)
                        .position(latLng)
                        .setFlat(true);
                markerOptions.anchor(0.5f, 0.5f);
                myMarker = aMap.addMarker(markerOptions);
            } else {
                myMarker.setPosition(latLng);
            }
        }
    }

    @OnClick(R.id.btn_myloc)
    void clickMyloc() {
        if (myMarker != null) {
            moveCamera(myMarker.getPosition());
        }
    }

    @OnClick(R.id.btn_refresh)
    void clickRefresh() {
        dismissCarMessage();
        aMap.clear();
        showAnimator();
        drawCarOrChargeMarker();
    }

    @OnClick(R.id.btn_ok)
    void clickReadMeOk() {
        readMe.setVisibility(View.GONE);
        LocalStorage.setFirstRun(false);
    }

    @OnClick(R.id.btn_show_charge)
    void clickShowCharge() {


    }

    /**
     * 移动位置，到指定位置
     *
     * @param latLng
     */
    private void moveCamera(LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition.Builder().
                target(latLng).zoom(15.5f).bearing(0).tilt(0).build();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.moveCamera(update);
    }


    /**
     * 下面是InfoAdapter的回调方法
     * 只处理充电桩
     *
     * @param marker
     * @return
     */
    @Override
    public View getInfoWindow(Marker marker) {
        final LinearLayout navLayout;
        final TextView name, des;
        if (chargeMarkerMap.containsValue(marker)) {
            View infoWindow = getActivity().getLayoutInflater().inflate(R.layout.marker_info_window, null);
            navLayout = (LinearLayout) infoWindow.findViewById(R.id.nav_layout);
            name = (TextView) infoWindow.findViewById(R.id.name);
            des = (TextView) infoWindow.findViewById(R.id.address);
            //获取mark的对象并转换为charge
            final Charge charge = (Charge) marker.getObject();
            if (charge != null) {
                name.setText(charge.pileName);
                des.setText(charge.address);
                //设置回调
                navLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Launches navigation only if the AMap app's package is installed, and
                        // shows a toast otherwise. Intent.getIntent parses the URI string and can
                        // throw URISyntaxException.
                        if (isAvailable(GlobalContext.getGlobalContext(), "com.autonavi.minimap")) {
                            try {
                                //调起高德地图导航
                                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication=骑骑钥匙&lat="
                                        + charge.lat + "&lon=" + charge.lng + "&dev=0&style=2");
                                startActivity(intent);
                            } catch (URISyntaxException e) {
                                Log.e("intent", e.getMessage());
                            }
                        } else {
                            CommonToast.createToast().ToastShow(2, "未安装高德地图!");
                        }
                    }
                });
            }
            return infoWindow;
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Each tap first clears nowVehicleMarker and restores every car marker to its normal icon,
     * then gives the tapped car the selected icon. A tapped car's password and controller id are
     * then stored for the Bluetooth layer. A reconnect is scheduled only when a device was stored
     * before: for another car it disconnects, then calls checkBtstatus after 1000 ms; for the same
     * car it queries state after 800 ms, or reconnects if the link is down. A tapped charge marker
     * toggles its info window. Returning true consumes the tap, so AMap's default marker handling
     * does not run.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        //当前选中的车辆Marker
        nowVehicleMarker = null;
        int i = 0;
        for (Map<String, Marker> stringMarkerMap : carMarkerList) {
            // Entry i and cars.get(i) describe the same car because getMyCar builds both lists in
            // one loop. A car with a zero coordinate has a null marker, and otherCarBg returns
            // before using the marker in exactly that case.
            otherCarBg(cars.get(i), stringMarkerMap.get(cars.get(i).sn));
            i++;
            if (stringMarkerMap.containsValue(marker)) {
                Car car = (Car) marker.getObject();
                nowVehicleMarker = marker;
                selectCarBg(marker);
                // nowDevice still holds the previously selected controller here; it is replaced
                // with this car's id further down.
                if (BaseValue.nowDevice != null) {
                    if (!BaseValue.nowDevice.equals(car.controllerId)) {
                        //不是同一辆车，需要重新连接
                        isOneVehicle = false;
                        RxBleUtils.disConnectBle();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkBtstatus();
                            }
                        }, 1000);
                    } else {
                        //是同一辆车
                        isOneVehicle = true;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (RxBleUtils.isConnected()) {
                                    RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getBLE_STATE_Msg());
                                } else {
                                    checkBtstatus();
                                }
                            }
                        }, 800);
                    }
                }
                // These assignments run before either delayed runnable fires 800 or 1000 ms later,
                // so the scan in connectionBle targets the newly tapped controller with its
                // password.
                RxBleUtils.getSendMSg().setPass(BaseUtils.str2HexStr(car.controllerPassword));
                BaseValue.nowPass = BaseUtils.str2HexStr(car.controllerPassword);
                BaseValue.nowDevice = car.controllerId;
                // Recorded so that a map click arriving within a second of this tap does not hide
                // the panel that is about to open.
                currentClickTime = System.currentTimeMillis();
                showCarMessage(car);
            }
        }
        // A second tap on the same charge marker hides its window. Otherwise the camera centres on
        // the marker and the window opens.
        if (chargeMarkerMap.containsValue(marker)) {
            if (marker.isInfoWindowShown()) {
                marker.hideInfoWindow();
            } else {
                moveCamera(marker.getPosition());
                marker.showInfoWindow();
            }
        }

        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Example: a car tap at t=5000 ms and a map click at t=5600 ms give 600, which is not
        // above 1000, so the panel stays open.
        if (System.currentTimeMillis() - currentClickTime > 1000) {
            dismissCarMessage();
        }
        // Restores the selected car's normal icon; nowVehicleMarker itself stays set.
        if (nowVehicleMarker != null) {
            Car car = (Car) nowVehicleMarker.getObject();
            if (car != null) {
                otherCarBg(car, nowVehicleMarker);
            }
        }
    }

    /**
     * 展示当前点击车辆的信息
     *
     * @param currentCar
     */
    private void showCarMessage(Car currentCar) {
        // This car becomes the target for location uploads through its controllerId; state
        // events are reported for BaseValue.nowDevice, the controller connected.
        car = currentCar;
        carMessageLayout.setVisibility(View.VISIBLE);
        //判断是否有加载图片
        String url = car.snPic;
        // An empty picture URL becomes null; Picasso then shows the car_default placeholder
        // instead of trying to load "".
        if (url == null || url.isEmpty()) {
            url = null;
        }
        Picasso.with(getActivity()).load(url).placeholder(R.drawable.car_default).into(carImg);
        // canRent 0 shows the status badge and the rent-info block and fills them by state;
        // canRent 1 hides both. For any other canRent value, only the image and the panel
        // visibility change.
        if (car.canRent == 0) {

            carStatusTxt.setVisibility(View.VISIBLE);
            rentMsg.setVisibility(View.VISIBLE);
            // State 0 fills the unrented panel and state 2 fills the rented one. State 4 only sets
            // the badge text, and other states change nothing here.
            switch (car.state) {
                case 0:
                    //停放
                    carStatusTxt.setBackground(ContextCompat.getDrawable(GlobalContext.getGlobalContext(), R.drawable.corners_bg_gray_5));
                    carStatusTxt.setText("空闲中");
                    carNumName.setText("车牌号：");
                    User owner = PersistUtils.getCurrentUser();
                    ownerTxt.setText(owner.getNickName());
                    carUnrentMsgLayout.setVisibility(View.VISIBLE);
                    carRentMsgLayout.setVisibility(View.GONE);
                    // An empty or null plate number is shown as "无".
                    carUnRentNumTxt.setText(car.plateNumber != null && !car.plateNumber.isEmpty() ? car.plateNumber : "无");
                    carOrderNumTxt.setText(String.valueOf(car.rentNumber));
                    totalMoneyTxt.setText(car.snIncome + "");
                    carPowerTxt.setText(car.electric + "%");
                    carUnRentPowerTxt.setText(car.electric + "%");
                    break;
                case 2:
                    //出租中
                    carStatusTxt.setText("租赁中");
                    carStatusTxt.setBackground(ContextCompat.getDrawable(GlobalContext.getGlobalContext(), R.drawable.corners_bg_yellow_5));
                    carUnrentMsgLayout.setVisibility(View.GONE);
                    carRentMsgLayout.setVisibility(View.VISIBLE);
                    Account user = car.user;
                    // State 2 expects car.user to be present; its nickname and, on tapping
                    // toCallImg, its mobile number are read from it.
                    nickNameTxt.setText(user.getNickName());
                    carNumTxt.setText(car.plateNumber != null && !car.plateNumber.isEmpty() ? car.plateNumber : "无");
                    carTimeTxt.setText(car.startTime);
                    carPowerTxt.setText(car.electric + "%");
                    carUnRentPowerTxt.setText(car.electric + "%");
                    // The listener reads the field car when clicked, so it calls the renter of the
                    // car shown at that time. ACTION_CALL dials directly and needs the CALL_PHONE
                    // permission.
                    toCallImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + car.user.getMobile()));
                            startActivity(intent);
                        }
                    });
                    break;
                case 4:
                    //维修中
                    carStatusTxt.setText("维修中");
                    break;

            }
        } else if (car.canRent == 1) {
            // canRent 1 hides the status badge and rent figures and shows only the owner, battery
            // level and plate in the unrented panel.
            carStatusTxt.setVisibility(View.GONE);
            rentMsg.setVisibility(View.GONE);
            User owner = PersistUtils.getCurrentUser();
            ownerTxt.setText(owner.getNickName());
            carPowerTxt.setText(car.electric + "%");
            carUnRentPowerTxt.setText(car.electric + "%");
            carUnrentMsgLayout.setVisibility(View.VISIBLE);
            carRentMsgLayout.setVisibility(View.GONE);
            carUnRentNumTxt.setText(car.plateNumber != null && !car.plateNumber.isEmpty() ? car.plateNumber : "无");
        }
    }

    /**
     * 隐藏CarMessageLayout
     */
    private void dismissCarMessage() {
        carMessageLayout.setVisibility(View.GONE);
    }

    /**
     * The detail panel never stays open across a stop; it reappears only after the next car tap.
     */
    @Override
    public void onStop() {
        super.onStop();
        carMessageLayout.setVisibility(View.GONE);
    }

    /**
     * 创建CarMarker
     *
     * @param car
     */
    private void drawCarMarker(Car car) {
        carMarker = null;
        if (car != null) {
            // Example: lat 0 with lng 113 is skipped, leaving carMarker null and latLngList
            // unchanged.
            if (car.lat == 0 || car.lng == 0) {
                return;
            }
            LatLng latLng = new LatLng(car.lat, car.lng);
            Bitmap location_car;
            if (car != null && (car.state == 2 || car.state == 3 || car.state == 1)) {
                location_car = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.car_marker_rent);
                location_car = BitmapUtils.zoomBitmap(location_car, iconSize, iconSize);
            } else {
                location_car = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.car_marker_unrent);
                location_car = BitmapUtils.zoomBitmap(location_car, iconSize, iconSize);
            }
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(location_car);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.draggable(false)
                    .icon(icon)
                    .position(latLng)
                    .setFlat(true);
            Animation markerAnimation = new ScaleAnimation(0, 1, 0, 1);
            markerAnimation.setDuration(1000);
            carMarker = aMap.addMarker(markerOptions);
            carMarker.setAnimation(markerAnimation);
            //把车辆信息回调到marker上面
            carMarker.setObject(car);
            carMarker.startAnimation();
            latLngList.add(latLng);
        }
    }
    /**
     * Marker created by the last drawCarMarker call, null when that car got none; getMyCar reads
     * it right after each call.
     */
    Marker carMarker;
    /**
     * The selected car marker. onMarkerClick clears it on every tap and sets it when a car marker
     * is tapped; onLocationChanged moves it while isRunning is true.
     */
    Marker nowVehicleMarker;

    /**
     * Swaps the marker to the selected-car icon at the same pixel size as normal car icons.
     */
    private void selectCarBg(Marker marker) {
        Bitmap location_car;
        location_car = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.car_marker_select);
        location_car = BitmapUtils.zoomBitmap(location_car, iconSize, iconSize);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(location_car);
        marker.setIcon(icon);
    }

    /**
     * Restores the normal icon using the same state rule as drawCarMarker (1, 2, 3 rented, else
     * unrented); the two must stay in step. A car with a zero coordinate returns before the marker
     * is used.
     */
    private void otherCarBg(Car car, Marker marker) {
        if (car != null) {
            if (car.lat == 0 || car.lng == 0) {
                return;
            }
            Bitmap location_car;
            if (car != null && (car.state == 2 || car.state == 3 || car.state == 1)) {
                location_car = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.car_marker_rent);
                location_car = BitmapUtils.zoomBitmap(location_car, iconSize, iconSize);
            } else {
                location_car = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.car_marker_unrent);
                location_car = BitmapUtils.zoomBitmap(location_car, iconSize, iconSize);
            }
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(location_car);
            marker.setIcon(icon);
        }
    }

    /**
     * 根据充电桩画站点Marker
     *
     * @param charge
     * @return
     */
    private Marker drawChargeMarker(Charge charge) {
        Marker marker = null;
        if (charge != null) {
            if (charge.lat == 0 || charge.lng == 0) {
                return null;
            }
            LatLng latLng = new LatLng(charge.lat, charge.lng);
            Bitmap locationCharge;
            locationCharge = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.charge_marker);
            locationCharge = BitmapUtils.zoomBitmap(locationCharge, iconSize, iconSize);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(locationCharge);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.draggable(false)
                    .icon(icon)
                    .position(latLng)
                    .setFlat(true)
                    .title(charge.pileName);
            Animation markerAnimation = new ScaleAnimation(0, 1, 0, 1);
            markerAnimation.setDuration(1000);
            marker = aMap.addMarker(markerOptions);
            marker.setAnimation(markerAnimation);
            //把站点信息回调到marker上面
            marker.setObject(charge);
            marker.startAnimation();
            latLngList.add(latLng);
        }
        return marker;
    }


    /**
     * 扫描附近车辆
     */
    private void getMyCar(final LatLng latLng) {
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(getActivity(), "正在刷新车辆...", 0);
        loadingProgressDialog.show();
        carMarkerList.clear();
        //把获取到的car传给carlist
        RentUtils.getHomeCarList(new RentUtils.GetCarListCallback() {
            @Override
            public void getCarList(List<Car> carList) {
                if (carList != null && carList.size() != 0) {
                    //用来获取车辆信息
                    cars = carList;
                    carMarkerList.clear();
                    for (Car car : carList) {
                        Map<String, Marker> map = new HashMap<>();
                        drawCarMarker(car);
                        map.put(car.sn, carMarker);
                        carMarkerList.add(map);
                    }
                    // Fits the camera to every marker position collected since the last clear of
                    // latLngList, together with the user's position.
                    MapUtils.moveBound(latLngList, latLng, aMap);
                }
                if (loadingProgressDialog != null) {
                    loadingProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 根据当前位置获取附近充电桩列表
     *
     * @param latLng
     */
    private void getNearlyCharge(final LatLng latLng) {
        final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(getActivity(), "正在刷新充电点...", 0);
        loadingProgressDialog.show();
        chargeMarkerMap.clear();
        RentUtils.getNearlyChargeList(latLng, new RentUtils.GetChargeListCallback() {

            @Override
            public void getChargeListCallback(List<Charge> chargeList) {
                if (chargeList != null && chargeList.size() != 0) {
                    for (Charge charge : chargeList) {
                        Marker chargeMarker = drawChargeMarker(charge);
                        chargeMarkerMap.put(charge.pileId, chargeMarker);
                    }
                    MapUtils.moveBound(latLngList, latLng, aMap);
                }
                if (loadingProgressDialog != null) {
                    loadingProgressDialog.dismiss();
                }
            }
        });


    }


    @Override
    public void onStart() {
        super.onStart();
        Log.e("1000111", "22210");
        isFirstShow = true;
    }

    /**
     * 显示的隐藏的处理
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkBleState();
            activate();
            if (latLngs != null) {
                if (latLngList != null) {
                    latLngList.clear();
                }
                if (carMarkerList != null) {
                    carMarkerList.clear();
                }
                drawMyMarker(latLngs);
                getMyCar(latLngs);
            }

        } else {
            deactivate();
        }
    }

    /*****************
     * SensorEventListener
     ******************************/

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = event.values[0];
            if (myMarker != null && mMapView != null) {
                myMarker.setRotateAngle(-x);
                mMapView.postInvalidate();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    /**
     * 显示结束租赁后的位置提示
     *
     * @param latLng 最后的位置
     */
    private void showEndLocationMsg(LatLng latLng) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(getContext());
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    //成功返回
                    carUnRentNumTxt.setText(regeocodeResult.getRegeocodeAddress().getDistrict()
                            + regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet()
                            + regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void getVehicleState(String state) {

    }

    /**
     * Uploads the phone's position as the car's location. It needs both a fix and a car selected
     * in the panel; otherwise it does nothing. onEventMainThread calls it from two of the branches
     * that switch openBle to the lock icon.
     */
    private void updateCarLocation() {
        if (latLngs != null) {
            double lat = latLngs.latitude;
            double lng = latLngs.longitude;
            Log.e("位置", "lat: " + lat + "   lng: " + lng);
            if (car != null) {
                RentUtils.updateCarLocation(car.snId, car.controllerId, car.type, lat, lng, new RentUtils.UpdateCarLocationCallback() {
                    @Override
                    public void updateCarLocation(boolean success) {
                        if (success) {
                            Log.e("更新成功", String.valueOf(success));
                        }
                    }
                });
            }
        }
    }


    @Override
    public void getBinder(BlueService.BtBinder btBinder) {

    }

    /**
     * 用来处理蓝牙打开的结果处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //用户选择打开
                if (RxBleUtils.nowBleState.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED)) {
                    Log.e("1000000111000", "蓝牙打开了");
                    connectionBle();
                }
            } else {
                //用户选择不打开
                dismissCarMessage();
                CommonToast.createToast().ToastShow(2, "请开启蓝牙，连接设备!");
            }
        }
    }


    /**
     * EventBus 来接收车辆状态
     * 车辆状态的修改
     *
     * @param vehicleStateEvent
     */
    public void onEventMainThread(final VehicleStateEvent vehicleStateEvent) {
        if (connectionDialog != null) {
            timer.cancel();
            connectionDialog.dismiss();
            connectionDialog = null;
        }
        Log.e("1000000111000", "车辆的状态----：" + vehicleStateEvent.getNowState());
        bleState.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.home_ble_state));
        //保存当前的状态
        switch (vehicleStateEvent.getNowState()) {
            // Besides storing and reporting this state, this branch immediately writes the fortify
            // command to the vehicle.
            case "18180A0400":
                nowVehicleState = vehicleStateEvent.getNowState();
                RentUtils.sendVehicleState(nowVehicleState, BaseValue.nowDevice);
                Log.e("CarMsg", "撤防状态");
                RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFORTIFY_VEHICLE_Msg());
                break;
            case "18180A0401":
                nowVehicleState = vehicleStateEvent.getNowState();
                RentUtils.sendVehicleState(nowVehicleState, BaseValue.nowDevice);
                Log.e("CarMsg", "设防未启动");
                openBle.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.lock));
                updateCarLocation();
                isRunning = false;
                break;
            case "18180A0402":
                //撤防状态并未启动
                isRunning = false;
                nowVehicleState = vehicleStateEvent.getNowState();
                RentUtils.sendVehicleState(nowVehicleState, BaseValue.nowDevice);
                Log.e("CarMsg", "撤防状态并未启动");
                openBle.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.lock));
                break;
            case "18180A0403":
                //车辆启动，isRunning置为true
                isRunning = true;
                nowVehicleState = vehicleStateEvent.getNowState();
                RentUtils.sendVehicleState(nowVehicleState, BaseValue.nowDevice);
                Log.e("CarMsg", "撤防一起动");
                openBle.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.unlock));
                break;
            case "18180A0101":
                //车辆启动
                isRunning = true;
                nowVehicleState = vehicleStateEvent.getNowState();
                RentUtils.sendVehicleState(nowVehicleState, BaseValue.nowDevice);
                Log.e("CarMsg", "启动");
                openBle.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.unlock));
                break;
            case "18180A0201":
                nowVehicleState = vehicleStateEvent.getNowState();
                RentUtils.sendVehicleState(nowVehicleState, BaseValue.nowDevice);
                Log.e("CarMsg", "布防");
                isRunning = false;
                openBle.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.lock));
                updateCarLocation();
                break;
            case "18180A0200":
                Log.e("CarMsg", "撤防");
                nowVehicleState = vehicleStateEvent.getNowState();
                RentUtils.sendVehicleState(nowVehicleState, BaseValue.nowDevice);
                break;
            case "18180A0301":
                //处于播放的状态
                Log.e("1000000111000", "寻车成功");
                break;
            case "18180A0300":
                //停止播放的状态
                break;
        }
    }

    /**
     * Retry dialog created in onActivityCreated and reused by showDisConnectedDialog.
     */
    android.support.v7.app.AlertDialog dialog;

    /**
     * Turns the refresh icon through two full turns (720 degrees) in 1000 ms.
     */
    private void showAnimator() {
        ObjectAnimator refreshAni = ObjectAnimator.ofFloat(btnRefresh, "rotation", 0, 720);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000);
        animatorSet.play(refreshAni);
        animatorSet.start();
    }

    /**
     * 扫描蓝牙链接
     */
    private void connectionBle() {
        //如果是同一辆车且已连接，直接查询车辆状态
        if (RxBleUtils.nowBleState.equals(RxBleConnection.RxBleConnectionState.CONNECTED) && isOneVehicle) {
            RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getBLE_STATE_Msg());
        } else {
            bleState.setImageDrawable(ContextCompat.getDrawable(GlobalContext.getGlobalContext(), R.mipmap.home_ble_no_connection));
            timer.start();
            // A dialog left over from an earlier attempt is reused instead of stacking a second
            // one.
            if (connectionDialog == null) {
                connectionDialog = new LoadingProgressDialog(getActivity(), "车辆蓝牙连接中...", 1);
                connectionDialog.show();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RxBleUtils.ScanBLe(BaseValue.nowDevice, 3000, new RxScanResultCallBack() {
                        @Override
                        public void RxScanResult(ScanResult scanResult) {
                            RxBleUtils.ConnectBle(scanResult, false, new BleStateCallBack() {
                                @Override
                                public void onConnectStateChange(RxBleConnection.RxBleConnectionState data) {
                                    // Only DISCONNECTED is handled here. A successful connection
                                    // is recognised later, when the first VehicleStateEvent closes
                                    // the dialog.
                                    if (data.equals(RxBleConnection.RxBleConnectionState.DISCONNECTED)) {
                                        if (connectionDialog != null) {
                                            timer.cancel();
                                            connectionDialog.dismiss();
                                            connectionDialog = null;
                                        }
                                        // The retry dialog is shown through runOnUiThread because
                                        // dialogs must be shown on the UI thread.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showDisConnectedDialog();
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onPassWordSuccess(String passWord) {

                                }

                                @Override
                                public void onError() {
                                    // Drops the failed link first, so the retry through
                                    // checkBtstatus starts from a disconnected state.
                                    RxBleUtils.disConnectBle();
                                    if (connectionDialog != null) {
                                        timer.cancel();
                                        connectionDialog.dismiss();
                                        connectionDialog = null;
                                    }
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showDisConnectedDialog();
                                        }
                                    });
                                }

                                @Override
                                public void onPasswordError() {

                                }


                            });
                        }

                        @Override
                        public void RxScanZero() {
                            timer.cancel();
                            CommonToast.createToast().ToastShow(2, "未查询到该蓝牙设备!");
                            if (connectionDialog != null) {
                                connectionDialog.dismiss();
                                connectionDialog = null;
                            }
                        }
                    });
                }
            }, 300);

        }
    }

    /**
     * 寻车，让车辆发出铃声
     */
    @OnClick(R.id.find_ble)
    void onClickFindBLe() {
        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getFIND_VEHICLE_Msg());
    }

    /**
     * 开关车辆状态 这里获取之前车辆状态来判断
     */
    @OnClick(R.id.open_ble)
    void OnClickOpenBle() {
        //这里判断有个蓝牙状态的
        if (RxBleUtils.nowBleState.equals(RxBleConnection.RxBleConnectionState.CONNECTED)) {
            if (nowVehicleState != null) {
                switch (nowVehicleState) {
                    case "18180A0401":
                        //设防未启动，发送撤防
                        Log.e("100000011 设防防，未启动1000", "设防未启动");
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getWITHDRAW_VEHICLE_Msg());
                        break;
                    case "18180A0402":
                        //撤防状态并未启动，发送启动指令
                        Log.e("1000000111000", "撤防状态并未启动");
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getSTART_VEHICLE_Msg());
                        break;
                    case "18180A0403":
                        Log.e("1000000111000", "撤防一起动");
                        //撤防一起动后，发送结算指令
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getEND_VEHICLE_Msg());
                        break;
                    case "18180A0101":
                        //车辆启动后，发送结算
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getEND_VEHICLE_Msg());
                        break;
                    case "18180A0201":
                        //发送撤防指令
                        Log.e("1000001", "发送撤防指令");
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getWITHDRAW_VEHICLE_Msg());
                        break;
                    case "18180A0200":
                        //发送结算指令
                        RxBleUtils.WriteMsg(RxBleUtils.getSendMSg().getEND_VEHICLE_Msg());
                        break;
                }
            }
        } else {
            checkBtstatus();
        }
    }

    /**
     * 检查蓝牙状态
     */
    private void checkBtstatus() {
        if (GlobalContext.getRxBleClient(getContext()).getState().equals(RxBleClient.State.BLUETOOTH_NOT_ENABLED)) {
            //如果当前蓝牙未打开
            Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mIntent, 1);
        } else {
            //开启蓝牙，扫描
            connectionBle();
        }
    }

    /**
     * 如果是显示充电点，就画充电点Marker.否则显示车辆Marker
     */
    private void drawCarOrChargeMarker() {
        if (latLngs != null) {
            if (latLngList != null) {
                latLngList.clear();
            }
            if (!isShowNearlyCharge) {
                if (carMarkerList != null) {
                    carMarkerList.clear();
                    cars.clear();
                }
                getMyCar(latLngs);
            } else {
                if (chargeMarkerMap != null) {
                    chargeMarkerMap.clear();
                }
                getNearlyCharge(latLngs);
            }
            drawMyMarker(latLngs);
        }

    }

    /**
     * 判断应用是否安装
     *
     * @param context
     * @param packageName
     * @return
     */
    private boolean isAvailable(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> packageNames = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从packageInfo中将包名逐一取出，压入packageNames中
        if (packageInfo != null) {// 判断packageInfo是否为空
            for (int i = 0; i < packageInfo.size(); i++) {
                String packName = packageInfo.get(i).packageName;
                packageNames.add(packName);
            }
        }
        return packageNames.contains(packageName);// 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * Reacts to broadcast actions. On the success action it closes the connecting dialog; on the
     * timeout action it builds a retry alert whose confirm button calls checkBtstatus; on the
     * no-device action it closes the dialog and shows a toast. The other two actions do nothing.
     */
    class StartVehicleCase extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("1000000111000", "--------------------" + intent.getAction());
            switch (intent.getAction()) {
                case "com.mirelix.manager.isSuccessConnect":
                    Log.e("1000000111000", "连接成功");
                    //连接成功
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                        connectionDialog = null;
                    }
                    if (alertBuilder != null) {
                        alertBuilder.create().dismiss();
                    }
                    break;
                case "com.mirelix.manager.STARTVEHICLE":


                    break;
                case "com.mirelix.manager.ConnectionLongTime":
                    //连接时间过长
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                        connectionDialog = null;
                    }
                    alertBuilder = new AlertDialog.Builder(getContext());
                    alertBuilder.setMessage("蓝牙连接超时，是否重新连接");
                    alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            checkBtstatus();
                        }
                    });
                    alertBuilder.create();
                    alertBuilder.show();
                    break;
                case "com.mirelix.manager.CONNECTEDFAIL":

                    break;
                case "com.mirelix.manager.NoDevice":
                    //未发现该蓝牙
                    if (connectionDialog != null) {
                        connectionDialog.dismiss();
                        connectionDialog = null;
                    }
                    CommonToast.createToast().ToastShow(2, "未发现该蓝牙设备，请靠近车辆连接!");
                    break;
            }
        }
    }

    /**
     * Builder of the most recent timeout alert made by StartVehicleCase.
     */
    private AlertDialog.Builder alertBuilder;

    /**
     * Non-null while the connecting dialog is shown. Every place that dismisses it also nulls it,
     * so connectionBle knows to create a new one.
     */
    private LoadingProgressDialog connectionDialog;


    /**
     * Static, so every instance shares it; it is bound to the Looper of the thread that first
     * loads this class. The delayed reconnect and scan runnables run on it.
     */
    private static Handler handler = new Handler();

    /**
     * Static, so the last reported state is shared by all instances and survives the fragment
     * being recreated. It is null until the first state event.
     */
    private static String nowVehicleState;
    /**
     * 连接蓝牙失败 设定为12S的倒计时
     */
    CountDownTimer timer = new CountDownTimer(12000, 1000) {
        @Override
        public void onTick(long l) {
            // Logs whole seconds left; 11999 ms prints 11.
            Log.e("--d-d--d", l / 1000 + "");
        }

        @Override
        public void onFinish() {
            RxBleUtils.disConnectBle();
            if (connectionDialog != null) {
                connectionDialog.dismiss();
                connectionDialog = null;
            }
            bleState.setImageDrawable(ContextCompat.getDrawable(GlobalContext.getGlobalContext(), R.mipmap.home_ble_no_connection));
            showDisConnectedDialog();
        }
    };


}
