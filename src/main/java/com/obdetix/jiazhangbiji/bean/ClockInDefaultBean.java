/*
 * Holds one default clock-in entry as five strings: description, icon, name, signId and signNum.
 * There are no checks or conversions, and unset fields are null.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class ClockInDefaultBean implements Serializable {

    private String signDefaultDescription;
    private String signDefaultIcon;
    private String signDefaultName;
    private String signId;
    /**
     * Text here, so counting needs parsing: Integer.parseInt("12") gives 12. BeanUserInfo keeps
     * its signNum as an int.
     */
    private String signNum;

    public String getSignDefaultDescription() {
        return signDefaultDescription;
    }

    public void setSignDefaultDescription(String signDefaultDescription) {
        this.signDefaultDescription = signDefaultDescription;
    }

    public String getSignDefaultIcon() {
        return signDefaultIcon;
    }

    public void setSignDefaultIcon(String signDefaultIcon) {
        this.signDefaultIcon = signDefaultIcon;
    }

    public String getSignDefaultName() {
        return signDefaultName;
    }

    public void setSignDefaultName(String signDefaultName) {
        this.signDefaultName = signDefaultName;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public String getSignNum() {
        return signNum;
    }

    public void setSignNum(String signNum) {
        this.signNum = signNum;
    }
}
