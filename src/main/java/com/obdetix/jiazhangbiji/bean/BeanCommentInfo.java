/*
 * Holds a count of top-level comments and a list of them; commentNum is stored apart from the
 * list, so it need not equal comments.size().
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanCommentInfo implements Serializable {
    //父评论总数
    private int commentNum;
    //父评论
    private List<BeanComments> comments;

    public int getCommentNum() {
        return commentNum;
    }

    public List<BeanComments> getComments() {
        return comments;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setComments(List<BeanComments> comments) {
        this.comments = comments;
    }
}
