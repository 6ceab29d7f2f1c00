package com.mirelix.manager.beans;

import java.util.List;

/**
 * A trip's route file: {"points":[{"latitude":..,"longitude":..}]}. Gson reads the private fields
 * by their JSON keys.
 */
public class TripPointBean {

    private List<PointsBean> points;

    public List<PointsBean> getPoints() {
        return points;
    }

    public static class PointsBean {

        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
