/*
 * Describes one message entry: sender details, the related object's id and type, display text, an
 * image and a deep link. It is a flat Serializable holder with no logic; each getter returns its
 * field and each setter overwrites it, and unset ints read 0 while unset Strings read null.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field then breaks deserialization of instances written before the change,
 * with an InvalidClassException.
 */
public class MsgDetailsItemBean implements Serializable {

    /**
     * commentStatus, followedStatus, objType and msgShowType are plain ints that default to 0, so
     * a missing value and an explicit 0 cannot be told apart.
     */
    private int commentStatus;
    /**
     * Epoch time; showTime is carried separately as text.
     */
    private long createTime;
    private String deepLink;
    private String senderHeadImg;
    private int followedStatus;
    /**
     * objectId, senderId, id and userId are Strings, so they must be compared with equals; ==
     * tests object identity.
     */
    private String objectId;
    private int objType;
    private String senderNickName;
    private String noticeMsgContent;
    private int msgShowType;
    /**
     * This text is shown as given. Nothing in this class derives it from createTime, so the two
     * can disagree.
     */
    private String showTime;
    private String senderId;
    private String noticeImgUrl;
    private String id;
    private String userId;

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public String getSenderHeadImg() {
        return senderHeadImg;
    }

    public void setSenderHeadImg(String senderHeadImg) {
        this.senderHeadImg = senderHeadImg;
    }

    public int getFollowedStatus() {
        return followedStatus;
    }

    public void setFollowedStatus(int followedStatus) {
        this.followedStatus = followedStatus;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public String getSenderNickName() {
        return senderNickName;
    }

    public void setSenderNickName(String senderNickName) {
        this.senderNickName = senderNickName;
    }

    public String getNoticeMsgContent() {
        return noticeMsgContent;
    }

    public void setNoticeMsgContent(String noticeMsgContent) {
        this.noticeMsgContent = noticeMsgContent;
    }

    public int getMsgShowType() {
        return msgShowType;
    }

    public void setMsgShowType(int msgShowType) {
        this.msgShowType = msgShowType;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getNoticeImgUrl() {
        return noticeImgUrl;
    }

    public void setNoticeImgUrl(String noticeImgUrl) {
        this.noticeImgUrl = noticeImgUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
