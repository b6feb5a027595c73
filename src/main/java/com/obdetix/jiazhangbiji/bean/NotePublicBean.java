/*
 * Collects what a note publish request carries: text and type, an edit flag, sign-in type and
 * count, picked photos, uploaded pictures or video info, related children, mentioned users, tags
 * with completion state, topics and a circle ID. Accessors store and return references directly
 * with no checks, and three static nested types (AtUid, RelTypeId, TopicList) give the shapes of
 * list entries. Because they are static, they need no outer NotePublicBean instance and can be
 * built and serialized on their own.
 */
package com.obdetix.jiazhangbiji.bean;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 笔记的发布的实体
 */
public class NotePublicBean implements Serializable {
    /**
     * Has a getter but no setter in this class, so code here never assigns it and a new instance
     * reads 0.
     */
    private int id; //	否	int整型	笔记本地id
    private String noteId; //否	字符串	笔记id
    /**
     * String here, while NoteBaseInfoBean and NoteRecommendBean hold the note type as int, so
     * callers converting between them must parse or format it.
     */
    private String noteType;//	否	字符串	笔记类型,
    private String noteContent; //	否	字符串	笔记内容
    /**
     * Primitive boolean, false until setEdit(true) is called; read through isEdit().
     */
    private boolean isEdit; //	否	boolean	是否可以编辑
    private int signType; //	否	int	笔记签到类型
    /**
     * Photo comes from the EasyPhotos album library; serializing this bean with a non-empty list
     * also writes each Photo, so that step needs Photo to be serializable.
     */
    private List<Photo> photos;
    private  int totalSignNum;
    private List<TopicList> topicList;

    private UploadVideoInfo videoInfo; //视频相关

    private List<UploadChildListBean> childList; //相关小孩

    private List<UploadPicListBean> picList; //图片列表

    private List<AtUid> atUid; //@人

    /**
     * Declared as ArrayList rather than List, so setRelTypeId only accepts an ArrayList; a caller
     * holding another List type must copy it into one first.
     */
    private ArrayList<RelTypeId> relTypeId;
    private String circleId;

    public int getTotalSignNum() {
        return totalSignNum;
    }

    public void setTotalSignNum(int totalSignNum) {
        this.totalSignNum = totalSignNum;
    }

    public List<TopicList> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicList> topicList) {
        this.topicList = topicList;
    }

    public int getId() {
        return id;
    }

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public int getSignType() {
        return signType;
    }

    public void setSignType(int signType) {
        this.signType = signType;
    }

    public UploadVideoInfo getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(UploadVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public List<UploadChildListBean> getChildList() {
        return childList;
    }

    public void setChildList(List<UploadChildListBean> childList) {
        this.childList = childList;
    }

    public List<UploadPicListBean> getPicList() {
        return picList;
    }

    public void setPicList(List<UploadPicListBean> picList) {
        this.picList = picList;
    }

    public List<AtUid> getAtUid() {
        return atUid;
    }

    public void setAtUid(List<AtUid> atUid) {
        this.atUid = atUid;
    }

    public ArrayList<RelTypeId> getRelTypeId() {
        return relTypeId;
    }

    public void setRelTypeId(ArrayList<RelTypeId> relTypeId) {
        this.relTypeId = relTypeId;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public static class AtUid implements Serializable{

        private String uid;
        private String nick;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }
    }

    public static class RelTypeId implements Serializable {
        private String id;//	标签ID
        /**
         * A new instance reads 0, which is neither of the two listed codes, until setIsFinish is
         * called.
         */
        private int isFinish;//	是否已经完成，1：未完成，2：完成

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }
    }

    public static class TopicList implements Serializable {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
