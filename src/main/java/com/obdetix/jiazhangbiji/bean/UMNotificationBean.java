package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * A Umeng push message as JSON; body.custom holds the deep link the notification opens.
 */
public class UMNotificationBean implements Serializable {

    private Body body;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private String custom;

        public String getCustom() {
            return custom;
        }

        public void setCustom(String custom) {
            this.custom = custom;
        }
    }
}
