/*
 * Pairs two media counts with a list of BeanMediaList entries in a serializable bean.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BeanMediaInfo implements Serializable {
    /**
     * picNum and videoNum are set on their own and are not computed from the list. After setList
     * with three entries, both still read 0 until their setters are called.
     */
    private int picNum;
    private int videoNum;
    private List<BeanMediaList> list;



    public int getPicNum() {
        return picNum;
    }

    public void setPicNum(int picNum) {
        this.picNum = picNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public List<BeanMediaList> getList() {
        return list;
    }

    public void setList(List<BeanMediaList> list) {
        this.list = list;
    }


}
