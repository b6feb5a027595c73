package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v1/textRisk.
 */
public class TextRiskBean implements Serializable {

    /** false when the text was refused by the text risk check. */
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
