package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The comment a reply answers: its first-level comment fId, its id and its author's nick.
 */
public class ReplyCommentInfo implements Serializable {

    private String fId;
    private String commentId;
    private String userNick;

    public String getfId() {
        return fId;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
