/*
 * Read-only: there are getters for the current page, page count and poem list but no setters, so
 * its fields are only filled by writing them directly, as deserialization does.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of app_v1/app_sign/search_poetry: one page of poems.
 */
public class PoetryListBean implements Serializable {

    private int currentPage;
    private int totalPage;
    private ArrayList<PoetryInfoBean> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList<PoetryInfoBean> getList() {
        return list;
    }
}
