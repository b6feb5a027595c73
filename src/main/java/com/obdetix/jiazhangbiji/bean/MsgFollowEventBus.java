package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Posted after a follow change made from a message, so the message list can update that sender's follow state.
 */
public class MsgFollowEventBus implements Serializable {

    /** The follow relation after the change. */
    private int status;
    /** Row of the message list the follow was started from. */
    private int position;
    private String senderId;

    public MsgFollowEventBus(int status, int position, String senderId) {
        this.status = status;
        this.position = position;
        this.senderId = senderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
}
