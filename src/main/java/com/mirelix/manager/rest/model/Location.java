/*
 * Position record with string coordinates and nullable city, province, locType and time. Its
 * fields carry no name annotations, so any JSON mapping uses the field names as they stand. It is
 * Serializable so it can be written inside RtResource.
 */
package com.mirelix.manager.rest.model;

import android.support.annotation.Nullable;

import java.io.Serializable;

public class Location implements Serializable {
    @Nullable
    public String city;

    public String latitude;

    @Nullable
    public String locType;

    public String longitude;

    @Nullable
    public String province;

    @Nullable
    public String time;

    /**
     * Content check, so that RtResource.equals finds two locations with the same data equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Location that = (Location) o;

        // Each field is compared in a null-safe way: two nulls match, but a null and a value do
        // not.
        if (city != null ? !city.equals(that.city) : that.city != null) return false;
        if (latitude != null ? !latitude.equals(that.latitude) : that.latitude != null)
            return false;
        if (locType != null ? !locType.equals(that.locType) : that.locType != null) return false;
        if (longitude != null ? !longitude.equals(that.longitude) : that.longitude != null)
            return false;
        if (province != null ? !province.equals(that.province) : that.province != null)
            return false;
        return time != null ? time.equals(that.time) : that.time == null;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields in the same order as equals; for example, if only latitude "1"
        // is set the result is 49 times 31^4, which is 45252529.
        int result = city != null ? city.hashCode() : 0;
        result = 31 * result + (latitude != null ? latitude.hashCode() : 0);
        result = 31 * result + (locType != null ? locType.hashCode() : 0);
        result = 31 * result + (longitude != null ? longitude.hashCode() : 0);
        result = 31 * result + (province != null ? province.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        return result;
    }
}
