/*
 * Holds one clock-in list section: a title, typeName and signNum as text, two ints type and
 * realType, and seven item lists grouped by element type. defaultList, piano and tiaosheng hold
 * ClockInDefaultBean; work and book hold BookInfoBean; tangshi holds TangShiBean; lesson holds
 * LessonInfoBean. No method chooses a list based on type or realType, so the caller decides which
 * list to read.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class ClockInListBean implements Serializable {

    private String title;
    private String typeName;
    /**
     * Kept as a String, the same as ClockInDefaultBean.signNum.
     */
    private String signNum;
    /**
     * type and realType are set separately, and nothing here keeps them equal or related.
     */
    private int type;
    private int realType;
    /**
     * Any of the seven lists may be null, since none gets an empty default.
     */
    private List<ClockInDefaultBean> defaultList;
    private List<ClockInDefaultBean> piano;
    private List<BookInfoBean> work;
    private List<TangShiBean> tangshi;
    private List<BookInfoBean> book;
    private List<LessonInfoBean> lesson;
    /**
     * Declared last but given the first accessor pair. It shares its element type with defaultList
     * and piano.
     */
    private List<ClockInDefaultBean> tiaosheng;

    public List<ClockInDefaultBean> getTiaosheng() {
        return tiaosheng;
    }

    public void setTiaosheng(List<ClockInDefaultBean> tiaosheng) {
        this.tiaosheng = tiaosheng;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getSignNum() {
        return signNum;
    }

    public void setSignNum(String signNum) {
        this.signNum = signNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRealType() {
        return realType;
    }

    public void setRealType(int realType) {
        this.realType = realType;
    }

    public List<ClockInDefaultBean> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(List<ClockInDefaultBean> defaultList) {
        this.defaultList = defaultList;
    }

    public List<ClockInDefaultBean> getPiano() {
        return piano;
    }

    public void setPiano(List<ClockInDefaultBean> piano) {
        this.piano = piano;
    }

    public List<BookInfoBean> getWork() {
        return work;
    }

    public void setWork(List<BookInfoBean> work) {
        this.work = work;
    }

    public List<TangShiBean> getTangshi() {
        return tangshi;
    }

    public void setTangshi(List<TangShiBean> tangshi) {
        this.tangshi = tangshi;
    }

    public List<BookInfoBean> getBook() {
        return book;
    }

    public void setBook(List<BookInfoBean> book) {
        this.book = book;
    }

    public List<LessonInfoBean> getLesson() {
        return lesson;
    }

    public void setLesson(List<LessonInfoBean> lesson) {
        this.lesson = lesson;
    }

}
