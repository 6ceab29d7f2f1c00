/*
 * Lets the user pick a parking area on an AMap map and submit it with a name, a radius in metres
 * and an optional photo. A pin marker is held at a fixed screen point, and each time the camera
 * settles, onMapStable takes the map point under it, reverse-geocodes it into parkLocation, plays
 * a hop animation and then draws the radius circle there. onResume loads existing parks as
 * markers, registers the orientation listener and starts location fixes; onPause undoes all three,
 * so markers and the location client are rebuilt on every resume. Submitting runs from
 * onClickSetPark through the confirm dialog to setPark, which uploads through RentUtils and on
 * success stores the radius used by later circles.
 */
package com.mirelix.manager.ownerperinfo.park;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.BlueTooth.SpUtils;
import com.mirelix.manager.rest.model.response.ParkResponse;
import com.mirelix.manager.support.Constants;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.ui.view.LoadingProgressDialog;
import com.mirelix.manager.ui.view.RouteImageView;
import com.mirelix.manager.utils.BitmapUtils;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

/**
 * Acts as its own gesture, marker click, info window, map click and sensor listener; only
 * onMapStable, onSensorChanged and the false returned from onMarkerClick carry behaviour, and the
 * other callbacks are empty.
 */
public class ParkActivity extends ActivityBase implements AMapGestureListener,SensorEventListener,AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {

    AMap aMap;
    @Bind(R.id.park_map)
    MapView parkMap;
    @Bind(R.id.park_radius)
    EditText radius;
    @Bind(R.id.park_location)
    TextView parkLocation;
    @Bind(R.id.park_store_img)
    RouteImageView avatarImg;
    @Bind(R.id.park_layout)
    LinearLayout popParent;
    @Bind(R.id.park_name)
    EditText parkName;
    /**
     * Pixel size for park and pin icons, read in initMap, so it is zero until initMap has run.
     */
    private int iconSize;
    /**
     * isFirstLocation turns false after the first usable fix and is never set back in this class,
     * so only that fix draws the user marker and moves the camera.
     */
    private boolean isFirstLocation = true,isAllowMove=true;
    private Marker centerMarker, myMarker;
    /**
     * Map point under the pin as of the last onMapStable; it stays null until the camera first
     * settles, and the confirm dialog sends nothing while it is null.
     */
    private LatLng centerLatlng;
    Circle circle;
    private boolean isAccountChanged;
    /**
     * Downsampled picture from the last successful pick, the same bitmap shown in avatarImg.
     */
    private Bitmap bitmap;
    /**
     * Both lists are recreated by findParkLists on each resume; parkMarkers is what lets onPause
     * remove the park markers it drew.
     */
    private List<LatLng> parkMarkerlatlng;
    private List<Marker> parkMarkers;
    /**
     * parkRadius is the circle radius in metres, loaded from SpUtils in onCreate and replaced
     * after a successful save.
     */
    private int myIconSize,parkRadius;
    //定位
    private AMapLocationClient mapLocationClient;
    /**
     * Replaced by activate whenever the client is rebuilt, and set to null by destroyLocation.
     */
    private AMapLocationClientOption mapLocationClientOption = new AMapLocationClientOption();
    /**
     * Last usable location fix; null before the first one, and read by OnClickLocation and
     * findParkLists.
     */
    private LatLng latlngs;
    private int startIconSize;
    //方向传感器
    private SensorManager sensorManager;
    private Sensor sensor;

    /**
     * Order matters here: views are bound before parkMap and the radius field are touched, and
     * initMap sets aMap and iconSize before drawCenterMarker adds the pin. The saved radius is
     * written into the radius field before the user can edit it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);
        ButterKnife.bind(this);
        initToolbar("设置停车场");
        // MapView needs the saved state forwarded here, and the pause, resume, destroy, low-memory
        // and save-state methods below forward to it as well.
        parkMap.onCreate(savedInstanceState);
        getNowRadius();
        radius.setText(""+parkRadius);
        initMap();
        handler = new Handler();
        initSensor();
        drawCenterMarker();
        parkName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parkName.setFocusable(true);
            }
        });
    }
    /**
     * Falls back to 200 when no radius has been stored; setPark writes the same key after a
     * successful save.
     */
    private int getNowRadius(){
        parkRadius=SpUtils.getInt("parkRadius",200,ParkActivity.this);
        return parkRadius;
    }

    /**
     * Opens ParkListActivity with no extras; the generated binder wires it to to_park_list_txt.
     */
    @OnClick(R.id.to_park_list_txt)
    void clickToParkList(){
        Intent i=new Intent(ParkActivity.this, ParkListActivity.class);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {

        // The map is destroyed before the activity's own teardown runs.
        parkMap.onDestroy();
        super.onDestroy();

    }

    /**
     * Each resume reloads park markers, re-registers the orientation listener and starts location
     * updates; onPause stops all three.
     */
    @Override
    protected void onResume() {
        super.onResume();
        parkMap.onResume();


        findParkLists();
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        // activate builds a client only when mapLocationClient is null, which destroyLocation
        // ensures after every pause, so a fresh client starts each time.
        activate();
    }
    private void initSensor(){
        sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        parkMap.onPause();
        sensorManager.unregisterListener(this);
        destroyLocation();
        // Each park marker is removed from the map and released, then the list is dropped for
        // findParkLists to rebuild; the circle, pin and user marker stay in place.
        if (parkMarkers!=null&&parkMarkers.size()>0){
            for (Marker marker:parkMarkers){
                marker.remove();
                marker.destroy();
                parkMarkers=null;
            }
            parkMarkers=null;
        }

    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        parkMap.onLowMemory();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        parkMap.onSaveInstanceState(outState);
    }

    /**
     * Camera framing depends on the count. One park zooms to 17.2 on it, several are fitted into
     * view, and none centres on the last location fix at zoom 15, if there is one yet. A null
     * response leaves the camera unchanged. Both lists are recreated on every resume.
     */
    private void findParkLists(){
        // The lists must exist before the asynchronous callback adds to them through
        // drawParkMarker.
        parkMarkerlatlng=new ArrayList<>();
        parkMarkers=new ArrayList<>();
        RentUtils.findParkList(new RentUtils.ParkListCallBack() {
            @Override
            public void isFindListSuccess(List<ParkResponse> response) {
                LatLngBounds.Builder b = new LatLngBounds.Builder();
                if (response!=null){
                    if (response.size()>0){
                        for (int i=0;i<response.size();i++){
                            // Every park goes into the bounds builder and is drawn with the icon
                            // for its own park type.
                            LatLng latlng =new LatLng(response.get(i).getLat(),response.get(i).getLng());
                            b.include(latlng);
                            drawParkMarker(latlng,response.get(i).getParkName(),response.get(i).getParkType());
                            parkMarkerlatlng.add(latlng);
                        }
                        if (response.size()==1){
                            LatLng oneLatlng =new LatLng(response.get(0).getLat(),response.get(0).getLng());
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(oneLatlng,17.2f));

                        }else {
                            // Two or more parks are fitted into a box the screen width minus 50
                            // pixels wide and half the screen height tall, with 10 pixels of
                            // padding, animated over 300 ms; on a 1080 by 1920 screen that box is
                            // 1030 by 960.
                            int width=getPhonesize(false);
                            int height=getPhonesize(true);
                            try {
                                // Blocks the callback's thread for 300 ms before the camera
                                // animation starts.
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(b.build(), width-50, height/2, 10), 300, new AMap.CancelableCallback() {

                                @Override
                                public void onFinish() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }

                    }else if (response.size()==0&&latlngs!=null){
                        // Before the first fix the camera stays, and that fix moves it to the user.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngs,15f));
                    }
                }

            }
        });
    }
    /**
     * Type 1 uses park_icon and every other type the company icon, both scaled to iconSize square,
     * centred on the point and laid flat. Each marker grows from zero to full scale over one
     * second and is added to parkMarkers, which must already exist. A null point adds nothing.
     */
    private void drawParkMarker(LatLng latLng,String parkName,int parkType) {
        if(latLng != null) {
            Bitmap bitmap=null ;
            if (parkType==1){
                bitmap = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.park_icon), iconSize, iconSize);
            }else {
                bitmap = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.park_company_icon), iconSize, iconSize);
            }


            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(bitmap);
            MarkerOptions option = new MarkerOptions();
            option.draggable(false)
                    .icon(mCurrentMarker)
                    .anchor(0.5f, 0.5f)
                    .position(latLng)
                    .setFlat(true)
                    .title(parkName);

            Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);

            scaleAnimation.setDuration(1000);
            Marker marker = aMap.addMarker(option);
            parkMarkers.add(marker);
            marker.setAnimation(scaleAnimation);
            marker.startAnimation();

        }
    }
    /**
     * Disables zoom buttons, the my-location button and rotate gestures. Both icon sizes come from
     * the same dimension resource.
     */
    private void initMap() {
        aMap = parkMap.getMap();

        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setAMapGestureListener(this);
        iconSize = (int) getResources().getDimension(R.dimen.map_icon_size_mine);
        myIconSize = (int) getResources().getDimension(R.dimen.map_icon_size_mine);

        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听
        aMap.setInfoWindowAdapter(this);
        aMap.setAMapGestureListener(this);
    }
    /**
     * Static launcher that starts this activity with no extras.
     */
    public static void JumpToParkActivity(Context context){
        Intent i=new Intent(context,ParkActivity.class);
        context.startActivity(i);
    }
    /**
     * The pin is placed by screen pixels, so it keeps that spot while the map pans beneath it. x
     * is half the width and y is (height - 50) / 3.5: a 1080 by 1920 screen gives (540, 534).
     */
    private void drawCenterMarker() {
        Bitmap bitmap = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.mipmap.pin), iconSize, iconSize);
        MarkerOptions markerOption=new MarkerOptions();
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        markerOption.icon(bitmapDescriptor).anchor(0.5f,0.5f);
        centerMarker =  aMap.addMarker(markerOption);
        centerMarker.setPositionByPixels((getPhonesize(false)/ 2),(int) ((getPhonesize(true) - 50) /3.5));
    }
    /**
     * Returns the display height in pixels when isHeight is true, otherwise the width.
     */
    public int getPhonesize(boolean isHeight) {
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        if (!isHeight) {
            return dm2.widthPixels;
        } else {
            return dm2.heightPixels;
        }
    }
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
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Runs when the camera settles. The pin's current map position becomes centerLatlng, so
     * whatever the user panned under the pin is what gets saved, and the address lookup and the
     * hop-then-circle animation follow for that point.
     */
    @Override
    public void onMapStable() {
        if (centerMarker!=null){
            centerLatlng=centerMarker.getPosition();
            getLocationMsg(centerLatlng,parkLocation);
            startJumpAnimation();
        }

    }
    private Handler handler;
    /**
     * Returns false, so marker taps are not reported as consumed.
     */
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * The hop target is worked out in screen space: the pin's point is projected, moved 40 dp up
     * (a smaller y) and projected back, so the hop height stays the same on screen at any zoom. A
     * missing pin is only logged.
     */
    private void startJumpAnimation() {

        if (centerMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = centerMarker.getPosition();
            Point point =  aMap.getProjection().toScreenLocation(latLng);
            point.y -= dip2px(ParkActivity.this,40);
            LatLng target =  aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            // The curve rises to 0.5 and falls back to 0: input 0 gives 0, 0.25 gives 0.375, 0.5
            // gives 0.5, and 1 gives 0.5 - sqrt(0.25) = 0. The pin therefore travels half of the
            // 40 dp toward the target and lands where it started.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5 - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5 - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(800);
            //设置动画
            centerMarker.setAnimation(animation);
            //开始动画
            centerMarker.startAnimation();

              // The circle is drawn after 800 ms, matching the hop duration, at the pin's position
              // with the current parkRadius.
              handler. postDelayed(new Runnable() {
                  public void run() {
                      //在周围出现一个可移动的圆
                      drawCircle(centerMarker.getPosition(),parkRadius);
                  }
              },800);


        } else {
            Log.e("ama","screenMarker is null");
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest one: 40 dp at density 2.75 gives 110 + 0.5,
     * which truncates to 110.
     */
    private  int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    /**
     * Removes any earlier circle first, so at most one radius circle is on the map; radiuss is in
     * metres and the outline is one pixel wide.
     */
    private void drawCircle(LatLng latLng,int radiuss){
        if (circle!=null){
            circle.remove();
        }
        CircleOptions circleOptions = new CircleOptions();
                circleOptions.center(latLng)
                .radius(radiuss)
                .fillColor(ContextCompat.getColor(GlobalContext.getGlobalContext(), R.color.circlr_in))
                .strokeWidth(1)
                .strokeColor(ContextCompat.getColor(GlobalContext.getGlobalContext(), R.color.circlr_line));
                circle = aMap.addCircle(circleOptions);

    }

    /**
     * Needs a non-empty name and a radius from 50 to 200 inclusive before the confirm dialog
     * opens: "49" gets the range toast, while "50" and "200" pass. An empty name is reported
     * before the radius is checked.
     */
    @OnClick(R.id.set_park)
    void onClickSetPark(){
        if (parkName.getText().toString().length()>0){
            int nowRadius;
            try {
                nowRadius=Integer.parseInt(radius.getText().toString());
            } catch (NumberFormatException e) {
                // 非数字或为空的半径按超出范围处理
                nowRadius=0;
            }
            if (nowRadius>=50&&nowRadius<=200){
                showSetParkDialog();
            }else {
                CommonToast.createToast().ToastShow(2,"停车场范围50-200米");
            }
        }else {
            CommonToast.createToast().ToastShow(2,getString(R.string.NoParkName));
        }

    }
    /**
     * Reverse-geocodes the point asynchronously within 10 metres, in AMap coordinates. On success
     * the view shows district, street and number joined with no separator; on any other result
     * code the old text stays.
     */
    private void getLocationMsg(LatLng latLng, final TextView vehicleLocation){
        GeocodeSearch geocodeSearch= new GeocodeSearch(ParkActivity.this);
        LatLonPoint latLonPoint= new LatLonPoint(latLng.latitude,latLng.longitude);
        RegeocodeQuery query= new RegeocodeQuery(latLonPoint,10f, GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                if (rCode==AMapException.CODE_AMAP_SUCCESS){
                    vehicleLocation.setText(regeocodeResult.getRegeocodeAddress().getDistrict()+regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet()+regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber());
                }
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

        });
        geocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Wired by the binder to the avatar image, so tapping the photo opens the chooser.
     */
    @OnClick(R.id.park_store_img)
    void onClickOpenCamera(){
        openPhotoPopup();
    }
    /**
     * Shows a full-screen chooser anchored to popParent. Every button and a tap on item_layout
     * dismiss it, and the camera and gallery buttons start their picker before dismissing.
     */
    private void openPhotoPopup(){
        final PopupWindow pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.item_dynamic_pic_pop, null);
        final LinearLayout popupLayout = (LinearLayout) view.findViewById(R.id.popup_layout);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A background drawable is set together with outside-touchable so a touch outside the
        // content can close the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.showAtLocation(popParent,
                Gravity.NO_GRAVITY, 0, 0);
        pop.update();

        RelativeLayout item_layout = (RelativeLayout) view
                .findViewById(R.id.item_layout);
        Button item_popupwindows_camera = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button item_popupwindows_Photo = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button item_popupwindows_cancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);
        //disMiss掉
        item_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });
        //打开相机
        item_popupwindows_camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickTakePhoto();
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });
        //打开相册
        item_popupwindows_Photo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clickPickFromGallery();
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });
        //取消选择
        item_popupwindows_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });


    }

    /**
     * Opens the camera through EasyImage with type 0 once WRITE_EXTERNAL_STORAGE is held, asking
     * through Nammu first when it is not; a refusal does nothing. The APP_STATE extra is written
     * onto this activity's own intent.
     */
    protected void clickTakePhoto() {

        int permissionCheck = ContextCompat.checkSelfPermission(ParkActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            // You can use the API that requires the permission.
            EasyImage.openCamera(ParkActivity.this, 0);
            getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());
        } else {
            Nammu.askForPermission(ParkActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    EasyImage.openCamera(ParkActivity.this, 0);
                    getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());

                }

                @Override
                public void permissionRefused() {
                }
            });
        }



    }
    /**
     * Uses type 1 and, unlike the camera path, checks no permission first.
     */
    protected void clickPickFromGallery() {
        getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());
        EasyImage.openGallery(ParkActivity.this, 1);

    }
    /**
     * Every result is handed to EasyImage, which calls back with the picked file, an error or a
     * cancel.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        EasyImage.handleActivityResult(requestCode, resultCode, data, ParkActivity.this, new DefaultCallback() {

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // Picker errors are only logged; the avatar keeps its current image.
                Log.e("sda","3333");
            }

            @SuppressWarnings("Deprecated")
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                // Set on every successful pick.
                isAccountChanged = true;
                // Reads only the image bounds first, then decodes with a sample size that brings
                // the width near 320: for 4000 by 3000, smallerHeight is 240, both ratios are 12,
                // and inSampleSize becomes 12.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFile.toString(), options);// 此时返回的bitmap为null
                int imageHeight = options.outHeight;
                int imageWidth = options.outWidth;
                options.inSampleSize = 1;
                int smallerWidth = 320;
                int smallerHeight = smallerWidth * imageHeight / imageWidth;
                final int widthRatio = options.outWidth / smallerWidth;
                final int heightRatio = options.outHeight / smallerHeight;
                options.inSampleSize = Math.max(widthRatio, heightRatio);
                options.inJustDecodeBounds = false;// ture为只加载图片尺寸不加载图片
                bitmap = BitmapFactory.decodeFile(imageFile.toString(), options);

                // The file path is kept as the view's tag, but setPark uploads the drawable itself
                // through avatarSaveToLocal.
                avatarImg.setImageBitmap(bitmap);
                avatarImg.setTag(imageFile.getAbsolutePath());
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Only a cancelled camera capture leaves a file behind, which is deleted when
                // EasyImage still reports it.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ParkActivity.this);
                    if (photoFile != null)
                        photoFile.delete();
                }
            }
        });
    }

    /**
     * Writes the avatar's current bitmap to park_header.jpg through BitmapUtils and returns that
     * file, or null when the view has no drawable; setPark passes the result along as it is.
     */
    private File avatarSaveToLocal(){
        String IMAGE_FILE_NAME = "park_header.jpg";
        Drawable drawable = avatarImg.getDrawable();
        File file = null;
        if (drawable!=null){
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap b = bitmapDrawable.getBitmap();
            file=BitmapUtils.saveBmpFile(b, IMAGE_FILE_NAME);
        }
        return file;

    }
    /**
     * Rejects a point whose latitude is exactly 0. Otherwise it shows a progress dialog and sends
     * the name, the geocoded address text, the radius, the photo file and the point to
     * RentUtils.setParkLocation; the dialog is dismissed whether the call succeeds or not.
     */
    private void setPark(LatLng latLng,int radius){
        Log.d("ParkActivity",latLng.latitude+"维修点定位坐标"+latLng.longitude);
        if (latLng!=null&&(!(latLng.latitude==0))){
            final LoadingProgressDialog loadingProgressDialog=new LoadingProgressDialog(ParkActivity.this,"停车场设置中...",0);
            loadingProgressDialog.show();
            RentUtils.setParkLocation(parkName.getText().toString(),parkLocation.getText().toString(), radius,avatarSaveToLocal(), latLng, new RentUtils.SetParkLocationBack() {
                @Override
                public void isSuccessSetPark(boolean isSuccess ) {
                    if (loadingProgressDialog!=null){
                        loadingProgressDialog.dismiss();
                    }
                    if (isSuccess&&latLng!=null){
                        // The radius is stored under the key getNowRadius reads and becomes
                        // parkRadius, so every later circle uses it.
                        SpUtils.putInt("parkRadius",radius);
                        parkRadius=radius;
                        // The pin is fixed to the saved point while the new type 1 marker, circle
                        // and 17.2 zoom camera are applied. After 200 ms it is set back to the
                        // screen spot drawCenterMarker uses, so it floats over the map again.
                        centerMarker.setPosition(latLng);
                        drawParkMarker(latLng,parkName.getText().toString(),1);
                        drawCircle(latLng,radius);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,17.2f));
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                centerMarker.setPositionByPixels((getPhonesize(false)/ 2),(int) ((getPhonesize(true) - 50) /3.5));
                            }
                        },200);
                        parkName.setText("");
                        CommonToast.createToast().ToastShow(1,"停车场设置成功!");
                    }
                }
            });
        }else {
            CommonToast.createToast().ToastShow(2,"停车场位置异常!");
        }

    }
    /**
     * Does nothing without a map or a point. A hidden existing marker is removed and rebuilt,
     * while a visible one just moves; either way the camera then centres on the point at zoom
     * 15.5, north up and flat.
     */
    private void drawMyMarker(LatLng latLng) {
        if(aMap == null || latLng == null) {
            return;
        }
        if(myMarker != null) {
            if(!myMarker.isVisible()) {
                myMarker.remove();
                myMarker = null;
            }
        }

        if(myMarker == null) {
            Bitmap bitmap = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.location_me), myIconSize, myIconSize);

            BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromBitmap(bitmap);
            MarkerOptions option = new MarkerOptions();
            option.draggable(false)
                    .icon(mCurrentMarker)
                    .position(latLng)
                    .setFlat(true);
            option.anchor(0.5f, 0.5f);
            myMarker = aMap.addMarker(option);

        } else {
            myMarker.setPosition(latLng);

        }
        moveCamera(latLng);
    }
    private void stopLocation() {
        mapLocationClient.stopLocation();
    }
    /**
     * Releases the client and nulls both client and options, so the next activate builds fresh
     * ones.
     */
    private void destroyLocation() {
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();
            mapLocationClient = null;
            mapLocationClientOption = null;
        }
    }
    /**
     * Starts high-accuracy fixes every 5000 ms with addresses requested. While a client exists
     * this is a no-op, so repeated calls never stack clients.
     */
    public void activate(){
        if(mapLocationClient == null) {
            mapLocationClient = new AMapLocationClient(this);
            mapLocationClientOption = new AMapLocationClientOption();
            mapLocationClient.setLocationListener(listener);
            mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mapLocationClientOption.setInterval(5000);
            mapLocationClientOption.setNeedAddress(true);
            mapLocationClient.setLocationOption(mapLocationClientOption);
            mapLocationClient.startLocation();
        }
    }
    private void moveCamera(LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(15.5f)
                .bearing(0)
                .tilt(0)
                .build();

        CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.moveCamera(update);
    }
    /**
     * Drops null fixes and any fix at exactly (0, 0). Every other fix updates latlngs, and only
     * the first usable one draws the user marker and moves the camera.
     */
    AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {

            if(aMapLocation != null && !(Double.compare(0.0, aMapLocation.getLatitude()) == 0 &&Double.compare(0.0, aMapLocation.getLongitude()) == 0 )){
                latlngs=new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude());
                if (isFirstLocation){
                   drawMyMarker(latlngs);
                    isFirstLocation = !isFirstLocation;
                }
            }
        }
    };
    /**
     * Recentres at zoom 15 on the last fix; before any fix it does nothing.
     */
    @OnClick(R.id.find_my_location)
    void OnClickLocation(){
        if (latlngs!=null){
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngs,15f));
        }
    }
    /**
     * Turns the user marker by the negated azimuth from values[0] and redraws the map; events that
     * arrive before the marker exists are ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float direction = sensorEvent.values[0];

            if((myMarker != null) && (parkMap != null)) {
                myMarker.setRotateAngle(-direction);
                parkMap.postInvalidate();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
    /**
     * Cancel only closes the dialog. Confirm closes it, re-reads the radius field and calls
     * setPark with centerLatlng; if the camera has not yet settled to set centerLatlng, nothing is
     * sent.
     */
    private void showSetParkDialog(){
        View showView = LayoutInflater.from(ParkActivity.this).inflate(
                R.layout.isdialog_layout, null);
        final Dialog dialog = new Dialog(this, R.style.tnyxDialog);
        dialog.setContentView(showView);
        TextView msg = (TextView) showView.findViewById(R.id.dialog_msg);
        Button no_btn = (Button) showView.findViewById(R.id.dialog_no);
        Button yes_btn = (Button) showView.findViewById(R.id.dialog_yes);

        msg.setText("设置之后用户就可把车停在此区域\n是否确定设置该停车区域?");
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (centerLatlng!=null){
                    int radii=Integer.parseInt(radius.getText().toString());
                    setPark(centerLatlng,radii);
                }
            }
        });
        dialog.show();
    }
}
