/*
 * Wraps one list of BeanBannerInfo entries, stored and returned as the same reference; it is null
 * until set.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class BannerListBean implements Serializable {
    private List<BeanBannerInfo> bannerInfo;

    public List<BeanBannerInfo> getBannerInfo() {
        return bannerInfo;
    }

    public void setBannerInfo(List<BeanBannerInfo> bannerInfo) {
        this.bannerInfo = bannerInfo;
    }
}
