package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The answer of app_v1/knowledge/list: the collections of one category.
 */
public class KnowledgeListBean implements Serializable {

    private int total;
    private ArrayList<KnowledgeBean> list;

    public int getTotal() {
        return total;
    }

    public ArrayList<KnowledgeBean> getList() {
        return list;
    }
}
