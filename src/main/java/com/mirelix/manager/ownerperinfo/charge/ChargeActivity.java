/*
 * Lets the user register a charging point on a map: a pin fixed on screen marks the spot, and each
 * time the camera settles its coordinates are reverse-geocoded into an address, the pin bounces
 * and a circle is drawn. On resume the activity reloads the user's existing charge points as
 * markers and fits the camera to them, starts location updates that place a rotating "me" marker
 * and starts the orientation sensor; on pause it undoes all three. The user types a name, can
 * attach a photo through a camera/gallery popup, and confirms a dialog, after which the name,
 * address, photo file and pin coordinates are uploaded and a marker is added on success. The
 * centerLatlng, latlngs and parkMarkers fields link these steps together.
 */
package com.mirelix.manager.ownerperinfo.charge;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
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
import com.mirelix.manager.rest.model.Charge;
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

public class ChargeActivity extends ActivityBase implements AMapGestureListener, SensorEventListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener {
    /**
     * These five fields are filled by the view binder during ButterKnife.bind in onCreate and are
     * null before that.
     */
    @Bind(R.id.park_map)
    MapView parkMap;
    @Bind(R.id.park_location)
    TextView parkLocation;
    @Bind(R.id.park_store_img)
    RouteImageView avatarImg;
    @Bind(R.id.charge_layout)
    LinearLayout popParent;
    @Bind(R.id.park_name)
    EditText parkName;
    private Bitmap bitmap;
    AMap aMap;
    /**
     * Set once a photo has been picked; nothing in this class reads it.
     */
    private boolean isAccountChanged;
    /**
     * True until the first valid location fix, which draws the "me" marker and centers the camera;
     * it is never reset, so later fixes only refresh latlngs.
     */
    private boolean isFirstLocation = true;
    private boolean isAllowMove = true;
    private Marker myMarker; // 标志自己的位置
    /**
     * Pinned to a screen pixel, so it stays still while the map pans; its geographic position is
     * the spot that gets registered.
     */
    private Marker centerMarker;
    private List<Marker> parkMarkers;
    /**
     * Coordinates of the loaded charge points, rebuilt on every resume.
     */
    private List<LatLng> parkMarkerlatlng;
    private int startIconSize;
    private int iconSize;
    private int myIconSize;
    /**
     * Coordinates under the center pin, captured when the map settles; stays null until the first
     * onMapStable, and showAddChargeDialog does nothing until then.
     */
    private LatLng centerLatlng;
    private int parkRadius;// 停车点半径
    private Handler handler;
    private Sensor sensor;
    private SensorManager sensorManager;
    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mapLocationClientOption = new AMapLocationClientOption();
    /**
     * Most recent valid location fix; null until the first fix arrives.
     */
    private LatLng latlngs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge);

        // Binding must come before any use of parkMap, parkName or the other bound views.
        ButterKnife.bind(this);
        initToolbar("充电点");
        // The MapView needs its onCreate before getMap is called in initMap.
        parkMap.onCreate(savedInstanceState);
        initMap();
        // The handler is created before drawCenterMarker so the delayed work queued by
        // startJumpAnimation and setPark has a handler to run on.
        handler = new Handler();
        initSensor();
        // drawCenterMarker depends on aMap and iconSize, which initMap sets, so this order
        // matters.
        drawCenterMarker();
        parkName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the name field take focus once it is tapped.
                parkName.setFocusable(true);
            }
        });


    }

    @OnClick(R.id.to_park_list_txt)
    void clickToParkList() {
        Intent intent = new Intent(this, ChargeListActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown, keeping its lifecycle in step
        // with the activity.
        parkMap.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        parkMap.onResume();
        // Reloads the charge list on every resume; onPause removed the old markers, so the list is
        // drawn fresh.
        findUserChargeLists();
        sensorManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_UI);
        // activate recreates the location client, because onPause destroyed it and set the field
        // to null.
        activate();

    }

    private void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // 获得方向传感器
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        parkMap.onPause();
        // Each onPause undoes one onResume: the sensor listener, location client and charge
        // markers are all dropped.
        sensorManager.unregisterListener(this);
        destroyLocation();
        if (parkMarkers != null && parkMarkers.size() > 0) {
            for (Marker parkMarker : parkMarkers) {
                parkMarker.remove();
                parkMarker.destroy();
                parkMarkers = null;
            }
            parkMarkers = null;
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
     * Starts new marker and coordinate lists, then asks RentUtils for the user's charge points. In
     * the callback each point gets a marker and is added to a bounds builder. A single point is
     * shown at zoom 17.2. Several points are fitted into a box of screen width minus 50 by half
     * the screen height with 10 px padding, animated over 300 ms. A null list changes nothing.
     */
    private void findUserChargeLists() {
        parkMarkerlatlng = new ArrayList<>();
        parkMarkers = new ArrayList<>();
        RentUtils.getUserChargeList(new RentUtils.GetChargeListCallback() {
            @Override
            public void getChargeListCallback(List<Charge> chargeList) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                if (chargeList != null) {
                    if (chargeList.size() > 0) {
                        for (int i = 0; i < chargeList.size(); i++) {
                            LatLng latLng = new LatLng(chargeList.get(i).lat, chargeList
                                    .get(i).lng);
                            builder.include(latLng);
                            drawParkMarker(latLng, chargeList.get(i).pileName);
                            parkMarkerlatlng.add(latLng);
                        }
                        // LatLngBounds built from a single point has no extent to fit, so one
                        // point is centered at a fixed zoom.
                        if (chargeList.size() == 1) {
                            LatLng onePoint = new LatLng(chargeList.get(0).lat, chargeList
                                    .get(0).lng);
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(onePoint,
                                    17.2f));
                        } else {
                            // For example, on a 1080x1920 screen the bounds are fitted into 1030
                            // by 960 pixels.
                            int width = getPhonesize(false);
                            int height = getPhonesize(true);
                            try {
                                // This sleep blocks the callback's thread for 300 ms before the
                                // camera animation starts.
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            aMap.animateCamera(
                                    CameraUpdateFactory.newLatLngBounds(builder.build(), width - 50,
                                            height / 2, 10),
                                    300, new AMap.CancelableCallback() {
                                        @Override
                                        public void onFinish() {
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        }
                    } else if (chargeList.size() == 0 && latlngs != null) {
                        // An empty list centers on the last location fix at zoom 15. Before the
                        // first fix the camera stays, and that fix moves it to the user.
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngs,
                                15));
                    }
                }
            }
        });
    }
    /**
     * Shrinks the charge_marker image to iconSize square and adds it as a flat, centre-anchored,
     * non-draggable marker titled with the point's name. The marker scales up from 0 to full size
     * over one second and is kept in parkMarkers so onPause can remove it. A null position draws
     * nothing.
     */
    private void drawParkMarker(LatLng latLng, String parkName) {
        if (latLng != null) {
            Bitmap locationMe = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                    .getResources(), R.mipmap.charge_marker), iconSize, iconSize);

            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(locationMe);
            final MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.draggable(false).icon(icon).anchor(0.5f, 0.5f).position(latLng).setFlat(true).title(parkName);
            //设置marker动画
            Animation markerAnimation = new ScaleAnimation(0, 1, 0, 1);
            markerAnimation.setDuration(1000);

            Marker carMarker = aMap.addMarker(markerOptions);
            // The list can be null here when onPause has already cleared it.
            if (parkMarkers == null) {
                parkMarkers = new ArrayList<>();
            }
            parkMarkers.add(carMarker);
            carMarker.setAnimation(markerAnimation);
            carMarker.startAnimation();
        }
    }

    /**
     * Turns off the zoom buttons, the my-location button and rotate gestures, so the map keeps
     * bearing 0, which the pixel-pinned center marker and the sensor-driven "me" marker rely on.
     * It also registers this activity as the gesture listener, which delivers onMapStable, as well
     * as the marker-click listener and info-window adapter.
     */
    private void initMap() {
        aMap = parkMap.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.setAMapGestureListener(this);

        // iconSize and myIconSize come from the same dimension resource, so charge markers, the
        // pin and the "me" marker are all the same size.
        iconSize = (int) getResources().getDimension(R.dimen.map_icon_size_mine);
        myIconSize = (int) getResources().getDimension(R.dimen.map_icon_size_mine);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setAMapGestureListener(this);
    }
    /**
     * Static entry point for other screens to open this activity.
     */
    public static void JumpToChargeActivity(Context context) {
        Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);

    }
    /**
     * Adds the pin image as a marker fixed to a screen pixel rather than a map coordinate.
     */
    private void drawCenterMarker() {
        Bitmap bitmap = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                .getResources(), R.mipmap.pin), iconSize, iconSize);
        MarkerOptions markerOptions = new MarkerOptions();
        BitmapDescriptor descriptor = BitmapDescriptorFactory
                .fromBitmap(bitmap);
        markerOptions.icon(descriptor)
                .anchor(0.5f, 0.5f);
        centerMarker = aMap.addMarker(markerOptions);
        // The pin sits horizontally centered, about a third of the way down. On a 1080x1920 screen
        // that is x = 540 and y = (1920 - 50) / 3.5 = 534.
        centerMarker.setPositionByPixels(getPhonesize(false) / 2, (int) ((getPhonesize(true) - 50) / 3.5));

    }
    /**
     * Returns the full display height or width in pixels from the resources' DisplayMetrics, which
     * the pin placement and the bounds fit both use.
     */
    public int getPhonesize(boolean isHeight) {
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        return isHeight ? dm2.heightPixels : dm2.widthPixels;
    }

    @Override
    public void onDoubleTap(float x, float y) {
    }

    @Override
    public void onSingleTap(float x, float y) {

    }

    @Override
    public void onFling(float x, float y) {

    }

    @Override
    public void onScroll(float x, float y) {

    }

    @Override
    public void onLongPress(float x, float y) {

    }

    @Override
    public void onDown(float x, float y) {

    }

    @Override
    public void onUp(float x, float y) {

    }

    /**
     * Runs once the camera stops moving: it reads the coordinates now under the fixed pin, starts
     * a reverse geocode of them into the address text, and bounces the pin.
     */
    @Override
    public void onMapStable() {
        if (centerMarker != null) {
            centerLatlng = centerMarker.getPosition();
            getLocationMsg(centerLatlng, parkLocation);
            startJumpAnimation();
        }
    }

    /**
     * Turns the pin's position into screen pixels, moves that point up by 40 dp and converts it
     * back into a map coordinate to use as the animation target. Once the 800 ms animation has
     * run, a circle is drawn around the pin.
     */
    private void startJumpAnimation() {

        if (centerMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = centerMarker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            // Screen y grows downward, so subtracting lifts the target above the pin.
            point.y -= dip2px(this, 40);
            LatLng target = aMap.getProjection()
                    .fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animation = new TranslateAnimation(target);
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // From 0 to 0.5 the fraction rises along a parabola, 0 → 0.5; from 0.5 to
                        // 1 it falls along a circular arc back to 0, e.g. input 1 gives 0.5 -
                        // sqrt(0.5 * 0.5) = 0. The pin therefore rises up to half of the 40 dp
                        // offset and lands back where it began.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f)
                                * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(800);
            //设置动画
            centerMarker.setAnimation(animation);
            //开始动画
            centerMarker.startAnimation();

            // The delay matches the animation's 800 ms duration, so the circle is drawn after the
            // pin has landed.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    drawCircle(centerMarker.getPosition(), parkRadius);


                }
            }, 800);

        } else {
            Log.e("ama", "screenMarker is null");
        }
    }
    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The only circle on the map; drawCircle removes the previous one before adding a new one.
     */
    Circle circle;

    /**
     * 绘制圆形
     */
    private void drawCircle(LatLng latLng, int radius) {
        if (circle != null) {
            circle.remove();
        }
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(latLng)
                .radius(radius)
                .fillColor(ContextCompat.getColor(GlobalContext.getGlobalContext(), R.color.circlr_in))
                .strokeWidth(1)
                .strokeColor(ContextCompat.getColor(GlobalContext.getGlobalContext(), R.color.circlr_line));
        circle = aMap.addCircle(circleOptions);
    }

    @OnClick(R.id.set_park)
    void onClickSetPark() {
        // A name is required before the confirm dialog opens; an empty field only shows a toast.
        if (parkName.getText().toString().length() > 0) {
            showAddChargeDialog();
        } else
            CommonToast.createToast().ToastShow(2, getString(R.string.NoChargeName));
    }

    /**
     * Reverse-geocodes the point asynchronously within a 10 m radius using AMap coordinates. On
     * success it writes district, street and street number, joined with no separator, into the
     * given TextView.
     */
    private void getLocationMsg(LatLng latLng, final TextView vehicleLocation) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Any other result leaves the previous address text unchanged.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    vehicleLocation.setText(regeocodeResult.getRegeocodeAddress().getDistrict() + regeocodeResult.getRegeocodeAddress().getStreetNumber().getStreet() + regeocodeResult.getRegeocodeAddress().getStreetNumber().getNumber());
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        geocodeSearch.getFromLocationAsyn(query);
    }

    @OnClick(R.id.park_store_img)
    void onClickOpenCamera() {
        openPhotoPopup();
    }

    /**
     * Shows a full-screen popup over popParent with camera, gallery and cancel buttons. Because it
     * is focusable, outside-touchable and has a background drawable, it can be dismissed from
     * outside. Tapping the backdrop layout or Cancel just closes it; the other two buttons start
     * their picker first and then close it.
     */
    private void openPhotoPopup() {
        final PopupWindow pop = new PopupWindow(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.item_dynamic_pic_pop, null);
        final LinearLayout popupLayout = (LinearLayout) view.findViewById(R.id.popup_layout);

        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.showAtLocation(popParent, Gravity.NO_GRAVITY, 0, 0);
        pop.update();

        RelativeLayout itemLayout = (RelativeLayout) view
                .findViewById(R.id.item_layout);
        Button btCam = (Button) view
                .findViewById(R.id.item_popupwindows_camera);
        Button btPhoto = (Button) view
                .findViewById(R.id.item_popupwindows_Photo);
        Button btCancel = (Button) view
                .findViewById(R.id.item_popupwindows_cancel);

        itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });

        btCam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickTakePhoto();
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });
        btPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickPickFromGallery();
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                popupLayout.clearAnimation();
            }
        });
    }


    /**
     * The camera is only opened once WRITE_EXTERNAL_STORAGE is held; otherwise Nammu asks for it
     * and opens the camera when it is granted. A refusal does nothing. Type 0 marks camera picks,
     * and the gallery uses type 1.
     */
    protected void clickTakePhoto() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openCamera(this, 0);
            // Stores an APP_STATE marker on this activity's own launch intent before the picker
            // takes over the screen.
            getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());
        } else {
            Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    EasyImage.openCamera(ChargeActivity.this, 0);
                    getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());
                }

                @Override
                public void permissionRefused() {
                }
            });
        }

    }


    protected void clickPickFromGallery() {
        getIntent().putExtra("APP_STATE", Constants.AppState.IN_CAMERA_PHOTO.name());
        EasyImage.openGallery(this, 1);

    }

    /**
     * EasyImage reads the picker result and calls back with the image file, an error, or a cancel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                Log.e("sda", "3333");
            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {

                // First decodes the image bounds only, then picks an inSampleSize that brings the
                // width near 320 px. For example, a 4000x3000 photo gives valHeight =
                // 320*3000/4000 = 240, and both 4000/320 and 3000/240 truncate to 12, so the
                // bitmap is decoded at about one-twelfth size.
                isAccountChanged = true;
                //为防止原始图片过大导致内存溢出，这里先缩小原图显示
                // 使用 inJustDecodeBounds 避免 OOM
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imageFile.toString(), opts);

                // 得到图片的宽，高
                int imgHeight = opts.outHeight;
                int imgWidth = opts.outWidth;

                // 分别计算图片宽，高与目标宽，高的比例，取较大值
                opts.inSampleSize = 1;
                int valWidth = 320;
                int valHeight = valWidth * imgHeight / imgWidth;

                int scaleWidth = opts.outWidth / valWidth;
                int scaleHeight = opts.outHeight / valHeight;

                int scale = Math.max(scaleWidth, scaleHeight);
                //inJustDecodeBounds 设回 false，获取新的 Bitmap
                opts.inSampleSize = scale;
                opts.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(imageFile.toString(),
                        opts);
                avatarImg.setImageBitmap(bitmap);
                // The tag stores the source file path next to the preview image.
                avatarImg.setTag(imageFile.getAbsolutePath());
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // 取消拍照时删除已拍的照片
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A canceled camera capture can still leave a file behind, so it is deleted
                    // here.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ChargeActivity.this);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });

    }

    /**
     * Writes the avatar's current bitmap out through BitmapUtils under the fixed name
     * park_header.jpg and returns the file. It returns null when the view has no drawable. The
     * cast assumes the drawable is a BitmapDrawable, as set by setImageBitmap after a pick.
     */
    private File avatarSaveToLocal() {
        String IMAGE_FILE_NAME = "park_header.jpg";
        File file = null;
        if (avatarImg.getDrawable() != null) {
            Bitmap bitmap = ((BitmapDrawable) avatarImg.getDrawable())
                    .getBitmap();
            file = BitmapUtils.saveBmpFile(bitmap, IMAGE_FILE_NAME);
        }
        return file;
    }

    /**
     * Uploads the name, the address text currently shown, the saved photo and the coordinates
     * while a progress dialog is open. A point at latitude 0 is refused with a toast.
     */
    private void setPark(LatLng centerLatlng) {
        Log.d("ChargeActivity", centerLatlng.latitude + "充电点定位坐标" + centerLatlng.longitude);
        if (centerLatlng != null && centerLatlng.latitude != 0) {
            final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(this, "充电点设置中...", 0);
            loadingProgressDialog.show();
            RentUtils.addCharge(parkName.getText().toString(), parkLocation.getText().toString(), avatarSaveToLocal(), centerLatlng, new RentUtils.AddChargeCallback() {
                @Override
                public void addChargeCallback(boolean status) {
                    if (loadingProgressDialog != null)
                        loadingProgressDialog.dismiss();
                    // On success the pin is briefly placed at the registered coordinate while the
                    // new marker is drawn and the camera moves to zoom 17.2. After 200 ms the pin
                    // is pinned back to its screen pixel, and the name field is cleared. A failure
                    // only closes the progress dialog.
                    if (status && centerLatlng != null) {
                        centerMarker.setPosition(centerLatlng);
                        drawParkMarker(centerLatlng, parkName.getText().toString());
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatlng, 17.2f));
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                centerMarker.setPositionByPixels(getPhonesize(false) / 2, (int) ((getPhonesize(true) - 50) / 3.5));
                            }
                        }, 200);
                        parkName.setText("");
                        CommonToast.createToast().ToastShow(1, "充电点设置成功!");
                    }
                }
            });
        } else {
            CommonToast.createToast().ToastShow(2, "充电点位置异常!");

        }
    }

    /**
     * Adds the "me" marker the first time, or moves it on later calls, and then centers the camera
     * on it. A marker that has become invisible is removed first so that a fresh one is created.
     * Nothing happens without a map or a position.
     */
    private void drawMyMarker(LatLng latLng) {
        if (aMap != null && latLng != null) {
            if (myMarker != null && !myMarker.isVisible()) {
                myMarker.remove();
                myMarker = null;
            }
            if (myMarker == null) {
                Bitmap locationMe = BitmapUtils.zoomBitmap(BitmapFactory.decodeResource(GlobalContext.getGlobalContext()
                        .getResources(), R.drawable.location_me), myIconSize, myIconSize);

                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(locationMe);
                final MarkerOptions markerOptions = new MarkerOptions().
                        draggable(false)
                        .icon(icon)
                        .position(latLng)
                        .setFlat(true);
                markerOptions.anchor(0.5f, 0.5f);

                myMarker = aMap.addMarker(markerOptions);
            } else {
                myMarker.setPosition(latLng);
            }
            moveCamera(latLng);
        }
    }

    /**
     * The azimuth is negated before use as the marker's rotation, so the "me" icon turns with the
     * device's heading on a map that always has bearing 0.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float x = sensorEvent.values[SensorManager.DATA_X];
            if (myMarker != null && parkMap != null) {
                myMarker.setRotateAngle(0 - x);
                parkMap.postInvalidate();
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Both adapter methods return null, so the map shows its default info window, with the marker
     * title.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Returning false leaves the map's default marker-click handling in place.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {

        return false;
    }

    private void stopLocation() {
        mapLocationClient.stopLocation();
    }

    /**
     * Both the client and its options are nulled, so the next activate builds fresh ones.
     */
    private void destroyLocation() {
        if (null != mapLocationClient) {
            mapLocationClient.onDestroy();
            mapLocationClient = null;
            mapLocationClientOption = null;
        }
    }

    /**
     * Ignores null fixes and fixes where latitude and longitude are both exactly 0.0. Every other
     * fix updates latlngs, but only the first draws the marker and moves the camera.
     */
    AMapLocationListener listener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (aMapLocation != null &&
                    (Double.compare(0.0, aMapLocation.getLatitude()) != 0 || Double.compare(0.0, aMapLocation.getLongitude()) != 0)) {
                latlngs = new LatLng(aMapLocation.getLatitude(),
                        aMapLocation.getLongitude());
                if (isFirstLocation) {
                    drawMyMarker(latlngs);
                    isFirstLocation = !isFirstLocation;
                }
            }
        }
    };

    /**
     * Builds and starts a location client only when none exists. It uses high-accuracy mode, a
     * 5000 ms interval and address lookup, with results going to listener.
     */
    public void activate() {
        /**
         * 启动定位
         */
        if (mapLocationClient == null) {
            mapLocationClient = new AMapLocationClient(this);
            mapLocationClientOption = new AMapLocationClientOption();
            //设置定位监听
            mapLocationClient.setLocationListener(listener);
            //设置为高精度定位模式
            mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mapLocationClientOption.setInterval(5000);

            mapLocationClientOption.setNeedAddress(true);
            //设置定位参数
            mapLocationClient.setLocationOption(mapLocationClientOption);
            mapLocationClient.startLocation();

        }

    }

    /**
     * Moves the camera at once, without animation, to zoom 15.5, bearing 0 and tilt 0.
     */
    private void moveCamera(LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).zoom(15.5f).bearing(
                0).tilt(0).build();
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(cameraPosition);
        aMap.moveCamera(cameraUpdate);
    }

    @OnClick(R.id.find_my_location)
    void OnClickLocation() {
        // Before the first location fix this button does nothing.
        if (latlngs != null)
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlngs, 15));
    }

    /**
     * Asks the user to confirm with a yes/no dialog. Yes closes it and registers the pin's current
     * coordinates, but only once onMapStable has set them; No just closes it.
     */
    private void showAddChargeDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.isdialog_layout, null);
        final Dialog dialog = new Dialog(this, R.style.tnyxDialog);
        dialog.setContentView(view);
        TextView textView = (TextView) view.findViewById(R.id.dialog_msg);
        final Button noBtn = (Button) view.findViewById(R.id.dialog_no);
        final Button yesBtn = (Button) view.findViewById(R.id.dialog_yes);
        textView.setText(getString(R.string.add_charge_notice));

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (centerLatlng != null)
                    setPark(centerLatlng);
            }
        });
        dialog.show();
    }

}
