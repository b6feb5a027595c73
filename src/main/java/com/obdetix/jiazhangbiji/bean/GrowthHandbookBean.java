package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A child's growth handbook (getChildGrowManual): the child and the knowledge entries added
 * to the handbook.
 */
public class GrowthHandbookBean implements Serializable {

    private BeanChildInfo childInfo;
    private List<GrowthHandbookItemBean> knowledges;

    public BeanChildInfo getChildInfo() {
        return childInfo;
    }

    public List<GrowthHandbookItemBean> getKnowledges() {
        return knowledges;
    }

    public void setChildInfo(BeanChildInfo childInfo) {
        this.childInfo = childInfo;
    }

    public void setKnowledges(List<GrowthHandbookItemBean> knowledges) {
        this.knowledges = knowledges;
    }
}
