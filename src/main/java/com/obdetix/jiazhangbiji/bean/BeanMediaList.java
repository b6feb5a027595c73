package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * One picture (type 1) or video (type 2) of a long review; a video has its poster in url and
 * the clip in videoUrl. The type is the item type in multi-type lists.
 */
public class BeanMediaList implements Serializable, MultiItemEntity {

    private int type;
    private String url;
    private String videoUrl;

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
