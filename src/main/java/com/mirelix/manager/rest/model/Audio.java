/*
 * One audio link whose equality and hash depend only on mUrl, so lists of Audio compare element by
 * element by link.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Audio implements Serializable{
    @SerializedName("link")
    public String mUrl;

    /**
     * Content check, so that the audio list in RtResource.equals compares by link.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Audio that = (Audio) o;
        return mUrl != null ? mUrl.equals(that.mUrl) : that.mUrl == null;
    }

    @Override
    public int hashCode() {
        // A null link hashes to 0, which matches equals, where two null links count as equal.
        return mUrl != null ? mUrl.hashCode() : 0;
    }
}
