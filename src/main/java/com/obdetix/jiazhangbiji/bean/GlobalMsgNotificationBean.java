/*
 * Wraps one nested UserBean holding three strings; the outer object adds only that reference,
 * which stays null until setUser is called.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class GlobalMsgNotificationBean implements Serializable {

    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Static nested and Serializable, so it can be built and serialized on its own; each of its
     * strings is independent and may be null, so readers must check before use.
     */
    public static class UserBean implements Serializable {

        private String deepLink;
        private String icon;
        private String subContent;

        public String getDeepLink() {
            return deepLink;
        }

        public String getIcon() {
            return icon;
        }

        public String getSubContent() {
            return subContent;
        }

        public void setDeepLink(String deepLink) {
            this.deepLink = deepLink;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setSubContent(String subContent) {
            this.subContent = subContent;
        }
    }
}
