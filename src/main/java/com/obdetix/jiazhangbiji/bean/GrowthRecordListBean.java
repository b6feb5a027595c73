package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One section of the growth report list: objectType picks the section (0 child, 1 calendar,
 * 2 achievements, 3 books read, 4 exercises done, 5 and 6 poems and lessons, 7 monthly
 * report, 8 report guidance), growthRecordDate is the report it shows a part of.
 */
public class GrowthRecordListBean implements Serializable {

    private int objectType;
    private GrowthRecordBean growthRecordDate;

    public int getObjectType() {
        return objectType;
    }

    public GrowthRecordBean getGrowthRecordDate() {
        return growthRecordDate;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setGrowthRecordDate(GrowthRecordBean growthRecordDate) {
        this.growthRecordDate = growthRecordDate;
    }
}
