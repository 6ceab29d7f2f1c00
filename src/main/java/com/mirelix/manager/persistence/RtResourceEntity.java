/*
 * Serializable holder of thirteen nullable fields: a Long id, a Long createDate, a Long voteCount
 * and ten Strings. It stores and returns them with no other behaviour. An instance is created
 * empty, with only an id, or with every field through the full constructor, and each setter
 * replaces one field without validation.
 */
package com.mirelix.manager.persistence;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes it, and instances serialized before such a change then fail to
 * deserialize.
 */
public class RtResourceEntity  implements Serializable {

    /**
     * Boxed types allow null, so an instance made with the no-argument constructor returns null,
     * not 0, from every getter.
     */
    private Long id;
    private String title;
    private String trafficType;
    private String accountId;
    private Long createDate;
    private String pics;
    private String thumbnails;
    private String orgpicname;
    private String audios;
    private String shortVideo;
    private String fullVideo;
    private String location;
    private Long voteCount;

    public RtResourceEntity() {
    }

    public RtResourceEntity(Long id) {
        this.id = id;
    }

    /**
     * Parameters follow field order. Ten of them are Strings, so two of those passed in swapped
     * positions still compile and are stored in each other's fields.
     */
    public RtResourceEntity(Long id, String title, String trafficType, String accountId, Long createDate, String pics, String thumbnails, String orgpicname, String audios, String shortVideo, String fullVideo, String location, Long voteCount) {
        this.id = id;
        this.title = title;
        this.trafficType = trafficType;
        this.accountId = accountId;
        this.createDate = createDate;
        this.pics = pics;
        this.thumbnails = thumbnails;
        this.orgpicname = orgpicname;
        this.audios = audios;
        this.shortVideo = shortVideo;
        this.fullVideo = fullVideo;
        this.location = location;
        this.voteCount = voteCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrafficType() {
        return trafficType;
    }

    public void setTrafficType(String trafficType) {
        this.trafficType = trafficType;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getOrgpicname() {
        return orgpicname;
    }

    public void setOrgpicname(String orgpicname) {
        this.orgpicname = orgpicname;
    }

    public String getAudios() {
        return audios;
    }

    public void setAudios(String audios) {
        this.audios = audios;
    }

    public String getShortVideo() {
        return shortVideo;
    }

    public void setShortVideo(String shortVideo) {
        this.shortVideo = shortVideo;
    }

    public String getFullVideo() {
        return fullVideo;
    }

    public void setFullVideo(String fullVideo) {
        this.fullVideo = fullVideo;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Long getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(Long voteCount) {
        this.voteCount = voteCount;
    }

}
