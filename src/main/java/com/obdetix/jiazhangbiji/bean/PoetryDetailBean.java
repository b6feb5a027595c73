package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v1/app_sign/poetry_detail: the poem (name, author, cover, clock-in count and
 * children) and its text.
 */
public class PoetryDetailBean implements Serializable {

    private String content;
    private PoetryInfoBean poetryInfo;

    public String getContent() {
        return content;
    }

    public PoetryInfoBean getPoetryInfo() {
        return poetryInfo;
    }
}
