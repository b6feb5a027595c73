package com.obdetix.jiazhangbiji.bean;

import android.view.View;
import java.io.Serializable;

/**
 * Asks the main page to start a clock-in: with a type and the view tapped, for a child, or
 * (addBtn) to open the add button's clock-in choice.
 */
public class ClockInEventBus implements Serializable {

    private boolean addBtn;
    private ClockInTypeBean clockInTypeBean;
    private View view;
    private String childId;

    public boolean isAddBtn() {
        return addBtn;
    }

    public ClockInTypeBean getClockInTypeBean() {
        return clockInTypeBean;
    }

    public View getView() {
        return view;
    }

    public String getChildId() {
        return childId;
    }

    public void setAddBtn(boolean addBtn) {
        this.addBtn = addBtn;
    }

    public void setClockInTypeBean(ClockInTypeBean clockInTypeBean) {
        this.clockInTypeBean = clockInTypeBean;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }
}
