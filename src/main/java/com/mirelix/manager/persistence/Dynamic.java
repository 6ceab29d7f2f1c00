/*
 * Holds one record of 27 nullable values (strings, boxed integers, longs and doubles) behind plain
 * getters and setters, with no logic or checks of its own. An instance is filled either through
 * the full constructor or field by field through setters; the no-argument and msgId constructors
 * leave every other field null. Because the class is Serializable, whole instances can be written
 * with Java serialization, and every field type here is serializable.
 */
package com.mirelix.manager.persistence;

import java.io.Serializable;

/**
 * A row of the DYNAMIC table; its columns are those of DynamicDao.
 */
public class Dynamic implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding a field or
     * public method can change it, and instances serialized before the change would then fail to
     * deserialize.
     */
    private String msgId;
    private String authorId;
    private String content;
    /**
     * lng and lat are Double rather than double, so an unset position is null instead of 0.0.
     */
    private Double lng;
    private Double lat;
    private String address;
    /**
     * Integer and Long fields stay null until they are set; code that unboxes them into int or
     * long must handle null, or it gets a NullPointerException.
     */
    private Integer visible;
    private String pic;
    private String video;
    private String audio;
    private Integer source;
    /**
     * The counts hold whatever value is set, negative included; nothing here keeps them consistent
     * with other fields.
     */
    private Long praiseCount;
    private Long shareCount;
    private Long commentCount;
    private String refMsgId;
    private String replyMsgId;
    private String campaignId;
    private String topicId;
    /**
     * statisDate and createTime are stored as strings with no format check, while doTime is a
     * Long.
     */
    private String statisDate;
    private Integer isActivity;
    private String activityUrl;
    private Long doTime;
    private String createTime;
    private String accountIdAvat;
    private String accountIdNickname;
    private Integer refMsgCounr;
    /**
     * Stored as one String; nothing here splits or parses it.
     */
    private String picList;

    /**
     * Leaves all 27 fields null, for code that fills the object through setters.
     */
    public Dynamic() {
    }

    /**
     * Sets only msgId; every other field stays null.
     */
    public Dynamic(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Takes every field in declaration order and stores each argument as given. Adjacent
     * parameters of the same type, such as lng and lat or praiseCount and shareCount, can
     * therefore be swapped by a caller without any error.
     */
    public Dynamic(String msgId, String authorId, String content, Double lng, Double lat, String address, Integer visible, String pic, String video, String audio, Integer source, Long praiseCount, Long shareCount, Long commentCount, String refMsgId, String replyMsgId, String campaignId, String topicId, String statisDate, Integer isActivity, String activityUrl, Long doTime, String createTime, String accountIdAvat, String accountIdNickname, Integer refMsgCounr, String picList) {
        this.msgId = msgId;
        this.authorId = authorId;
        this.content = content;
        this.lng = lng;
        this.lat = lat;
        this.address = address;
        this.visible = visible;
        this.pic = pic;
        this.video = video;
        this.audio = audio;
        this.source = source;
        this.praiseCount = praiseCount;
        this.shareCount = shareCount;
        this.commentCount = commentCount;
        this.refMsgId = refMsgId;
        this.replyMsgId = replyMsgId;
        this.campaignId = campaignId;
        this.topicId = topicId;
        this.statisDate = statisDate;
        this.isActivity = isActivity;
        this.activityUrl = activityUrl;
        this.doTime = doTime;
        this.createTime = createTime;
        this.accountIdAvat = accountIdAvat;
        this.accountIdNickname = accountIdNickname;
        this.refMsgCounr = refMsgCounr;
        this.picList = picList;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Each setter stores the value it is given, null and empty strings included, without
     * validation.
     */
    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getVisible() {
        return visible;
    }

    public void setVisible(Integer visible) {
        this.visible = visible;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Long getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(Long praiseCount) {
        this.praiseCount = praiseCount;
    }

    public Long getShareCount() {
        return shareCount;
    }

    public void setShareCount(Long shareCount) {
        this.shareCount = shareCount;
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Long commentCount) {
        this.commentCount = commentCount;
    }

    public String getRefMsgId() {
        return refMsgId;
    }

    public void setRefMsgId(String refMsgId) {
        this.refMsgId = refMsgId;
    }

    public String getReplyMsgId() {
        return replyMsgId;
    }

    public void setReplyMsgId(String replyMsgId) {
        this.replyMsgId = replyMsgId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getStatisDate() {
        return statisDate;
    }

    public void setStatisDate(String statisDate) {
        this.statisDate = statisDate;
    }

    public Integer getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(Integer isActivity) {
        this.isActivity = isActivity;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public Long getDoTime() {
        return doTime;
    }

    public void setDoTime(Long doTime) {
        this.doTime = doTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getAccountIdAvat() {
        return accountIdAvat;
    }

    public void setAccountIdAvat(String accountIdAvat) {
        this.accountIdAvat = accountIdAvat;
    }

    public String getAccountIdNickname() {
        return accountIdNickname;
    }

    public void setAccountIdNickname(String accountIdNickname) {
        this.accountIdNickname = accountIdNickname;
    }

    public Integer getRefMsgCounr() {
        return refMsgCounr;
    }

    public void setRefMsgCounr(Integer refMsgCounr) {
        this.refMsgCounr = refMsgCounr;
    }

    public String getPicList() {
        return picList;
    }

    public void setPicList(String picList) {
        this.picList = picList;
    }
}
