/*
 * Carries one note preview as a Serializable value object: note id and type, preview text, author
 * fields, and optional video and photo sub-objects. Accessors only store and return fields, with
 * no checks or derived values.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanNoteInfo implements Serializable {

    private String noteId;
    private int honorType;
    private int noteType;
    private String previewContent;
    private String userHeadImg;
    /**
     * userId is an int here, while BeanMineHead and BeanTopicDataInfo hold userId as a String, so
     * copying ids between these beans needs a conversion.
     */
    private int userId;
    private String userNick;
    /**
     * videoInfo and previewPhoto stay null until set, so callers must check them before use; this
     * class uses BeanTopicVideoInfo where BeanTopicDataInfo uses BeanVideoBaseInfo.
     */
    private BeanTopicVideoInfo videoInfo;
    private BeanPreviewPhoto previewPhoto;

    public int getHonorType() {
        return honorType;
    }

    public String getNoteId() {
        return noteId;
    }

    public int getNoteType() {
        return noteType;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public BeanPreviewPhoto getPreviewPhoto() {
        return previewPhoto;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public BeanTopicVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setHonorType(int honorType) {
        this.honorType = honorType;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setNoteType(int noteType) {
        this.noteType = noteType;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }

    public void setPreviewPhoto(BeanPreviewPhoto previewPhoto) {
        this.previewPhoto = previewPhoto;
    }

    public void setUserHeadImg(String userHeadImg) {
        this.userHeadImg = userHeadImg;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setVideoInfo(BeanTopicVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }


}
