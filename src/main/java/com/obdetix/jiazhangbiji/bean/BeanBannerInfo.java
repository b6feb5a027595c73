/*
 * Holds one banner's description, id, target link, cover image and link type as plain strings with
 * getters and setters. Nothing is validated here.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class BeanBannerInfo implements Serializable {

    //banner 描述
    private String bannerContent;

    //banner id
    private String bannerId;

    //跳转连接
    private String bannerUrl;

    //封面图
    private String imgUrl;

    /**
     * The link type is a String, not an int code, so it must be compared with string equality.
     */
    private String urlType;

    public String getBannerContent() {
        return bannerContent;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setBannerContent(String bannerContent) {
        this.bannerContent = bannerContent;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
