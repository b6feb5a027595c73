package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A month calendar of clock-ins: its title and its day cells.
 */
public class GrowthRecordCalendarBean implements Serializable {

    private String date;
    private List<GrowthRecordDateBean> days;

    public String getDate() {
        return date;
    }

    public List<GrowthRecordDateBean> getDays() {
        return days;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDays(List<GrowthRecordDateBean> days) {
        this.days = days;
    }
}
