/*
 * Holds one feed comment as plain fields, each read and written only through its own getter and
 * setter; nothing is computed, checked or copied, so a reader gets back exactly the references
 * that were stored.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One comment shown under a feed item. A reply carries the comment it answers in
 * replyCommentInfo; commentReply marks a comment just sent from this device.
 */
public class BeanComments implements Serializable {

    private String commentId;
    private String content;
    private String userId;
    private String userNick;
    /**
     * Stays null until setMentionedUsers is called, and getMentionedUsers hands out this same
     * list, so a caller that adds to it changes this comment.
     */
    private ArrayList<MentionedUsersBean> mentionedUsers;
    /**
     * Null until set, so code that reads the answered comment has to check it first.
     */
    private ReplyCommentInfo replyCommentInfo;
    /**
     * Starts false, so a comment built without setCommentReply(true) is never marked.
     */
    private boolean commentReply;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public ArrayList<MentionedUsersBean> getMentionedUsers() {
        return mentionedUsers;
    }

    public ReplyCommentInfo getReplyCommentInfo() {
        return replyCommentInfo;
    }

    public boolean isCommentReply() {
        return commentReply;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setMentionedUsers(ArrayList<MentionedUsersBean> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }

    public void setReplyCommentInfo(ReplyCommentInfo replyCommentInfo) {
        this.replyCommentInfo = replyCommentInfo;
    }

    public void setCommentReply(boolean commentReply) {
        this.commentReply = commentReply;
    }
}
