package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One circle in the home page's circle row: logo, name, and the activity picture or tips it
 * shows when the circle runs an activity.
 */
public class HomeCircleItemBean implements Serializable {

    private String circleLogo;
    private String circleName;
    private String circleActPic;
    private String circleActTips;

    public String getCircleLogo() {
        return circleLogo;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCircleActPic() {
        return circleActPic;
    }

    public String getCircleActTips() {
        return circleActTips;
    }

    public void setCircleLogo(String circleLogo) {
        this.circleLogo = circleLogo;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public void setCircleActPic(String circleActPic) {
        this.circleActPic = circleActPic;
    }

    public void setCircleActTips(String circleActTips) {
        this.circleActTips = circleActTips;
    }
}
