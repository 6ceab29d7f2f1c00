package com.mirelix.manager.utils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

public class MapUtils {

    /**
     * Moves the camera so that every marker and the user are in view.
     */
    public static void moveBound(List<LatLng> markers, LatLng user, AMap aMap) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : markers) {
            builder.include(latLng);
        }
        builder.include(user);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}
