/*
 * Lets the user pick a fence centre by long-pressing the map, enter a radius in metres, and choose
 * whether leaving the fence raises an alarm. The fence is drawn as a marker plus a circle and sent
 * to the server for the controller named in the launching intent. onCreate binds the views,
 * prepares the map and the location client, and asks for location permission. When the map
 * finishes loading, getFences fetches any saved fence and fills in the radius, switch and centre
 * from it. nowLocation holds the chosen centre and is shared by the long-press handler, the radius
 * watcher and setFences. userLatLng holds the latest device fix and is used for camera moves.
 */
package com.mirelix.manager.ownerrent.setting;

import android.Manifest;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.kyleduo.switchbutton.SwitchButton;
import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.FenceMsg;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.BitmapUtils;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;

import java.text.SimpleDateFormat;

/**
 * 电子围栏
 */
public class FenceSettingActivity extends ActivityBase implements
        AMap.OnMapLongClickListener, AMap.OnMapLoadedListener{


    @Bind(R.id.safe_map) MapView safeMap;
    @Bind(R.id.fence_msg) TextView fence_Msg;

    @Bind(R.id.weilan) EditText radiusEdT;
    @Bind(R.id.setfencing) SwitchButton setSwitch;

    /**
     * Request code sent with the location permission request in applyPermission.
     */
    final int REQ_LOCATION = 18;
    @Bind(R.id.policestate) TextView policeState;
    private String controllerId;

    private SimpleDateFormat sDateFormat;

    private AMap aMap;
    private UiSettings uiSetting;

    private Marker driverLocationMarker;
    private LatLng userLatLng;//司机当前位置
    private Circle weiLanCircle;
    private Marker fenceCenterMarker;//围栏中心点
    /**
     * Chosen fence centre. It is set by a long press, or from a saved fence in getFences, and read
     * when redrawing and when saving. While it is null no fence is drawn and setFences refuses to
     * save.
     */
    private LatLng nowLocation;

    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationClientOption = new AMapLocationClientOption();

    private int iconSize;
    /**
     * Static, so every instance shares it. Here it only posts the delayed fence redraw in
     * getFences.
     */
    private static Handler handler=new Handler();

    private LatLng latLngBJ=new LatLng(39.149124,117.276275);
    //超出围栏报警标识，0表示开启，1表示关闭
    private int Warning=1;
    /**
     * Built from the saved coordinates in getFences and read by the delayed redraw 300 ms later.
     */
    private LatLng fenceCenterLatLng;
    private double fenceCenterLat;
    private double fenceCenterLng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fence_setting);
        ButterKnife.bind(this);

        // The launching intent must carry extras. controllerId selects whose fence is fetched and
        // saved.
        controllerId = getIntent().getExtras().getString("controllerId");
        initToolbar("围栏报警");
        // The MapView must get onCreate before initMap calls getMap. Its resume, pause, destroy
        // and save-state calls are forwarded below as well.
        safeMap.onCreate(savedInstanceState);
        initMap();
        initView();
        applyPermission();
    }

    private void initView(){
        setSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag and the label change here. Nothing is sent until the user confirms
                // the fence dialog.
                if (isChecked){
                    Warning=0;
                    policeState.setText("超出围栏报警开启");
                }else {
                    Warning=1;
                    policeState.setText("超出围栏报警关闭");
                }
            }
        });

        radiusEdT.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to a non-empty radius redraws the fence around nowLocation using the
                // new radius, once a centre is set.
                if(s.length()!=0&&nowLocation!=null){
                    // The text is read as whole metres. The same number sets the circle radius
                    // and, through showFenceRange, the zoom.
                    int radius=Integer.valueOf(radiusEdT.getText().toString());
                    showFence(nowLocation, radius);
                }
            }
        });
        // Pixel size to which both marker bitmaps are scaled. getDimension returns pixels, and the
        // cast truncates them to an int.
        iconSize = (int) getResources().getDimension(R.dimen.map_icon_size_mine);

    }
    /**
     * 初始化地图，设置UI和监听事件
     */
    private void initMap() {
        // aMap is null only the first time, so the map UI settings and the two listeners are
        // applied once.
        if (aMap == null) {
            aMap = safeMap.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);//缩放控件
            mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);//地图logo位置
            mUiSettings.setScrollGesturesEnabled(true);
            mUiSettings.setRotateGesturesEnabled(false);//旋转手势

            MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
            myTrafficStyle.setSeriousCongestedColor(0xff92000a);
            myTrafficStyle.setCongestedColor(0xffea0312);
            myTrafficStyle.setSlowColor(0xffff7508);
            myTrafficStyle.setSmoothColor(0xff00a209);
            aMap.setTrafficEnabled(false);//路况

            // Map load triggers getFences, so a saved fence is drawn only once the map can show
            // it. A long press picks the centre.
            aMap.setOnMapLoadedListener(this);
            aMap.setOnMapLongClickListener(this);
        }
        initLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        safeMap.onResume();
        // getDefaultOption sets single-fix mode, so each resume asks for one fresh position rather
        // than a stream of them.
        startLocation();
    }
    @Override
    public void onPause() {
        super.onPause();
        safeMap.onPause();
        stopLocation();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        safeMap.onDestroy();
        destroyLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        safeMap.onSaveInstanceState(outState);
    }

    /**
     * 显示围栏范围
     */
    private void showFenceRange(LatLng latLng) {
        // The zoom comes from the radius field, not from showFence's radius argument. For example,
        // 2500 m falls in the over-1000 band and animates to zoom 13.8.
        if (latLng != null) {
            String radius=radiusEdT.getText().toString();
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel(Integer.valueOf(radius))));
        }
    }

    /**
     * 设置围栏中心点
     * @param latlng 中心点坐标
     * @param radius 围栏半径
     */
    private void showFence(LatLng latlng, double radius) {
        // Removing the old centre marker first keeps at most one centre marker on the map.
        if (fenceCenterMarker != null) {
            fenceCenterMarker.remove();
            fenceCenterMarker = null;
        }

        // The car bitmap is decoded and scaled again on every redraw, which includes each edit of
        // the radius.
        Bitmap carBitmap=BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.car_marker);
        carBitmap=BitmapUtils.zoomBitmap(carBitmap,iconSize,iconSize);
        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(carBitmap);
        fenceCenterMarker = aMap.addMarker(new MarkerOptions().draggable(false).icon(icon).position(latlng).setFlat(true));
        fenceCenterMarker.setPosition(latlng);

        if (String.valueOf(radius).length()>=0){
            addCircle(latlng, radius);
        }
        else {
            CommonToast.createToast().ToastShow(2,"请设置围栏半径");
        }
        if(latlng!=null){
            showFenceRange(latlng);
        }
    }

    /**
     * 显示司机当前位置
     * @param latlng
     */
    private void showDriverLocation(LatLng latlng) {

        if (latlng != null) {
            Bitmap locationMe=BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.location_me);
            locationMe=BitmapUtils.zoomBitmap(locationMe,iconSize,iconSize);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(locationMe);
            // The previous driver marker is removed before the new one is added, so each fix
            // leaves a single marker.
            if (driverLocationMarker != null) {
                driverLocationMarker.remove();
            }
            driverLocationMarker = aMap.addMarker(new MarkerOptions().draggable(false).icon(icon).position(latlng).setFlat(true));
            driverLocationMarker.setPosition(latlng);
        }
    }

    /**
     * 设置围栏
     */
    @OnClick(R.id.setFen_Bt)
    void clickSetFence() {
        // show() runs before setContentView, so the custom layout replaces the dialog's content
        // instead of being replaced when the dialog is created. That layout supplies the content,
        // cancel and ensure views.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.common_dialog_layout);
        TextView content = (TextView) window.findViewById(R.id.content);
        TextView cancel = (TextView) window.findViewById(R.id.cancel);
        TextView ensure = (TextView) window.findViewById(R.id.ensure);
        content.setText("确定要设置围栏?");
        cancel.setText("取消");
        ensure.setText("确定");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog first, then validates and sends. A validation
                // failure only shows a toast.
                dialog.dismiss();
                setFences();
            }
        });
    }

    private void setFences() {
        // The accepted range is 200 to 20000 m inclusive. For example, 150 or 25000 shows the
        // range message, while 5000 goes on to the centre check.
        if (radiusEdT.getText().length() == 0||Integer.valueOf(radiusEdT.getText().toString())<200
                ||Integer.valueOf(radiusEdT.getText().toString())>20000) {
            CommonToast.createToast().ToastShow(2,"围栏范围200-20000米!");
        }
        else if ((Integer.valueOf(radiusEdT.getText().toString())>=200)&&(Integer.valueOf(radiusEdT.getText().toString()))<200000){
            // Saving needs a centre, either from a long press or from a fetched fence.
            if (nowLocation != null) {
                double lat = nowLocation.latitude;
                double lng = nowLocation.longitude;
                int distance = Integer.valueOf(radiusEdT.getText().toString());
                int isweilan=Warning;
                // Sends the centre, the radius and the current Warning flag. Only success shows a
                // toast; a false result shows nothing here.
                RentUtils.setFence(lat, lng, distance,isweilan, controllerId, new RentUtils.FenceSetCallback() {
                    @Override
                    public void fenceSet(boolean success) {
                        if (success) {
                            CommonToast.createToast().ToastShow(1,"围栏设置成功!");
                        }
                    }
                });
            } else {
                CommonToast.createToast().ToastShow(2,"请长按地图设置围栏中心点");
            }
        }
    }

    /**
     * 增加圆形覆盖物
     */
    public void addCircle(LatLng latLng, double radius) {
        CircleOptions circleOptions = new CircleOptions();
        // Only one circle is kept: the previous one is removed before the new one is added.
        if(weiLanCircle!=null){
            weiLanCircle.remove();
        }
        circleOptions.center(latLng);
        // The radius is in metres, taken from the text field or from the fetched fence.
        circleOptions.radius(radius);
        circleOptions.strokeWidth(4f);
        circleOptions.strokeColor(
                ContextCompat.getColor(GlobalContext.getGlobalContext(),R.color.circle));
        circleOptions.fillColor(
                ContextCompat.getColor(GlobalContext.getGlobalContext(), R.color.circle_line));
        weiLanCircle = aMap.addCircle(circleOptions);
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        // The pressed point becomes the centre even while the radius is empty. A later radius edit
        // then draws the fence there through the TextWatcher.
        nowLocation = latLng;
        if (TextUtils.isEmpty(radiusEdT.getText().toString())) {
            CommonToast.createToast().ToastShow(2,"请设置围栏半径");
        } else {
            int radius= Integer.valueOf(radiusEdT.getText().toString());
            showFence(latLng, radius);
        }

    }

    /**
     * 获取当前车辆围栏设置(如果有)
     */
    private void getFences() {
        // Called from onMapLoaded. The reply is for the controllerId taken from the intent.
        RentUtils.getFence(controllerId, new RentUtils.FenceGetCallback() {
            @Override
            public void fenceGet(final FenceMsg fenceMsg) {
                if(fenceMsg!=null){
                    // Setting this text fires the radius TextWatcher, which redraws the fence with
                    // whatever nowLocation holds at that moment (nothing while it is still null).
                    radiusEdT.setText(""+fenceMsg.distance);
                    // When the checked state actually changes, the switch listener also updates
                    // Warning and the label. The block below sets them directly, which covers the
                    // case where the state stays the same.
                    if (fenceMsg.isweilan==0){
                        setSwitch.setChecked(true);
                    }
                    else {
                        setSwitch.setChecked(false);
                    }

                    if (fenceMsg.isweilan==0){
                        Warning=0;
                        policeState.setText("超出围栏报警开启");
                    }
                    else if(fenceMsg.isweilan==1){
                        Warning=1;
                        policeState.setText("超出围栏报警关闭");
                    }
                    fenceCenterLat=fenceMsg.lat;
                    fenceCenterLng=fenceMsg.lng;
                    fenceCenterLatLng=new LatLng(fenceCenterLat,fenceCenterLng);
                    // A latitude or longitude of exactly 0 is treated as "no fence saved". In that
                    // case the radius is cleared, the camera goes to the driver instead, and the
                    // centre is left to a long press. A saved centre is adopted as nowLocation.
                    if (fenceMsg.lat!=0&&fenceMsg.lng!=0){
                        nowLocation=fenceCenterLatLng;
                        // The fence is drawn after 300 ms, using the saved centre and distance.
                        // showFenceRange reads the radius text set above to choose the zoom.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showFence(fenceCenterLatLng,fenceMsg.distance);
                            }
                        },300);
                    }
                    else {
                        CommonToast.createToast().ToastShow(2,"该车尚未设置围栏!");
                        // Clearing the text fires the radius watcher, which skips empty text, so
                        // nothing is drawn.
                        radiusEdT.setText("");
                        if(userLatLng!=null){
                            moveCamera(userLatLng);
                        }
                    }
                }
                else {
                    // With no fence data, the camera centres on the driver, but only if a fix has
                    // already arrived.
                    if(userLatLng!=null){
                        moveCamera(userLatLng);
                    }
                }

            }
        });
    }

    /**
     * 定位权限获取
     */
    public void applyPermission() {
        // Asks for coarse and fine location each time the screen is created.
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, REQ_LOCATION);
    }





    /**
     * Maps a radius in metres to a zoom level in bands: a larger radius gives a smaller zoom. The
     * bounds are exclusive, so 20000 gives 10.5 and 20001 gives 10. Anything up to 1000, including
     * 0, gets 14.8.
     */
    private float zoomLevel(int distance) {
        float zoom;
        if (distance > 60000) {
            zoom = 9f;
        } else if (distance > 20000) {
            zoom = 10f;
        } else if (distance > 10000) {
            zoom = 10.5f;
        } else if (distance > 5000) {
            zoom = 11.7f;
        } else if (distance > 3000) {
            zoom = 12.5f;
        } else if (distance > 1000) {
            zoom = 13.8f;
        } else {
            zoom = 14.8f;
        }
        return zoom;
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // Sets or clears the translucent status-bar flag, then writes the attributes back to the
        // window. The flag needs API 19.
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }



    //定位sdk初始化
    private void initLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(this);
        // The field's initial option is replaced by the configured one here. startLocation applies
        // it again on each resume.
        locationClientOption = getDefaultOption();
        locationClient.setLocationOption(locationClientOption);
        // 设置定位回调监听
        locationClient.setLocationListener(locationListener);
    }

    //设置定位参数
    private com.amap.api.location.AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();

        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mOption.setGpsFirst(false);// 可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);// 可选，设置网络请求超时时间
        mOption.setInterval(5*1000);// 可选，设置定位间隔
        mOption.setNeedAddress(true);// 可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);// 可选，设置是否单次定位

        mOption.setOnceLocationLatest(false);
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 可选，
        // 设置网络请求的协议
        mOption.setSensorEnable(false);// 可选，设置是否使用传感器
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描

        return mOption;
    }

    // 启动定位
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationClientOption);
        // 启动定位
        locationClient.startLocation();
    }
    // 停止定位
    private void stopLocation() {
        locationClient.stopLocation();
    }
    // 销毁定位
    private void destroyLocation() {
        // Both fields are nulled after the client's onDestroy, so the client cannot be started
        // again afterwards.
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationClientOption = null;
        }
    }

    //定位回调接口
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Every good fix replaces userLatLng and redraws the driver marker; a failed one
            // carries no position. userLatLng stays null until the first good fix, so the camera
            // moves guard against that.
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                userLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                showDriverLocation(userLatLng);
            }
        }
    };




    @Override
    public void onMapLoaded() {
        // The fetch waits for the map to load, so the camera moves and overlays made from the
        // reply have a ready map.
        getFences();
    }

    private void moveCamera(LatLng latLng) {
        // Fixed zoom of 15.5, north up, no tilt. moveCamera jumps without animating, unlike the
        // animateCamera call in showFenceRange.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng).zoom(15.5f).bearing(0).tilt(0).build();
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.moveCamera(update);
    }
    @OnClick(R.id.btn_myloc)
    void clickMyLoc(){
        // Does nothing until the first good location fix has arrived.
        if(userLatLng!=null){
            moveCamera(userLatLng);
        }
    }
}
