/*
 * Screen where a rental is confirmed. It loads the trip by its id, shows the renter's avatar and
 * name, and puts a store marker at the trip's house coordinates. It then tracks the device's own
 * location on the map and sends each fix to the renter as a chat command message. The renter's
 * shared position arrives through EventBus as a ShareLocationEvent and is drawn as a second
 * marker. The map view follows the activity lifecycle, location updates start in onResume and stop
 * in onPause, and confirmRent closes the screen once the confirmation succeeds.
 */
package com.mirelix.manager.ownerrent.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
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
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.mirelix.manager.R;
import com.mirelix.manager.ownerrent.event.ShareLocationEvent;
import com.mirelix.manager.rest.model.response.RentTrip;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.BitmapUtils;
import com.mirelix.manager.utils.CommonToast;
import com.mirelix.manager.utils.RentUtils;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

public class RentConfirmActivity extends ActivityBase implements AMapLocationListener {

    private String tripId;
    private String phoneNum;
    /**
     * Null until the trip load returns; sendShareLocMessage reads its user and admin ids, so
     * onLocationChanged shares only once this is set.
     */
    private RentTrip mRentTrip;

    @Bind(R.id.map)
    MapView mMapView;

    /**
     * Created in activate, then destroyed and nulled in deactivate, so each resume builds a fresh
     * client.
     */
    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mapLocationClientOption;
    private AMap aMap;
    /**
     * One marker per source: own location, the renter's shared location and the store. Each is
     * created on its first draw and moved afterwards.
     */
    private Marker myMarker;
    private Marker shareMarker;
    private Marker storeMarker;
    /**
     * Marker icon edge in pixels, read from the map_icon_size_small dimension in initMap before
     * any marker is drawn.
     */
    private int iconSize;

    @Bind(R.id.avatar_img)
    CircleImageView avatar;
    @Bind(R.id.nickname_txt)
    TextView nickName;
    @Bind(R.id.sure_rent_btn)
    Button sureRent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_sure);
        ButterKnife.bind(this);
        initToolbar(null);
        sureRent.setText("确认租车");
        // MapView must get onCreate with the saved state before initMap calls getMap; the other
        // lifecycle calls are forwarded in the overrides below.
        mMapView.onCreate(savedInstanceState);
        initMap();
        Intent intent = getIntent();
        tripId = intent.getExtras().getString("tripId");
        // With no id the load is skipped, so no store marker is drawn and no location is ever
        // shared.
        if (tripId != null) {
            // get the one rentTrip
            RentUtils.getOneRentTrip(tripId, new RentUtils.GetOneRentTripCallback() {
                @Override
                public void getOneTrip(RentTrip rentTrip) {
                    RentConfirmActivity.this.mRentTrip = rentTrip;
                    Picasso.with(RentConfirmActivity.this).load(rentTrip.user.getAvatar() != null && !rentTrip.user.getAvatar().isEmpty() ?
                            rentTrip.user.getAvatar() : null).placeholder(R.drawable.head_icon).into(avatar);
                    nickName.setText(rentTrip.user.getNickName());
                    phoneNum = rentTrip.user.getMobile();
                    LatLng latLng = new LatLng(rentTrip.house.lat, rentTrip.house.lng);
                    drawStoreMarker(latLng);
                }
            });
        }
        // The guard matters because EventBus throws when a subscriber registers twice; onDestroy
        // unregisters under the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
            // Destroys any client still alive; onPause has usually released it already through
            // deactivate.
            mapLocationClient.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
            // Location stops while paused, so no fixes are shared from the background; onResume
            // restarts it through activate.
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
        if (aMapLocation != null) {
            // A fix of exactly 0,0 counts as no position: no marker, camera move or sharing
            // happens.
            if (Double.compare(0D, aMapLocation.getLatitude()) == 0 && Double.compare(0D, aMapLocation.getLongitude()) == 0) {
                // not available lat / lng
            } else {
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // The own position is sent to the renter on every valid fix, about once per 5 s
                // interval, once the trip (and so the renter) has loaded.
                if (mRentTrip != null) {
                    sendShareLocMessage(latLng);
                }
                drawMyMarker(latLng);
                // The camera recenters on the own position at every fix, so any pan by the user
                // lasts only until the next update.
                moveCamera(latLng);
            }
        }
    }

    private void initMap() {
        // Sets up the map only when none is held yet: zoom buttons off, logo bottom left,
        // scrolling on and the traffic layer off.
        if (aMap == null) {
            aMap = mMapView.getMap();
            final UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
            mUiSettings.setScrollGesturesEnabled(true);
            final MyTrafficStyle myTrafficStyle = new MyTrafficStyle();
            myTrafficStyle.setSeriousCongestedColor(0xff92000a);
            myTrafficStyle.setCongestedColor(0xffea0312);
            myTrafficStyle.setSlowColor(0xffff7508);
            myTrafficStyle.setSmoothColor(0xff00a209);
            aMap.setTrafficEnabled(false);
        }
        iconSize = (int) getResources().getDimension(R.dimen.map_icon_size_small);
    }

    /**
     * 激活定位
     */
    public void activate() {
        // Does nothing while a client exists, so a second resume without a pause starts no second
        // client. High-accuracy mode with a 5000 ms interval and address lookup drives
        // onLocationChanged about every 5 s.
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

    /**
     * 停止定位
     */
    public void deactivate() {
        // Stops and destroys the client and then nulls it, so the next activate builds a new one;
        // with no client it only sets the field to null.
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        mapLocationClient = null;
    }

    @OnClick(R.id.call_img)
    void callPhone() {
        if (phoneNum != null && !phoneNum.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }
    }

    @OnClick(R.id.sure_rent_btn)
    void confirmRent() {
        // Only a true result shows the toast and closes the screen; on false nothing is shown and
        // the button can be pressed again.
        RentUtils.confirmRent(tripId, new RentUtils.ConfirmRentCallback() {
            @Override
            public void confirmRent(boolean result) {
                if (result) {
                    CommonToast.createToast().ToastShow(1, "通过租车申请!");
                    RentConfirmActivity.this.finish();
                }
            }
        });
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. Events for
     * other trips are ignored. If either coordinate equals the string "0", the draw is skipped.
     * Otherwise both strings must parse as doubles, or parseDouble throws.
     */
    public void onEventMainThread(ShareLocationEvent event) {
        if (event.getTripId().equals(tripId)) {
            if (!event.getLat().equals("0") && !event.getLng().equals("0")) {
                LatLng latLng = new LatLng(Double.parseDouble(event.getLat()), Double.parseDouble(event.getLng()));
                drawShareMarker(latLng);
            }
        }
    }

    /**
     * Draws or moves the own marker. A marker that exists but is hidden is destroyed and rebuilt,
     * and a visible one is only moved, so the icon bitmap is decoded and scaled to iconSize only
     * when a marker is created.
     */
    private void drawMyMarker(LatLng mLatLng) {
        if (mLatLng != null) {
            if (myMarker != null && !myMarker.isVisible()) {
                myMarker.destroy();
                myMarker = null;
            }
            if (myMarker == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(),
                        R.drawable.location_me);
                bitmap = BitmapUtils.zoomBitmap(bitmap, iconSize, iconSize);
                BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                myMarker = aMap.addMarker(new MarkerOptions()
                        .draggable(false)
                        .icon(myLocationIcon)
                        .position(mLatLng)
                        .setFlat(true)
                );
            } else {
                myMarker.setPosition(mLatLng);
            }
        }
    }

    /**
     * Same steps as drawMyMarker, using the blue location icon for the renter's shared position.
     */
    private void drawShareMarker(LatLng shareLatLng) {
        if (shareLatLng != null) {
            if (shareMarker != null && !shareMarker.isVisible()) {
                shareMarker.destroy();
                shareMarker = null;
            }
            if (shareMarker == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(),
                        R.drawable.location_blue);
                bitmap = BitmapUtils.zoomBitmap(bitmap, iconSize, iconSize);
                BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                shareMarker = aMap.addMarker(new MarkerOptions()
                        .draggable(false)
                        .icon(myLocationIcon)
                        .position(shareLatLng)
                        .setFlat(true)
                );
            } else {
                shareMarker.setPosition(shareLatLng);
            }
        }
    }

    /**
     * Same steps again with the store icon; called once per trip load.
     */
    private void drawStoreMarker(LatLng storeLatLng) {
        if (storeLatLng != null) {
            if (storeMarker != null && !storeMarker.isVisible()) {
                storeMarker.destroy();
                storeMarker = null;
            }
            if (storeMarker == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(),
                        R.drawable.store);
                bitmap = BitmapUtils.zoomBitmap(bitmap, iconSize, iconSize);
                BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                storeMarker = aMap.addMarker(new MarkerOptions()
                        .draggable(false)
                        .icon(myLocationIcon)
                        .position(storeLatLng)
                        .setFlat(true)
                );
            } else {
                storeMarker.setPosition(storeLatLng);
            }
        }
    }

    /**
     * Jumps without animation to the point at zoom 15.5, facing north with no tilt.
     */
    private void moveCamera(LatLng latLng) {
        CameraPosition st = new CameraPosition.Builder().target(latLng)
                .zoom(15.5f)
                .bearing(0)
                .tilt(0)
                .build();
        CameraUpdate position = CameraUpdateFactory.newCameraPosition(st);
        aMap.moveCamera(position);
    }

    /**
     * Builds a command message with action "SENDSELFLOC" addressed to the trip user's account id.
     * It carries lat and lng as decimal strings, the trip id, and the admin's account id as
     * sender. The chat client sends it without waiting for the result, and only success is logged.
     * mRentTrip must be loaded before this is called.
     */
    private void sendShareLocMessage(LatLng latlng) {
        // send cmd message to user
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        String action = "SENDSELFLOC";
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        cmdMsg.setReceipt(mRentTrip.user.getAccountId());
        cmdMsg.setAttribute("lat", String.valueOf(latlng.latitude));
        cmdMsg.setAttribute("lng", String.valueOf(latlng.longitude));
        cmdMsg.setAttribute("rentTripId", mRentTrip.rentTripId);
        cmdMsg.setAttribute("senderID", mRentTrip.admin.getAccountId());
        cmdMsg.addBody(cmdBody);
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("RentConfirmActivity", "send share location success");
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);

    }

}
