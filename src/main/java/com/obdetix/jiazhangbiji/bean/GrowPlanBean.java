package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The growth plan page (getPlanDetail): the plan, and the viewer's children with their
 * checkStatus (1 when the plan is in that child's handbook).
 */
public class GrowPlanBean implements Serializable {

    private GrowPlanInfoBean growPlanInfo;
    private List<BeanChildInfo> checkInfo;

    public GrowPlanInfoBean getGrowPlanInfo() {
        return growPlanInfo;
    }

    public List<BeanChildInfo> getCheckInfo() {
        return checkInfo;
    }

    public void setGrowPlanInfo(GrowPlanInfoBean growPlanInfo) {
        this.growPlanInfo = growPlanInfo;
    }

    public void setCheckInfo(List<BeanChildInfo> checkInfo) {
        this.checkInfo = checkInfo;
    }
}
