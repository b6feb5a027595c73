package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted when the IM messages changed (for example after a conversation was read), so the unread
 * counts are refreshed. targetId names the conversation the event is about, when there is one.
 */
public class RongMsgEventBus implements Serializable {
    private boolean isRefresh;
    private String targetId;

    public RongMsgEventBus(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return this.isRefresh;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
