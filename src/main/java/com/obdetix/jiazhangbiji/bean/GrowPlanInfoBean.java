/*
 * Carries one growth plan's display data as independent fields, each with a getter and a setter
 * that store or return it unchanged; nothing ties one field to another, so they can be filled in
 * any order.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One growth plan: its banner, its page (title, background, html content, the knowledge it
 * belongs to, who shared it) and the deep link of its circle.
 */
public class GrowPlanInfoBean implements Serializable {

    /**
     * Being an int, the id reads 0 until setGrowPlanId is called, so 0 cannot tell an unset id
     * from a real one.
     */
    private int growPlanId;
    /**
     * Every String field from here down is null until its setter runs, and readers get that null
     * back as is.
     */
    private String bannerImg;
    private String title;
    private String subTitle;
    private String knowledgeTitle;
    private String bgImg;
    /**
     * Kept as the raw text it was given; the getter does no parsing or escaping, so whoever shows
     * it decides how the markup is handled.
     */
    private String content;
    private String shareNick;
    private String shareHeadImg;
    private String circleDeepLink;

    public int getGrowPlanId() {
        return growPlanId;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getKnowledgeTitle() {
        return knowledgeTitle;
    }

    public String getBgImg() {
        return bgImg;
    }

    public String getContent() {
        return content;
    }

    public String getShareNick() {
        return shareNick;
    }

    public String getShareHeadImg() {
        return shareHeadImg;
    }

    public String getCircleDeepLink() {
        return circleDeepLink;
    }

    public void setGrowPlanId(int growPlanId) {
        this.growPlanId = growPlanId;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setKnowledgeTitle(String knowledgeTitle) {
        this.knowledgeTitle = knowledgeTitle;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setShareNick(String shareNick) {
        this.shareNick = shareNick;
    }

    public void setShareHeadImg(String shareHeadImg) {
        this.shareHeadImg = shareHeadImg;
    }

    public void setCircleDeepLink(String circleDeepLink) {
        this.circleDeepLink = circleDeepLink;
    }
}
