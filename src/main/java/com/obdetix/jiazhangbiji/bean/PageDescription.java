package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * There are only getters and no constructor taking values, so fields are set only by direct field
 * writes such as reflection or deserialization.
 */
public class PageDescription implements Serializable {
    /**
     * Both sizes read 0 when none was sent.
     */
    private int imageSizeW;//	否	int整型	html标签中存在image和video的话，会回传图像尺寸
    private String contentType;//	否	String字符串	文章类型，article为文章
    private String createTime;//否	String字符串	创建时间
    private int imageSizeH;//否	int整型	同上
    private String summary;//	否	String字符串	文章简介
    private String platform;//	否	String字符串	课程标签或名称
    private String url;//否	String字符串	原平台url
    private String videoCover;//	否	String字符串	视频封面图

    public String getContentType() {
        return contentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getImageSizeH() {
        return imageSizeH;
    }

    public int getImageSizeW() {
        return imageSizeW;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSummary() {
        return summary;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoCover() {
        return videoCover;
    }
}
