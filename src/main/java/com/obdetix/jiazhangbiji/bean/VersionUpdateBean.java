/*
 * Serializable holder for three values set from outside: a package URL string, a popup text string
 * and an int update status, exposed through plain getters and setters.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class VersionUpdateBean implements Serializable {

    private String packageUrl;
    private String popupText;
    /**
     * If it is never set, the status reads as zero.
     */
    private int updateStatus;

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getPopupText() {
        return popupText;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setPopupText(String popupText) {
        this.popupText = popupText;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }
}
