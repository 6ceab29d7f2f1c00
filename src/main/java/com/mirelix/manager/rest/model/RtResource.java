/*
 * Shared resource entry read by Gson: identity, author, location, counters, media lists and video
 * links. equals and hashCode compare by value across every field except thumbnails. Nested objects
 * and lists compare by content because Location, Picture and Audio define their own equality.
 * Since the class is Serializable, its Location, Picture and Audio members are written along with
 * it.
 */
package com.mirelix.manager.rest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RtResource implements Serializable{

    @SerializedName("id")
    public String id;

    @SerializedName("trafficType")
    public String trafficType;

    @SerializedName("title")
    public String title;

    @SerializedName("accountId")
    public String accountId;

    @SerializedName("location")
    public Location location;

    /**
     * createDate, playCount and voteCount are boxed Longs, so null and 0 are distinct values and
     * both count in equals.
     */
    @SerializedName("createDate")
    public Long createDate;

    @SerializedName("playcount")
    public Long playCount;

    @SerializedName("voteCount")
    public Long voteCount;

    @SerializedName("pics")
    public List<Picture> pics;

    /**
     * thumbnails is left out of equals and hashCode, so two resources that differ only in
     * thumbnails are equal.
     */
    @SerializedName("thumbnails")
    public List<Picture> thumbnails;

    @SerializedName("audios")
    public List<Audio> audios;

    @SerializedName("votable")
    public boolean votable;

    @SerializedName("shortVideo")
    public String shortVideo;

    @SerializedName("fullVideo")
    public String fullVideo;

    /**
     * 重写内容检查
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RtResource that = (RtResource) o;

        // The primitive votable is checked first because it needs no null handling.
        if (votable != that.votable) return false;
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (trafficType != null ? !trafficType.equals(that.trafficType) : that.trafficType != null)
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (accountId != null ? !accountId.equals(that.accountId) : that.accountId != null)
            return false;
        // Delegates to Location.equals, which compares all its fields by value.
        if (location != null ? !location.equals(that.location) : that.location != null)
            return false;
        if (createDate != null ? !createDate.equals(that.createDate) : that.createDate != null)
            return false;
        if (playCount != null ? !playCount.equals(that.playCount) : that.playCount != null)
            return false;
        if (voteCount != null ? !voteCount.equals(that.voteCount) : that.voteCount != null)
            return false;
        // List.equals compares the size and then each element in order, using Picture.equals or
        // Audio.equals, so the same links in another order do not match.
        if (pics != null ? !pics.equals(that.pics) : that.pics != null) return false;
        if (audios != null ? !audios.equals(that.audios) : that.audios != null) return false;
        if (shortVideo != null ? !shortVideo.equals(that.shortVideo) : that.shortVideo != null)
            return false;
        return fullVideo != null ? fullVideo.equals(that.fullVideo) : that.fullVideo == null;

    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals with the multiply-by-31 pattern, so equal objects get
        // equal hashes; with every field null and votable false the result is 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (trafficType != null ? trafficType.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (accountId != null ? accountId.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (createDate != null ? createDate.hashCode() : 0);
        result = 31 * result + (playCount != null ? playCount.hashCode() : 0);
        result = 31 * result + (voteCount != null ? voteCount.hashCode() : 0);
        result = 31 * result + (pics != null ? pics.hashCode() : 0);
        result = 31 * result + (audios != null ? audios.hashCode() : 0);
        // votable adds 1 or 0 at its position in the sequence.
        result = 31 * result + (votable ? 1 : 0);
        result = 31 * result + (shortVideo != null ? shortVideo.hashCode() : 0);
        result = 31 * result + (fullVideo != null ? fullVideo.hashCode() : 0);
        return result;
    }
}
