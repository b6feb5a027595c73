package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted when the school age chosen on the product page changes (both null for none), so
 * the banners reload for it.
 */
public class BannerRefreshEventBus implements Serializable {

    private String schoolAgeId;
    private String schoolAgeName;

    public BannerRefreshEventBus(String schoolAgeId, String schoolAgeName) {
        this.schoolAgeId = schoolAgeId;
        this.schoolAgeName = schoolAgeName;
    }

    public String getSchoolAgeId() {
        return schoolAgeId;
    }

    public String getSchoolAgeName() {
        return schoolAgeName;
    }

    public void setSchoolAgeId(String schoolAgeId) {
        this.schoolAgeId = schoolAgeId;
    }

    public void setSchoolAgeName(String schoolAgeName) {
        this.schoolAgeName = schoolAgeName;
    }
}
