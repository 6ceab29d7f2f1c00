/*
 * One picture link whose equality and hash depend only on mUrl, so pics lists in RtResource match
 * when their links match in order.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Picture implements Serializable {
    @SerializedName("link")
    public String mUrl;

    /**
     * Content check, so that the picture lists in RtResource.equals compare by link.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Picture that = (Picture) o;
        return mUrl != null ? mUrl.equals(that.mUrl) : that.mUrl == null;
    }

    @Override
    public int hashCode() {
        // A null link hashes to 0, which is consistent with equals treating two null links as
        // equal.
        return mUrl != null ? mUrl.hashCode() : 0;
    }
}
