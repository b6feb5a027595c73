/*
 * Carries two int click positions as one object, set by the constructor in the order
 * fClickPosition, then fanClickPosition.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class FollowListEventBus implements Serializable {
    private int fClickPosition;
    private int fanClickPosition;

    /**
     * Argument order matters: swapping the two ints compiles silently and stores the wrong
     * positions.
     */
    public FollowListEventBus(int fClickPosition,int fanClickPosition) {
        super();
        this.fClickPosition = fClickPosition;
        this.fanClickPosition = fanClickPosition;
    }

    public int getFanClickPosition() {
        return fanClickPosition;
    }

    /**
     * The lowercase "f" follows the field name, so callers must use getfClickPosition, not
     * getFClickPosition.
     */
    public int getfClickPosition() {
        return fClickPosition;
    }

    public void setFanClickPosition(int fanClickPosition) {
        this.fanClickPosition = fanClickPosition;
    }

    public void setfClickPosition(int fClickPosition) {
        this.fClickPosition = fClickPosition;
    }
}
