package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The home page config (getHomeConfig), kept as JSON under "home_config" to fall back on:
 * the open-screen switch and the floating icons and pop-up windows to show.
 */
public class HomeConfigBean implements Serializable {

    private int openScreenSwitch;
    private ArrayList<PopupWindowConfigBean> floatIcon;
    private ArrayList<PopupWindowConfigBean> propWin;

    public int getOpenScreenSwitch() {
        return openScreenSwitch;
    }

    public ArrayList<PopupWindowConfigBean> getFloatIcon() {
        return floatIcon;
    }

    public ArrayList<PopupWindowConfigBean> getPropWin() {
        return propWin;
    }

    public void setOpenScreenSwitch(int openScreenSwitch) {
        this.openScreenSwitch = openScreenSwitch;
    }

    public void setFloatIcon(ArrayList<PopupWindowConfigBean> floatIcon) {
        this.floatIcon = floatIcon;
    }

    public void setPropWin(ArrayList<PopupWindowConfigBean> propWin) {
        this.propWin = propWin;
    }
}
