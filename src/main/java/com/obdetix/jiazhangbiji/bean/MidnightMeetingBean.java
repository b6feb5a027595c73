package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The midnight meeting dialog: shown when isDisplay is 3, naming the chat room.
 */
public class MidnightMeetingBean implements Serializable {

    private int isDisplay;
    private String chatRoomName;

    public int isDisplay() {
        return isDisplay;
    }

    public void setDisplay(int isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getChatRoomName() {
        return chatRoomName;
    }

    public void setChatRoomName(String chatRoomName) {
        this.chatRoomName = chatRoomName;
    }
}
