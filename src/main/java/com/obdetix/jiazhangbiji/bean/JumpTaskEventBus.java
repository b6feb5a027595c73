/*
 * Carries an int page index and a task flag together, both required by the single constructor and
 * changeable later through setters; the index gets no range check.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class JumpTaskEventBus implements Serializable {

    private int pageIndex;
    private boolean isTask;

    public JumpTaskEventBus(int pageIndex, boolean isTask) {
        this.pageIndex = pageIndex;
        this.isTask = isTask;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isTask() {
        return isTask;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTask(boolean task) {
        isTask = task;
    }
}
