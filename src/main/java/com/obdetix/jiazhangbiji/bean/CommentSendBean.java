/*
 * Holds the fields of an outgoing comment, all kept as strings: content, the target objectId and
 * objectTypeId, replyId, replyUserName, type and fId. No method checks, trims or combines them, so
 * each unset field is sent on as null by whatever reads it.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * 评论发送封装类
 */
public class CommentSendBean implements Serializable {
    private String content;
    private String objectId;
    private String objectTypeId;
    private String replyId;
    private String replyUserName;
    /**
     * A String here, while CommentBean's item type is an int.
     */
    private String type;
    /**
     * Its accessors are getfId and setfId, with a lowercase f after get and set, so JavaBeans
     * tools derive the property name fId.
     */
    private String fId;

    public String getContent() {
        return content;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectTypeId() {
        return objectTypeId;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getType() {
        return type;
    }

    public String getfId() {
        return fId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectTypeId(String objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setfId(String fId) {
        this.fId = fId;
    }
}
