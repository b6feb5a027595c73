/*
 * Summarises a message index with several independent int counters plus two nested entries, each
 * holding message text, a display time and a head image. The counters default to 0, and nothing
 * here derives them from the nested entries or keeps them in step with those entries.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Both nested beans implement Serializable, as they must. Java serialization of this object also
 * writes any non-null nested field, and a non-Serializable type there would throw
 * NotSerializableException. No serialVersionUID is declared, so field changes alter the computed
 * one.
 */
public class MsgIndexBean implements Serializable {

    /**
     * The field is spelled noterHelper while the counter is noteHelperTotal. Each accessor name
     * follows its own field exactly.
     */
    private NoterHelperBean noterHelper;
    private int newCommentAt;
    private int newFollowTotal;
    private int newLikesTotal;
    private SysNoticeBean sysNotice;
    private int newSysNoticeTotal;
    private int noteHelperTotal;

    public NoterHelperBean getNoterHelper() {
        return noterHelper;
    }

    public void setNoterHelper(NoterHelperBean noterHelper) {
        this.noterHelper = noterHelper;
    }

    public int getNewCommentAt() {
        return newCommentAt;
    }

    public void setNewCommentAt(int newCommentAt) {
        this.newCommentAt = newCommentAt;
    }

    public int getNewFollowTotal() {
        return newFollowTotal;
    }

    public void setNewFollowTotal(int newFollowTotal) {
        this.newFollowTotal = newFollowTotal;
    }

    public int getNewLikesTotal() {
        return newLikesTotal;
    }

    public void setNewLikesTotal(int newLikesTotal) {
        this.newLikesTotal = newLikesTotal;
    }

    public SysNoticeBean getSysNotice() {
        return sysNotice;
    }

    public void setSysNotice(SysNoticeBean sysNotice) {
        this.sysNotice = sysNotice;
    }

    public int getNewSysNoticeTotal() {
        return newSysNoticeTotal;
    }

    public void setNewSysNoticeTotal(int newSysNoticeTotal) {
        this.newSysNoticeTotal = newSysNoticeTotal;
    }

    public int getNoteHelperTotal() {
        return noteHelperTotal;
    }

    public void setNoteHelperTotal(int noteHelperTotal) {
        this.noteHelperTotal = noteHelperTotal;
    }

    /**
     * Has the same three String fields as SysNoticeBean, but the classes are unrelated, so one
     * cannot be assigned where the other is expected.
     */
    public static class NoterHelperBean implements Serializable{

        private String msgInfo;
        private String showTime;
        private String userHeadImg;

        public String getMsgInfo() {
            return msgInfo;
        }

        public void setMsgInfo(String msgInfo) {
            this.msgInfo = msgInfo;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }
    }

    public static class SysNoticeBean implements Serializable{

        /**
         * showTime is text rather than a timestamp, so ordering entries by it needs parsing.
         */
        private String msgInfo;
        private String showTime;
        private String userHeadImg;

        public String getMsgInfo() {
            return msgInfo;
        }

        public void setMsgInfo(String msgInfo) {
            this.msgInfo = msgInfo;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getUserHeadImg() {
            return userHeadImg;
        }

        public void setUserHeadImg(String userHeadImg) {
            this.userHeadImg = userHeadImg;
        }
    }

}
