/*
 * Holds one note comment along with its author, likes, mentions, reply target and nested replies.
 * Through MultiItemEntity, getItemType returns the adapterItemType set by the caller, which lets
 * one adapter show several layouts. Each CommentBean can hold a list of CommentBean replies, so
 * comments form a tree. Every other member stores or returns its field unchanged.
 */
package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 笔记评论
 */
public class CommentBean implements Serializable, MultiItemEntity {
    // 适配器条目类型
    private int adapterItemType;
    //    评论文本
    private String commentContent;
    //时间
    private int createTime;
    private String id;
    /**
     * An int, not a boolean, read through isLiked() and written through setLiked(int).
     */
    private int isLiked;
    //赞数量
    private int likeCount;
    /**
     * Stored separately from likeCount, and neither value is derived from the other here.
     */
    private int likeCountShow;
    /**
     * Declared as a concrete ArrayList, so the setter accepts only an ArrayList, not any List.
     */
    private ArrayList<MentionedUsersBean> mentionedUsers;
    /**
     * Holds a full BeanUserInfo, so serializing a comment also writes that profile.
     */
    private BeanUserInfo noteReplyUserInfo;
    private String objectId;
    private ReplyCommentInfo replyCommentInfo;
    //显示时间
    private String showTime;
    /**
     * Each reply is itself a CommentBean and can carry its own replies. Java serialization walks
     * the whole tree, and null means no list was set.
     */
    private List<CommentBean> subCommentList;
    /**
     * Not recomputed from subCommentList, so the two can differ in size.
     */
    private int subCommentTotal;
    //评论人头像文件
    private String userHeadImg;
    //评论人id
    private String userId;
    //评论人名字
    private String userNick;

    public int getAdapterItemType() {
        return adapterItemType;
    }

    public void setAdapterItemType(int adapterItemType) {
        this.adapterItemType = adapterItemType;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getCreateTime() {
        return createTime;
    }

    /**
     * An int field, so the largest value it can hold is 2147483647.
     */
    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns adapterItemType exactly as stored, so a comment whose type was never set reports 0.
     */
    @Override
    public int getItemType() {
        return adapterItemType;// 这里返回什么值就跳转哪种布局
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeCountShow() {
        return likeCountShow;
    }

    public void setLikeCountShow(int likeCountShow) {
        this.likeCountShow = likeCountShow;
    }

    public ArrayList<MentionedUsersBean> getMentionedUsers() {
        return mentionedUsers;
    }

    public void setMentionedUsers(ArrayList<MentionedUsersBean> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }

    public BeanUserInfo getNoteReplyUserInfo() {
        return noteReplyUserInfo;
    }

    public void setNoteReplyUserInfo(BeanUserInfo noteReplyUserInfo) {
        this.noteReplyUserInfo = noteReplyUserInfo;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public ReplyCommentInfo getReplyCommentInfo() {
        return replyCommentInfo;
    }

    public void setReplyCommentInfo(ReplyCommentInfo replyCommentInfo) {
        this.replyCommentInfo = replyCommentInfo;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public List<CommentBean> getSubCommentList() {
        return subCommentList;
    }

    public void setSubCommentList(List<CommentBean> subCommentList) {
        this.subCommentList = subCommentList;
    }

    public int getSubCommentTotal() {
        return subCommentTotal;
    }

    public void setSubCommentTotal(int subCommentTotal) {
        this.subCommentTotal = subCommentTotal;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    /**
     * Returns an int. Because the name starts with "is" but the type is not boolean, JavaBeans
     * introspection does not treat this as a property getter.
     */
    public int isLiked() {
        return isLiked;
    }

    public void setLiked(int isLiked) {
        this.isLiked = isLiked;
    }
}
