/*
 * Holds one picture of a note: file name and URL, width and height, sort position, caption
 * content, mentioned users, status, and the ids of the picture, note and user. Field and accessor
 * names keep underscores, e.g. pic_url with getPic_url(), and every accessor reads or writes its
 * field directly.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * 笔记的图片列表
 */
public class PicListBean implements Serializable {

    private int pic_width;

    /**
     * A single String, unlike the list of MentionedUsersBean in NoteDetailsBean, so any splitting
     * into users must be done by the caller.
     */
    private String mentioned_users;
    private String content;

    private String pic_filename;
    private int note_id;
    /**
     * Nothing in this class orders pictures by this value; callers must sort a list themselves.
     */
    private int sort;
    private String pic_url;
    /**
     * Int, so values above 2147483647 cannot be held; NoteBaseInfoBean uses long for its
     * createTime.
     */
    private int create_time;
    private int pic_height;
    private String status;
    private int id;
    private int user_id;


    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getMentioned_users() {
        return mentioned_users;
    }

    public int getNote_id() {
        return note_id;
    }

    public String getPic_filename() {
        return pic_filename;
    }

    public int getPic_height() {
        return pic_height;
    }

    public String getPic_url() {
        return pic_url;
    }

    public int getPic_width() {
        return pic_width;
    }

    public int getSort() {
        return sort;
    }

    public String getStatus() {
        return status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMentioned_users(String mentioned_users) {
        this.mentioned_users = mentioned_users;
    }

    public void setNote_id(int note_id) {
        this.note_id = note_id;
    }

    public void setPic_filename(String pic_filename) {
        this.pic_filename = pic_filename;
    }

    public void setPic_height(int pic_height) {
        this.pic_height = pic_height;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setPic_width(int pic_width) {
        this.pic_width = pic_width;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
