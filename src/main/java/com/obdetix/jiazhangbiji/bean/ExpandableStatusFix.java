/*
 * Contract for objects whose StatusType value can be read and replaced.
 */
package com.obdetix.jiazhangbiji.bean;

public interface ExpandableStatusFix {
    void setStatus(StatusType type);
    StatusType getStatus();
}
