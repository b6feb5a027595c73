/*
 * Holds one circle plan: display text and links (title, desc, buttonText, picUrl, deepLink,
 * buttonDeepLink), progress values, an int planStatus, and two lists of JoinContentBean and
 * NoticeTitleBean. Every accessor stores or returns its field unchanged. Numbers such as goldNums,
 * planCurrentStep and planTotalCycle are kept as text, so any progress math belongs to the caller.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class CirclePlanBean implements Serializable {

    /**
     * buttonDeepLink and deepLink are independent fields, and neither falls back to the other when
     * it is null.
     */
    private String buttonDeepLink;
    private String buttonText;
    private String deepLink;
    private String desc;
    /**
     * Text, not an int, so a value like "20" must be parsed before it can be used in arithmetic.
     */
    private String goldNums;
    private String picUrl;
    /**
     * To show progress, parse both strings. For example, "3" and "7" become 3 and 7, which gives
     * 3/7. Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    private String planCurrentStep;
    private String planTotalCycle;
    private String title;
    /**
     * Unlike the progress fields, this one is an int, so an unset value reads as 0.
     */
    private int planStatus;
    /**
     * Either list may be null when it was never set; no empty default is created.
     */
    private List<JoinContentBean> joinList;
    private List<NoticeTitleBean> noticeList;

    public String getButtonDeepLink() {
        return buttonDeepLink;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDesc() {
        return desc;
    }

    public String getGoldNums() {
        return goldNums;
    }

    public List<JoinContentBean> getJoinList() {
        return joinList;
    }

    public List<NoticeTitleBean> getNoticeList() {
        return noticeList;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPlanCurrentStep() {
        return planCurrentStep;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public String getPlanTotalCycle() {
        return planTotalCycle;
    }

    public String getTitle() {
        return title;
    }

    public void setButtonDeepLink(String buttonDeepLink) {
        this.buttonDeepLink = buttonDeepLink;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setGoldNums(String goldNums) {
        this.goldNums = goldNums;
    }

    public void setJoinList(List<JoinContentBean> joinList) {
        this.joinList = joinList;
    }

    public void setNoticeList(List<NoticeTitleBean> noticeList) {
        this.noticeList = noticeList;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPlanCurrentStep(String planCurrentStep) {
        this.planCurrentStep = planCurrentStep;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public void setPlanTotalCycle(String planTotalCycle) {
        this.planTotalCycle = planTotalCycle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
