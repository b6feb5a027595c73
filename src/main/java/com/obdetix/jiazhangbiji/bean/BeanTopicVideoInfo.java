/*
 * Carries a topic-square video's thumbnail URL and playable URL as plain getter and setter pairs,
 * with no checks on either value.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * 话题广场-视频信息类
 */
public class BeanTopicVideoInfo implements Serializable {

    /**
     * Both strings stay null until they are set.
     */
    private String videoThumbUrl;
    private String videoUrl;

    public String getVideoThumbUrl() {
        return videoThumbUrl;
    }

    public void setVideoThumbUrl(String videoThumbUrl) {
        this.videoThumbUrl = videoThumbUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
