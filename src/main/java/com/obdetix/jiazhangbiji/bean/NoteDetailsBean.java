/*
 * Gathers everything shown for one note detail: base info and author, comments, pictures or video,
 * recommended notes, related products, long reviews and children, mentioned users, circle, topics,
 * a sign-in record and a relation status. Every accessor stores or returns its reference directly,
 * so a list passed to a setter is the same list later returned by the getter, and changes made
 * through either are seen by both. Recommended notes are NoteRecommendBean objects that can
 * themselves hold a NoteDetailsBean, so an instance may sit inside a deeper graph of the same
 * types; Java serialization writes each object once per stream and records repeats as back
 * references.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class NoteDetailsBean implements Serializable {

    /**
     * Primitive boolean, so it reads false until setLikeNote(true) is called; isLikeNote() and
     * setLikeNote() are its accessors.
     */
    private boolean isLikeNote;
    /**
     * The field name starts with a capital letter; the setter assigns it without this. because its
     * parameter authorInfo differs in case, so there is no shadowing.
     */
    private AuthorInfoBean AuthorInfo;
    private NoteBaseInfoBean noteBaseInfo;//笔记基本信息
    private List<CommentBean> noteComments;//评论

    private List<PicListBean> picList;//	是	集合	图片列表
    private BeanVideoBaseInfo videoInfo;
    private List<NoteRecommendBean> noteRecommend;//推荐的文章
    private List<NoteProductBean> relProducts;
    private List<LongReviewBean> relLongReviews;
    /**
     * authorChilds and relChildList share the BeanChildInfo element type but are separate lists,
     * set independently.
     */
    private List<BeanChildInfo> authorChilds;
    private List<BeanChildInfo> relChildList;


    /**
     * These int dimensions read 0 when never set; nothing here checks that they are positive or
     * relates them to the picture list.
     */
    private int maxH;
    private int maxW;
    private List<MentionedUsersBean> mentionedUsers;
    private SocialCircleBean circleInfo;


    private List<BeanTopicInfo> topicList;
    private ClockInListBean signIn;
    private int relStatus;

    public AuthorInfoBean getAuthorInfo() {
        return AuthorInfo;
    }

    public void setAuthorInfo(AuthorInfoBean authorInfo) {
        AuthorInfo = authorInfo;
    }

    public NoteBaseInfoBean getNoteBaseInfo() {
        return noteBaseInfo;
    }

    public void setNoteBaseInfo(NoteBaseInfoBean noteBaseInfo) {
        this.noteBaseInfo = noteBaseInfo;
    }

    public List<CommentBean> getNoteComments() {
        return noteComments;
    }

    public void setNoteComments(List<CommentBean> noteComments) {
        this.noteComments = noteComments;
    }

    public boolean isLikeNote() {
        return isLikeNote;
    }

    public void setLikeNote(boolean isLikeNote) {
        this.isLikeNote = isLikeNote;
    }

    public List<NoteRecommendBean> getNoteRecommend() {
        return noteRecommend;
    }

    public void setNoteRecommend(List<NoteRecommendBean> noteRecommend) {
        this.noteRecommend = noteRecommend;
    }

    public int getMaxH() {
        return maxH;
    }

    public void setMaxH(int maxH) {
        this.maxH = maxH;
    }

    public int getMaxW() {
        return maxW;
    }

    public void setMaxW(int maxW) {
        this.maxW = maxW;
    }

    public BeanVideoBaseInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(BeanVideoBaseInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public List<PicListBean> getPicList() {
        return picList;
    }

    public void setPicList(List<PicListBean> picList) {
        this.picList = picList;
    }

    public List<NoteProductBean> getRelProducts() {
        return relProducts;
    }

    public void setRelProducts(List<NoteProductBean> relProducts) {
        this.relProducts = relProducts;
    }

    public List<LongReviewBean> getRelLongReviews() {
        return relLongReviews;
    }

    public void setRelLongReviews(List<LongReviewBean> relLongReviews) {
        this.relLongReviews = relLongReviews;
    }

    public List<BeanChildInfo> getAuthorChilds() {
        return authorChilds;
    }

    public void setAuthorChilds(List<BeanChildInfo> authorChilds) {
        this.authorChilds = authorChilds;
    }

    public List<BeanChildInfo> getRelChildList() {
        return relChildList;
    }

    public void setRelChildList(List<BeanChildInfo> relChildList) {
        this.relChildList = relChildList;
    }

    public List<MentionedUsersBean> getMentionedUsers() {
        return mentionedUsers;
    }

    public void setMentionedUsers(List<MentionedUsersBean> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }

    public SocialCircleBean getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(SocialCircleBean circleInfo) {
        this.circleInfo = circleInfo;
    }

    public List<BeanTopicInfo> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<BeanTopicInfo> topicList) {
        this.topicList = topicList;
    }

    public ClockInListBean getSignIn() {
        return signIn;
    }

    public void setSignIn(ClockInListBean signIn) {
        this.signIn = signIn;
    }

    public int getRelStatus() {
        return relStatus;
    }

    public void setRelStatus(int relStatus) {
        this.relStatus = relStatus;
    }
}
