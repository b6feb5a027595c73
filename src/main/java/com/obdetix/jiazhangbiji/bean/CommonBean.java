package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The plain reply of the action endpoints (reads, follows, plan and knowledge changes). Callers
 * read only its status, as a string ("1" for success where they check it).
 */
public class CommonBean implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
