package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One entry of the monthly report in the growth report: the child and the month ("yyyy-MM") it
 * reports on.
 */
public class GrowthRecordReportBean implements Serializable {

    private String childId;
    private String month;

    public String getChildId() {
        return childId;
    }

    public String getMonth() {
        return month;
    }
}
