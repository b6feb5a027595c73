/*
 * Holds one impression tag as an id, a name and a selected flag that starts false. The same type
 * serves for the tags offered in ProductTagsBean and for the tagList a short review sends.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One impression tag of a product; selected marks the tags the user picked.
 */
public class TagInfoBean implements Serializable {

    private String tagId;
    private String tagName;
    private boolean selected;

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
