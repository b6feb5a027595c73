/*
 * Describes one topic as a Serializable value object: title, description, pictures and counters,
 * activity fields, a nested BeanTopicNotes and the mustPicVideo flag. Every accessor only writes
 * or reads its own field, so no value is validated or computed. Fields left unset hold null, 0 or
 * false.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanTopic implements Serializable {

    private String topicDesc;
    /**
     * topicHotNum is a String while topicNoteNum and topicViewNum are ints, so it can't be
     * compared or summed with them without parsing.
     */
    private String topicHotNum;
    private String topicId;
    private int topicNoteNum;
    private String topicPic;
    private String topicTitle;
    private int topicViewNum;
    private String topicIcon;
    /**
     * isActivityDb is an int, not a boolean, so its getter is getIsActivityDb; an unset value
     * reads as 0.
     */
    private int isActivityDb;
    /**
     * notes holds a single BeanTopicNotes object and is null until setNotes is called.
     */
    private BeanTopicNotes notes;
    /**
     * topicActivityNoteId is an int that defaults to 0, unlike topicId, which is a String and
     * defaults to null.
     */
    private int topicActivityNoteId;
    private String topicActivityTitle;
    private String topicActivityDesc;
    /**
     * A primitive boolean, so it reads as false when never set; its getter uses the is-prefix form
     * isMustPicVideo.
     */
    private boolean mustPicVideo;

    public int getIsActivityDb() {
        return isActivityDb;
    }

    public void setIsActivityDb(int isActivityDb) {
        this.isActivityDb = isActivityDb;
    }

    public BeanTopicNotes getNotes() {
        return notes;
    }

    public void setNotes(BeanTopicNotes notes) {
        this.notes = notes;
    }

    public String getTopicIcon() {
        return topicIcon;
    }

    public void setTopicIcon(String topicIcon) {
        this.topicIcon = topicIcon;
    }

    public boolean isMustPicVideo() {
        return mustPicVideo;
    }

    public void setMustPicVideo(boolean mustPicVideo) {
        this.mustPicVideo = mustPicVideo;
    }

    public String getTopicDesc() {
        return topicDesc;
    }

    public void setTopicDesc(String topicDesc) {
        this.topicDesc = topicDesc;
    }

    public String getTopicHotNum() {
        return topicHotNum;
    }

    public void setTopicHotNum(String topicHotNum) {
        this.topicHotNum = topicHotNum;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getTopicNoteNum() {
        return topicNoteNum;
    }

    public void setTopicNoteNum(int topicNoteNum) {
        this.topicNoteNum = topicNoteNum;
    }

    public String getTopicPic() {
        return topicPic;
    }

    public void setTopicPic(String topicPic) {
        this.topicPic = topicPic;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    public int getTopicViewNum() {
        return topicViewNum;
    }

    public void setTopicViewNum(int topicViewNum) {
        this.topicViewNum = topicViewNum;
    }

    public int getTopicActivityNoteId() {
        return topicActivityNoteId;
    }

    public void setTopicActivityNoteId(int topicActivityNoteId) {
        this.topicActivityNoteId = topicActivityNoteId;
    }

    public String getTopicActivityTitle() {
        return topicActivityTitle;
    }

    public void setTopicActivityTitle(String topicActivityTitle) {
        this.topicActivityTitle = topicActivityTitle;
    }

    public String getTopicActivityDesc() {
        return topicActivityDesc;
    }

    public void setTopicActivityDesc(String topicActivityDesc) {
        this.topicActivityDesc = topicActivityDesc;
    }
}
