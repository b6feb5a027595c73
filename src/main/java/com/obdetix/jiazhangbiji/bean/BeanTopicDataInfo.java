/*
 * Carries one note as shown in a topic feed: ids, author, counters, flags, text, media, and nested
 * beans for sign-in, circle, sub-description and linked topics. Each field has a plain getter and
 * setter that store and return values unchanged. No method reads another field, so keeping related
 * fields consistent is left to whoever fills the bean. Unset object fields stay null and unset
 * ints stay 0.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanTopicDataInfo implements Serializable {

    private int noteType;
    private String noteId;
    private String userId;
    private int commentNum;
    private int honorType;
    /**
     * isPick, isLiked and isCollected are ints rather than booleans, so each defaults to 0 and its
     * getter is named getIsPick, getIsLiked or getIsCollected.
     */
    private int isPick;
    private int likeNum;
    private String previewContent;
    private String title;
    private String userHeadImg;
    private String userNick;
    /**
     * wordNum is held separately and is not derived from previewContent or title.
     */
    private int wordNum;
    private int isLiked;
    /**
     * videoInfo is typed BeanVideoBaseInfo, unlike BeanNoteInfo, which holds a BeanTopicVideoInfo,
     * so moving video data between the two needs mapping.
     */
    private BeanVideoBaseInfo videoInfo;
    /**
     * previewPhoto holds one BeanPreviewPhoto, separate from the photoInfo list; setting one does
     * not touch the other.
     */
    private BeanPreviewPhoto previewPhoto;
    private UserSubDescBean userSubDesc;
    private SocialCircleBean circleInfo;
    private int isCollected;
    private List<BeanTopicInfo> topicList;
    /**
     * photoCount is stored on its own, so nothing keeps it equal to the size of photoInfo; both
     * must be set together when they should agree.
     */
    private int photoCount;
    private List<BeanPreviewPhoto> photoInfo;
    /**
     * signChild and signIn are nested objects that stay null until set, so callers must check them
     * before reading their fields.
     */
    private SignChildBean signChild;
    private ClockInListBean signIn;
    /**
     * punchRecord is an int with no link to signIn in this class.
     */
    private int punchRecord;

    public ClockInListBean getSignIn() {
        return signIn;
    }

    public void setSignIn(ClockInListBean signIn) {
        this.signIn = signIn;
    }

    public int getPunchRecord() {
        return punchRecord;
    }

    public void setPunchRecord(int punchRecord) {
        this.punchRecord = punchRecord;
    }

    public SignChildBean getSignChild() {
        return signChild;
    }

    public void setSignChild(SignChildBean signChild) {
        this.signChild = signChild;
    }

    /**
     * Returns the held list itself, so edits made through it change this bean.
     */
    public List<BeanPreviewPhoto> getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(List<BeanPreviewPhoto> photoInfo) {
        this.photoInfo = photoInfo;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public List<BeanTopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<BeanTopicInfo> topicList) {
        this.topicList = topicList;
    }

    public SocialCircleBean getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(SocialCircleBean circleInfo) {
        this.circleInfo = circleInfo;
    }

    public UserSubDescBean getUserSubDesc() {
        return userSubDesc;
    }

    public void setUserSubDesc(UserSubDescBean userSubDesc) {
        this.userSubDesc = userSubDesc;
    }

    public int getNoteType() {
        return noteType;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getHonorType() {
        return honorType;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public int getIsPick() {
        return isPick;
    }

    public void setIsPick(int isPick) {
        this.isPick = isPick;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public int getWordNum() {
        return wordNum;
    }

    public void setWordNum(int wordNum) {
        this.wordNum = wordNum;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public BeanVideoBaseInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(BeanVideoBaseInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public BeanPreviewPhoto getPreviewPhoto() {
        return previewPhoto;
    }

    public void setPreviewPhoto(BeanPreviewPhoto previewPhoto) {
        this.previewPhoto = previewPhoto;
    }


}
