package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One book that can be picked for a reading clock-in. isSelect is local selection state.
 * isFinish is the read-it-through flag (1 finished, anything else not); Kotlin callers set it
 * both as isFinish and as finish, so it has both accessor pairs.
 */
public class BookDataBean implements Serializable {

    private String bookId;
    private String bookName;
    private String bookCover;
    private String tags;
    private int subBookNum;
    private boolean isSelect;
    private int isFinish;
    private List<AchievementBean> achievement;

    public BookDataBean(String bookId, String bookName, String bookCover, String tags, int subBookNum) {
        this.bookId = bookId;
        this.bookName = bookName;
        this.bookCover = bookCover;
        this.tags = tags;
        this.subBookNum = subBookNum;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getBookCover() {
        return bookCover;
    }

    public String getTags() {
        return tags;
    }

    public int getSubBookNum() {
        return subBookNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getFinish() {
        return isFinish;
    }

    public List<AchievementBean> getAchievement() {
        return achievement;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookCover(String bookCover) {
        this.bookCover = bookCover;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setSubBookNum(int subBookNum) {
        this.subBookNum = subBookNum;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setFinish(int finish) {
        this.isFinish = finish;
    }

    public void setAchievement(List<AchievementBean> achievement) {
        this.achievement = achievement;
    }

    /**
     * A child who earned an achievement with this book; the list shows the first one's head image.
     */
    public static class AchievementBean implements Serializable {

        private String childHeadImg;

        public String getChildHeadImg() {
            return childHeadImg;
        }

        public void setChildHeadImg(String childHeadImg) {
            this.childHeadImg = childHeadImg;
        }
    }
}
