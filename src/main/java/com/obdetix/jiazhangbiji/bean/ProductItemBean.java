/*
 * One content entry with an int type, texts (title, subTitle, desc), a deepLink string, a video
 * thumbnail URL and a list of strings. The class has getters and setters only.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class ProductItemBean implements Serializable {

    /**
     * type is a plain int with no constants defined here. An unset value reads 0, which cannot be
     * told apart from an explicit 0.
     */
    private int type;
    private String title;
    private String desc;
    private String deepLink;
    private String subTitle;
    private String videoThumbUrl;
    /**
     * staticList is returned as the stored list, not a copy, and is null until set.
     */
    private List<String> staticList;


    public String getDeepLink() {
        return deepLink;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getStaticList() {
        return staticList;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStaticList(List<String> staticList) {
        this.staticList = staticList;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }
}
