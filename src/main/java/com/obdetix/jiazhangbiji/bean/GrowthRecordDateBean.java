package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One day cell of the clock-in calendar. The flags are 1 for yes: the day is in the month
 * shown, is today, has a clock-in.
 */
public class GrowthRecordDateBean implements Serializable {

    private String day;
    private int isThisMonth;
    private int isToday;
    private int isClock;

    public String getDay() {
        return day;
    }

    public int getIsThisMonth() {
        return isThisMonth;
    }

    public int getIsToday() {
        return isToday;
    }

    public int getIsClock() {
        return isClock;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setIsThisMonth(int isThisMonth) {
        this.isThisMonth = isThisMonth;
    }

    public void setIsToday(int isToday) {
        this.isToday = isToday;
    }

    public void setIsClock(int isClock) {
        this.isClock = isClock;
    }
}
