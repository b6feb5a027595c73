// Stand-in for RongCloud IM's message body base class (io.rong.imlib.model.MessageContent), which is not served.
package io.rong.imlib.model;

public abstract class MessageContent {

    private String extra;
    private UserInfo userInfo;

    /** The sender shown with the message. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
