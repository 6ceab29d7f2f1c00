/*
 * Lets the user set a store's name and map position. A store pin stays at a fixed screen point,
 * and the coordinate under it when the map comes to rest becomes the position that the OK button
 * sends. On create the activity asks RentUtils for store info; the answer chooses create or update
 * mode, fills in the name and id, and may centre the camera on the saved position. A location
 * client, started in onResume and torn down in onPause, draws a my-location marker and centres the
 * camera on the first fix unless a saved position already did so. The MapView is driven through
 * the activity's own lifecycle callbacks.
 */
package com.mirelix.manager.ownerrent.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.EditText;
import android.widget.Toast;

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
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyTrafficStyle;
import com.mirelix.manager.R;
import com.mirelix.manager.rest.model.Store;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.BitmapUtils;
import com.mirelix.manager.utils.RentUtils;

public class MyStoreActivity extends ActivityBase implements AMapGestureListener,AMapLocationListener{

    @Bind(R.id.map)
    MapView mMapView;
    @Bind(R.id.store_name_txt)
    EditText storeName;
    //高德地图相关变量
    private AMap aMap;
    /**
     * Pixel size used for both marker bitmaps; initMap reads it before the first marker is drawn.
     */
    private int iconSize;
    private Marker centerMarker;//中心的图钉
    private Marker myMarker;//我的位置图标
    private String houseId;//店铺ID
    private AMapLocationClient mapLocationClient;//定位客户端
    private AMapLocationClientOption mapLocationClientOption;//定位客户端配置
    /**
     * The position clickOk sends. It starts from the saved store info and is replaced by the pin's
     * coordinate each time the map settles.
     */
    private LatLng storeLatlng;
    private final int CREATE_STORE = 0; //0: 表示创建新的店铺
    private final int UPDATE_STORE = 1; //1: 表示更新店铺信息
    /**
     * Set by the store-info callback in onCreate.
     */
    private int state;
    /**
     * While true, the next usable location fix moves the camera to the user. It is cleared once
     * the camera has been centred on a saved store or on a fix.
     */
    private boolean isFirstShowMyLocation = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_location);
        ButterKnife.bind(this);
        initToolbar("店铺位置");
        // 获得店铺信息
        RentUtils.getStoreInfo(new RentUtils.GetStoreInfoCallback() {
            @Override
            public void getStoreInfo(Store storeInfo, boolean toBindStore) {
                if (toBindStore) {
                    // 没有绑定店铺则进入创建店铺状态
                    Toast.makeText(MyStoreActivity.this, "请设置店铺位置！", Toast.LENGTH_LONG).show();
                    state = CREATE_STORE;
                    isFirstShowMyLocation = true;
                } else {
                    // 绑定了店铺则更新店铺数据
                    state = UPDATE_STORE;
                    if (storeInfo != null) {
                        storeName.setText(storeInfo.houseName);
                        houseId = storeInfo.id;
                        storeLatlng = new LatLng(storeInfo.lat, storeInfo.lng);
                        // Both coordinates must be non-zero to count as a saved position; for
                        // example lat 0 with lng 120 is treated as none, so the first fix centres
                        // the map, even though storeLatlng still holds that value.
                        if (storeInfo.lat != 0 && storeInfo.lng != 0) {
                            // 说明已经有位置了
                            isFirstShowMyLocation = false;
                            moveCamera(storeLatlng);
                        } else {
                            isFirstShowMyLocation = true;
                        }
                    } else {
                        isFirstShowMyLocation = true;
                    }
                }
            }
        });

        //初始化map变量和地图界面
        mMapView.onCreate(savedInstanceState);
        initMap();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The AMap MapView needs each activity lifecycle event passed on to it; these overrides do
        // that for save, destroy, pause and resume.
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
            aMap = null;
        }
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mMapView != null) {
            mMapView.onPause();
            // Location stops while paused. deactivate destroys the client and nulls it, so
            // activate builds a new one in onResume.
            deactivate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
            activate();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix is skipped only when it is null or both coordinates equal 0.0; for example (0.0,
        // 116.4) is still drawn.
        if (aMapLocation != null && (Double.compare(0.0, aMapLocation.getLatitude()) != 0
                || Double.compare(0.0, aMapLocation.getLongitude()) != 0)) {
            // 绘制我的位置图标
            LatLng myLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            drawMyMarker(myLatLng);
            if (isFirstShowMyLocation) {
                //立即定位到自己的位置
                moveCamera(myLatLng);
                isFirstShowMyLocation = false;
            }
        }
    }

    private void initMap() {
        // Map settings are applied only on the first call, while aMap is null; iconSize, the
        // gesture listener and the centre pin are set on every call.
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
            mUiSettings.setScrollGesturesEnabled(true);
            MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
            myTrafficStyle.setSeriousCongestedColor(0xff92000a);
            myTrafficStyle.setCongestedColor(0xffea0312);
            myTrafficStyle.setSlowColor(0xffff7508);
            myTrafficStyle.setSmoothColor(0xff00a209);
            aMap.setTrafficEnabled(false);
        }
        // Must be set before drawCenterMarker scales the pin bitmap.
        iconSize = (int) getResources().getDimension(R.dimen.map_icon_size_small);
        // Registering this activity is what lets onMapStable update storeLatlng.
        aMap.setAMapGestureListener(this);
        drawCenterMarker();
    }

    public void activate() {
        // A client is created and started only when none exists, so a second activate without
        // deactivate does not start another one. It reports in high-accuracy mode every 5000 ms
        // and asks for an address.
        if (mapLocationClient == null) {
            mapLocationClient = new AMapLocationClient(this);
            mapLocationClientOption = new AMapLocationClientOption();
            mapLocationClient.setLocationListener(this);
            mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mapLocationClientOption.setInterval(5000);
            mapLocationClientOption.setNeedAddress(true);
            mapLocationClient.setLocationOption(mapLocationClientOption);
            mapLocationClient.startLocation();
        }
    }

    public void deactivate() {
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        // Nulled even when there was no client, so the next activate always begins fresh.
        mapLocationClient = null;
    }

    //绘制地图Camera为中心的图钉
    private void drawCenterMarker() {
        // A pin that exists but is hidden is destroyed and rebuilt; a visible one is kept and only
        // repositioned.
        if (centerMarker != null && !centerMarker.isVisible()) {
            centerMarker.destroy();
            centerMarker = null;
        }
        if (centerMarker == null) {
            Bitmap storeLocation = BitmapFactory
                    .decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.store);
            storeLocation = BitmapUtils.zoomBitmap(storeLocation, iconSize, iconSize);
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(storeLocation);
            centerMarker = aMap.addMarker(new MarkerOptions().draggable(false).icon(icon).setFlat(false));
            centerMarker.setToTop();
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // The pin is fixed to a screen pixel rather than a coordinate, so it stays put while the
        // map moves under it; on a 1080x1920 screen it sits at (540, 832), which is 128 px above
        // the centre.
        centerMarker.setPositionByPixels(w_screen / 2, h_screen / 2 - 128);
    }

    //绘制我的位置图标（布放在我的位置）
    private void drawMyMarker(LatLng latLng) {
        if (latLng != null) {
            // Same rebuild rule as the centre pin; an existing visible marker is just moved to the
            // new fix.
            if (myMarker != null && !myMarker.isVisible()) {
                myMarker.destroy();
                myMarker = null;
            }
            if (myMarker == null) {
                Bitmap locationMe = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.location_me);
                locationMe = BitmapUtils.zoomBitmap(locationMe, iconSize, iconSize);
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(locationMe);
                myMarker = aMap.addMarker(new MarkerOptions().
                        draggable(false).icon(icon).position(latLng).
                        setFlat(true));
            } else {
                myMarker.setPosition(latLng);
            }
            // Keeps the store pin drawn above the my-location marker after that marker is added or
            // moved.
            if (centerMarker != null) {
                centerMarker.setToTop();
            }
        }
    }

    /**
     * Jumps without animation to the point at zoom 15.5, facing north with no tilt.
     */
    private void moveCamera(LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition.Builder().target(
                latLng).zoom(15.5f).bearing(0).tilt(0).build();
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(cameraPosition);
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * The gesture callbacks other than onMapStable are left empty.
     */
    @Override
    public void onDoubleTap(float v, float v1) {

    }

    @Override
    public void onSingleTap(float v, float v1) {

    }

    @Override
    public void onFling(float v, float v1) {

    }

    @Override
    public void onScroll(float v, float v1) {

    }

    @Override
    public void onLongPress(float v, float v1) {

    }

    @Override
    public void onDown(float v, float v1) {

    }

    @Override
    public void onUp(float v, float v1) {

    }

    @Override
    public void onMapStable() {
        // Runs when the map has settled and reads the coordinate now under the screen-fixed pin;
        // centerMarker exists because initMap drew it in onCreate.
        storeLatlng = centerMarker.getPosition();
    }

    /**
     * 确认按钮
     */
    @OnClick(R.id.ok_btn)
    void clickOk() {
        // If the store callback never set state, its default of 0 equals CREATE_STORE, so a create
        // request is sent. An update sends the houseId of the loaded store. Nothing is sent while
        // there is no position yet, before the map has settled once.
        if (storeLatlng == null) {
            return;
        }
        if (state == CREATE_STORE) {
            // The name is sent as it was typed; success shows a toast, and a failure shows no
            // message.
            RentUtils.createStore(storeLatlng.latitude, storeLatlng.longitude, storeName.getText().toString(), new RentUtils.CreateStoreCallback() {
                @Override
                public void createStore(boolean succeed) {
                    if (succeed) {
                        Toast.makeText(MyStoreActivity.this, "店铺信息设置成功！", Toast.LENGTH_LONG).show();
                    }
                }
            });
        } else if (state == UPDATE_STORE) {
            RentUtils.updateStoreInfo(houseId, storeLatlng.latitude, storeLatlng.longitude, storeName.getText().toString(), new RentUtils.UpdateStoreInfoCallback() {
                @Override
                public void updateStoreInfo(boolean succeed) {
                    if (succeed) {
                        Toast.makeText(MyStoreActivity.this, "店铺信息更新成功！", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * 我的位置
     */
    @OnClick(R.id.btn_myloc)
    void clickMyLoc() {
        // 尚未定位成功时没有我的位置图标
        if (myMarker != null) {
            // Recentres on the last fix that was drawn and does not ask for a new one.
            moveCamera(myMarker.getPosition());
        }
    }

}
