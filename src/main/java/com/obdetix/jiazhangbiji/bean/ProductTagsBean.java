/*
 * Pairs a group title with its list of TagInfoBean tags. Both start null, so a group whose tags
 * were never set returns null from getTags rather than an empty list.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of impression tags of a product (app_v1/product/tags).
 */
public class ProductTagsBean implements Serializable {

    private String title;
    private ArrayList<TagInfoBean> tags;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<TagInfoBean> getTags() {
        return tags;
    }

    public void setTags(ArrayList<TagInfoBean> tags) {
        this.tags = tags;
    }
}
