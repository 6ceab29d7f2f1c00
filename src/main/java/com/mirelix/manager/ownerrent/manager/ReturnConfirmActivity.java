/*
 * Shows a map and the renter's details while a returned car is checked, then confirms the return.
 * onCreate binds the views and sets up the map. It reads tripId from the intent extras and loads
 * the trip asynchronously into mRentTrip, which fills the avatar, nickname and phone number. While
 * the activity is resumed, a location client reports a fix about every 5000 ms; each accepted fix
 * is drawn as this device's marker and centred on. Once the trip has loaded, each fix is also sent
 * to the trip's user as a SENDSELFLOC command message. That user's own location arrives as a
 * ShareLocationEvent and is drawn as a second marker. A successful confirmReturn opens
 * MoneyConfirmActivity with the same tripId and closes this screen.
 */
package com.mirelix.manager.ownerrent.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class ReturnConfirmActivity extends ActivityBase implements AMapLocationListener{
    @Bind(R.id.map)
    MapView mMapView;
    @Bind(R.id.sure_rent_btn)
    Button sureRent;
    @Bind(R.id.avatar_img)
    CircleImageView avatar;
    @Bind(R.id.nickname_txt)
    TextView nickName;
    @Bind(R.id.to_pic_btn)
    Button toPic;

    /**
     * Obtained once in initMap and nulled in onDestroy; the marker and camera methods assume it is
     * set.
     */
    private AMap aMap;
    /**
     * Created by activate on resume and destroyed by deactivate on pause, so it is null while
     * paused and a fresh client is built on each resume.
     */
    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mapLocationClientOption;
    /**
     * Stays null until the getOneRentTrip callback runs; sendShareLocMessage and toPic depend on
     * it.
     */
    private RentTrip mRentTrip;
    /**
     * Each marker is added on its first draw and moved on later draws, unless it has become
     * invisible, in which case it is destroyed and rebuilt.
     */
    private Marker myMarker;
    private Marker shareMarker;
    private Marker storeMarker;
    /**
     * Pixel size read from a dimension resource in initMap; every marker icon is scaled to an
     * iconSize by iconSize square.
     */
    private int iconSize;
    /**
     * Sent to RentUtils, forwarded to MoneyConfirmActivity and compared against the trip id of
     * incoming ShareLocationEvents.
     */
    private String tripId;
    /**
     * Null until the trip loads, so callPhone does nothing before then.
     */
    private String phoneNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_sure);
        // Must follow setContentView, because the views are looked up in the content that call
        // inflates.
        ButterKnife.bind(this);
        initToolbar(null);
        sureRent.setText("车辆检验完毕");
        toPic.setVisibility(View.VISIBLE);
        // MapView needs its activity lifecycle forwarded. onCreate must receive the saved state
        // before initMap reads the map; the callbacks below forward the rest.
        mMapView.onCreate(savedInstanceState);
        initMap();
        Intent intent = getIntent();
        // The launching intent must carry extras; without any, getExtras returns null and this
        // line throws.
        tripId = intent.getExtras().getString("tripId");
        RentUtils.getOneRentTrip(tripId, new RentUtils.GetOneRentTripCallback() {
            @Override
            public void getOneTrip(RentTrip rentTrip) {
                mRentTrip = rentTrip;
                // An empty avatar string is turned into null, so Picasso shows only the head_icon
                // placeholder.
                Picasso.with(ReturnConfirmActivity.this)
                        .load((mRentTrip.user.getAvatar()!= null && !mRentTrip.user.getAvatar().isEmpty()) ? mRentTrip.user.getAvatar(): null)
                        .placeholder(R.drawable.head_icon)
                        .into(avatar);
                nickName.setText(mRentTrip.user.getNickName());
                phoneNum = mRentTrip.user.getMobile();
            }
        });
        // EventBus refuses a second registration of the same subscriber, so the check avoids an
        // exception. Registration is what delivers ShareLocationEvent to onEventMainThread.
        if(!EventBus.getDefault().isRegistered(this)){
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
            // Clears the map reference once the MapView is destroyed.
            aMap = null;
        }
        // Normally already null because onPause ran deactivate before this.
        if (mapLocationClient != null) {
            mapLocationClient.onDestroy();
        }
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
            // Stops location updates while paused; onResume calls activate to start them again.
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
        // Only a fix with both coordinates exactly 0 is dropped. For example, (0, 116.4) is
        // accepted and (0, 0) is not.
        if (aMapLocation != null && ((Double.compare(0, aMapLocation.getLatitude()) != 0)
                || (Double.compare(0, aMapLocation.getLongitude()) != 0))) {
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            // Each accepted fix is sent to the renter once mRentTrip has loaded, drawn as this
            // device's marker and centred on.
            if (mRentTrip != null) {
                sendShareLocMessage(latLng);
            }
            drawMyMarker(latLng);
            moveCamera(latLng);
        }

    }

    private void initMap(){
        // Only the first call configures the map; iconSize below is read on every call.
        if (aMap == null) {
            aMap = mMapView.getMap();
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);//缩放按钮不显示
            mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
            mUiSettings.setScrollGesturesEnabled(true);
            MyTrafficStyle myTrafficStyle=new MyTrafficStyle();
            myTrafficStyle.setSeriousCongestedColor(0xff92000a);
            myTrafficStyle.setCongestedColor(0xffea0312);
            myTrafficStyle.setSlowColor(0xffff7508);
            myTrafficStyle.setSmoothColor(0xff00a209);
            aMap.setTrafficEnabled(false);
        }
        iconSize = (int) getResources().getDimension(R.dimen.map_icon_size_small);


    }
    /**
     * Builds a client only when none exists, so repeated resumes never stack clients. It uses
     * high-accuracy mode with address lookup enabled.
     */
    public void activate() {
        if (mapLocationClient == null) {
            mapLocationClient = new AMapLocationClient(this);
            mapLocationClientOption = new AMapLocationClientOption();
            mapLocationClient.setLocationListener(this);
            mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One fix about every five seconds, and so one location message to the user every five
            // seconds once the trip is loaded.
            mapLocationClientOption.setInterval(5000);
            mapLocationClientOption.setNeedAddress(true);
            mapLocationClient.setLocationOption(mapLocationClientOption);
            mapLocationClient.startLocation();
        }
    }
    /**
     * Both stops and destroys the client, then clears the field so the next activate builds a new
     * one.
     */
    public void deactivate() {
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        mapLocationClient = null;
    }

    @OnClick(R.id.call_img)
    void callPhone(){
        // ACTION_CALL places the call directly rather than opening the dialer, which requires the
        // CALL_PHONE permission.
        if(phoneNum != null && !phoneNum.isEmpty()){
            Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }
    }
    @OnClick(R.id.sure_rent_btn)
    void confirmReturn(){
        // On success it shows a toast, opens MoneyConfirmActivity with the same tripId and
        // finishes; on failure nothing happens.
        RentUtils.confirmReturn(tripId, new RentUtils.ConfirmReturnCallback() {
            @Override
            public void confirmReturn(boolean success) {
                if(success){
                    CommonToast.createToast().ToastShow(1,"通过还车申请!");
                    Intent intent = new Intent(ReturnConfirmActivity.this,MoneyConfirmActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("tripId",tripId);
                    Log.e("returnConfirmActivity",tripId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Removes this screen, so Back from the money step does not return here.
                    finish();
                }
            }
        });
    }
    /**
     * EventBus calls this on the main thread, where drawing markers is allowed. Events for other
     * trips are ignored. A coordinate whose text is exactly "0" is skipped, while text such as
     * "0.0" passes the check and is parsed.
     */
    public void onEventMainThread(ShareLocationEvent event) {
        if (event.getTripId().equals(tripId) && !event.getLat().equals("0") && !event.getLng().equals("0")) {
            LatLng latLng = new LatLng(Double.parseDouble(event.getLat()), Double.parseDouble(event.getLng()));
            drawShareMarker(latLng);
        }
    }
    /**
     * A null position is ignored. On the first draw, location_me is decoded, scaled to iconSize
     * and added as a flat, non-draggable marker; later draws only move it.
     */
    private void drawMyMarker(LatLng latLng) {
        if (latLng == null) {
            return;
        } else {
            if (myMarker != null) {
                if (!myMarker.isVisible()) {
                    myMarker.destroy();
                    myMarker = null;
                }
            }
            if (myMarker == null) {
                Bitmap bmp = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.location_me);
                Bitmap zoomBitmap = BitmapUtils.zoomBitmap(bmp, iconSize, iconSize);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(zoomBitmap);
                myMarker = aMap.addMarker(new MarkerOptions().draggable(false).icon(bitmapDescriptor).position(latLng).setFlat(true));
            } else {
                myMarker.setPosition(latLng);
            }
        }

    }
    /**
     * Follows the same reuse-or-rebuild pattern as drawMyMarker, using the location_blue icon for
     * the location another user shares.
     */
    private void drawShareMarker(LatLng latLng) {
        if (latLng == null) {
            return;
        } else {
            if (shareMarker != null) {
                if (!shareMarker.isVisible()) {
                    shareMarker.destroy();
                    shareMarker = null;
                }
            }
            if (shareMarker == null) {
                Bitmap bmp = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.location_blue);
                Bitmap zoomBitmap = BitmapUtils.zoomBitmap(bmp, iconSize, iconSize);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(zoomBitmap);
                shareMarker = aMap.addMarker(new MarkerOptions().draggable(false).icon(bitmapDescriptor).position(latLng).setFlat(true));
            } else {
                shareMarker.setPosition(latLng);
            }
        }

    }
    /**
     * Follows the same reuse-or-rebuild pattern, using the store icon.
     */
    private void drawStoreMarker(LatLng latLng) {
        if (latLng == null) {
            return;
        } else {
            if (storeMarker != null) {
                if (!storeMarker.isVisible()) {
                    storeMarker.destroy();
                    storeMarker = null;
                }
            }
            if (storeMarker == null) {
                Bitmap bmp = BitmapFactory.decodeResource(GlobalContext.getGlobalContext().getResources(), R.drawable.store);
                Bitmap zoomBitmap = BitmapUtils.zoomBitmap(bmp, iconSize, iconSize);
                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(zoomBitmap);
                storeMarker = aMap.addMarker(new MarkerOptions().draggable(false).icon(bitmapDescriptor).position(latLng).setFlat(true));
            } else {
                storeMarker.setPosition(latLng);
            }
        }

    }
    /**
     * Jumps without animation to a north-up, untilted view at zoom 15.5. Because each accepted fix
     * calls this, any manual panning is undone about every five seconds.
     */
    private void moveCamera(LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng).zoom(15.5f).bearing(0).tilt(0).build();
        CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.moveCamera(mCameraUpdate);
    }
    /**
     * Requires a loaded mRentTrip, which onLocationChanged checks first. The message goes to the
     * trip user's account and carries lat and lng as strings, so a latitude of 39.9 becomes
     * "39.9". It also carries the trip id and the admin's account as senderID.
     */
    private void sendShareLocMessage(LatLng latlng) {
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
        // Only a successful send is logged; errors and progress are ignored, and the next fix
        // sends a fresh message.
        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.e("RentConfirmActivity","send share location success");
            }

            @Override
            public void onError(int code, String error) {

            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        // The outcome of sending is reported through the status callback set above.
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    @OnClick(R.id.to_pic_btn)
    void toPic(){
        // ReturnPicActivity reads the photos from the trip, so nothing opens before it has loaded.
        if (mRentTrip == null) {
            return;
        }
        Intent intent = new Intent(this,ReturnPicActivity.class);
        // Passes the whole loaded trip object, so ReturnPicActivity needs no second load.
        intent.putExtra("rentTrip",mRentTrip);
        startActivity(intent);
    }
}
