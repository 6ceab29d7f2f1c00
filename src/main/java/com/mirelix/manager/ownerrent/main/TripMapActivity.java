/*
 * Shows one recorded trip on an AMap map: its time, mileage and start time as text, and its route
 * as a textured polyline with start and end markers, framed by a camera move. A caller starts it
 * through jumpTripActivity, which leaves the trip data in static fields that onCreate then reads,
 * so that call must come first. onCreate shows the text, then downZip downloads the trip file by
 * URL, doReadFile reads it as text, Gson turns it into TripPointBean, and drawTrip plots its
 * points. The share button opens a Umeng share panel for a link built from the route id.
 */
package com.mirelix.manager.ownerrent.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.mirelix.manager.R;
import com.mirelix.manager.beans.TripPointBean;
import com.mirelix.manager.ownerrent.BlueTooth.BaseValue;
import com.mirelix.manager.rest.RestClient;
import com.mirelix.manager.support.GlobalContext;
import com.mirelix.manager.ui.activity.ActivityBase;
import com.mirelix.manager.utils.FileUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 绘制该行程
 */
public class TripMapActivity extends ActivityBase {

    @Bind(R.id.share_layout)
    RelativeLayout shareLayout;
    @Bind(R.id.trap_mapview)
    MapView tripMapView;
    @Bind(R.id.trip_time)
    TextView tripTime;
    @Bind(R.id.trip_mileage)
    TextView tripMileage;
    @Bind(R.id.trip_start_time)
    TextView tripStartTime;
    /**
     * Taken from tripMapView in onCreate; drawTrip adds the markers, the polyline and the camera
     * move to it.
     */
    private AMap aMap;

    /**
     * Set by jumpTripActivity and shown by initData; they are not passed in the Intent, so each
     * launch overwrites the values left by the previous one.
     */
    private static   String time;//耗时 里程
    private static String mileage;
    private static String startTime;


     /**
      * fileUri is the address downZip fetches and infoID is appended to SHARE_URL when sharing;
      * only jumpTripActivity assigns them.
      */
     private static String fileUri;//数据获取URL
     private static String infoID;
     private static String SHARE_URL="https://share.example/linkboard/app/route/multipleRouteShare.html?routeIds=";
    //起始点

    private static LatLng startPoint;
    private static LatLng endPoint;
    /**
     * Hold the markers drawTrip places at the first and last trip points.
     */
    private  Marker startMarker;
    private  Marker endMarker;
    private static double distanceD;
    private static String starTime;

    private static String endTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trapmap);
        ButterKnife.bind(this);
        shareLayout.setVisibility(View.VISIBLE);
        // AMap's MapView needs the activity's lifecycle calls; this and the onResume, onPause,
        // onDestroy and onSaveInstanceState overrides forward each one so the map can create,
        // render, pause, free and restore itself.
        tripMapView.onCreate(savedInstanceState);
        // getMap is taken after tripMapView.onCreate, so the map exists before drawTrip uses aMap.
        aMap=tripMapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        initToolbar("行程详情");
        // initData only copies the static strings, so the text appears at once, while the route is
        // drawn later when the download finishes.
        initData();
        downZip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        tripMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        tripMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        tripMapView.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        tripMapView.onSaveInstanceState(outState);
    }
    /**
     * Stores the trip data in static fields before launching, because the Intent carries none of
     * it. A null tripUri makes downZip skip the download, so the map stays empty.
     */
    public static  void jumpTripActivity(Context context,String tripUri,String time ,String mileage,String startTime,String routeInfoID){
        Intent intent =new Intent(context,TripMapActivity.class);
         fileUri=tripUri;
        TripMapActivity.time=time;
        TripMapActivity.mileage=mileage;
        TripMapActivity.startTime=startTime;
        infoID=routeInfoID;
        context.startActivity(intent);
    }
    private void initData(){
        tripMileage.setText(mileage);
        tripTime.setText(time);
        tripStartTime.setText(startTime);
    }
    /**
     * Does nothing when fileUri is null. The download task hands its listener the local path of
     * the file. The text is parsed into TripPointBean, and drawTrip runs only when both the bean
     * and its point list are non-null.
     */
    private void downZip() {
        if(fileUri!=null){
            FileUtils.DownloadMapFileAsync downloadMapFileAsync =new FileUtils.DownloadMapFileAsync(new FileUtils.ReadFileFinishListener() {
                @Override
                public void readFileFinish(String localFilePath) {
                    TripPointBean tripPointBean=new TripPointBean();
                    //解析数据
                    if(doReadFile(localFilePath)!=null){
                          // Gson maps the JSON text onto TripPointBean; empty text can yield no
                          // bean, which the next check catches.
                          tripPointBean=RestClient.getGson().fromJson(doReadFile(localFilePath),TripPointBean.class);
                        if(tripPointBean!=null&&tripPointBean.getPoints()!=null){
                            drawTrip(tripPointBean.getPoints());
                        }
                    }
                }
            });
            downloadMapFileAsync.execute(fileUri);
        }
    }

    /**
     * Reads the whole file as UTF-8 and joins its lines without separators, so line breaks are
     * dropped. A path that is not an existing regular file gives an empty string. A read error is
     * caught, and the method returns whatever was read before it; the result is never null.
     */
    private String doReadFile(String path) {
        File file = new File(path);
        String enconding = "UTF-8";
        StringBuilder answer= null;
        try {
            answer = new StringBuilder();
            if (file.isFile() && file.exists()) { // 判断文件是否存在
                InputStreamReader read = new InputStreamReader(new FileInputStream(file), enconding);// 考虑到编码格式
                BufferedReader bufferedReader = new BufferedReader(read);
                String lineTxt = null;
                while ((lineTxt = bufferedReader.readLine()) != null) {
                    answer.append(lineTxt);
                }
                read.close();
            }
        } catch (Exception e) {
        }
        return answer.toString();
    }

    /**
     * Builds one polyline through the points in list order and grows a bounds box around them.
     * Index 0 gets the start icon and the last index gets the end icon. A one-point trip gets both
     * markers on the same spot, and an empty list adds no points or markers.
     */
    public void drawTrip(List<TripPointBean.PointsBean> tripPointBean){
        PolylineOptions polylineOptions = new PolylineOptions().
                width(60).color(getResources().getColor(R.color.theme_color_yellow));
        int length = tripPointBean.size();
        Log.e("总数",""+tripPointBean.size());
        List<LatLng>lists=new ArrayList<>();
        List<BitmapDescriptor>textureList=new ArrayList<>();
        List<Integer>texIndexList=new ArrayList<>();
        LatLngBounds.Builder builder = new   LatLngBounds.Builder();
        for (int i =0;i<length;i++){
            Log.e("1111",tripPointBean.get(i).getLatitude()+""+i+"---");
            Log.e("1111",tripPointBean.get(i).getLongitude()+""+i+"---");

            // One texture is decoded per point, and texIndexList maps position i to texture i, so
            // every segment uses the same line_img bitmap; for a 3-point trip both lists hold 3
            // entries.
            textureList.add(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                    .decodeResource(this.getResources(), R.mipmap.line_img)));
            texIndexList.add(i);
            LatLng latLng=new LatLng(tripPointBean.get(i).getLatitude(),tripPointBean.get(i).getLongitude());
            lists.add(latLng);
            polylineOptions.add(latLng);
            builder.include(latLng);
            if(i==0){
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.start_point))
                        .draggable(false)
                        .position(latLng);
                startMarker=aMap.addMarker(markerOption);
            }
            if(i==length-1){
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.end_point))
                        .draggable(false)
                        .position(latLng);
                endMarker= aMap.addMarker(markerOption);
            }

        }
        polylineOptions.setCustomTextureList(textureList);
        polylineOptions.setCustomTextureIndex(texIndexList);
        aMap.addPolyline(polylineOptions);
        // Both values come from BaseValue.getPhonesize, called with false and with true, and below
        // become the width and height of the area the bounds are fitted into.
        int w=BaseValue.
                getPhonesize(GlobalContext.getGlobalContext(),false);
        int y= BaseValue.
                getPhonesize(GlobalContext.getGlobalContext(),true);
        // Pauses the calling thread 300 ms before the camera move.
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // newLatLngBounds fits the box into a w-50 by y/2 area with 10 px padding, animated over
        // 300 ms; for example, w=1080 and y=1920 give a 1030 by 960 area.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds
                (builder.build(),w-50,y/2,10),300,new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showLocationMsg(final LatLng latLng) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void showEndLocationMsg(final LatLng latLng) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }
        });
        geocodeSearch.getFromLocationAsyn(query);
    }
    /**
     * Reached by tapping share_layout, as wired in the view binder. Opens a panel with five WeChat
     * and QQ targets that share a web link with an icon, title and description.
     */
    @OnClick(R.id.share_layout)
    void onClickShare() {
        UMImage image = new UMImage(this, R.drawable.share_icon);//资源文件
        // The share link is SHARE_URL followed by the route id. A null infoID is appended as the
        // text "null".
        UMWeb web = new UMWeb(SHARE_URL+ infoID);
        web.setTitle("消费？就是投资!");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("骑骑，让心灵去远行……");//描述
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {

                    }
                })
                .open();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng returns share results through onActivityResult, so forwarding them here lets the
        // share flow finish and reach its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
