/*
 * Collects one nav title object and five lists (nav, feedData, content, button and banner), so a
 * single object carries every section.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.List;

public class ProductHomeBean implements Serializable {

    private ProductNavTitleBean navTitle;
    private List<ProductNavBean> nav;
    private List<BeanFeedData>      feedData;
    private List<ProductItemBean> content;
    /**
     * button holds ProductMoreBean entries, each a name and a deep_link string.
     */
    private List<ProductMoreBean>   button;
    private List<ProductBannerBean>   banner;
    
    /**
     * Every getter returns the stored reference, so changing a returned list changes this bean.
     * Unset sections come back null, not empty.
     */
    public List<ProductBannerBean> getBanner() {
        return banner;
    }

    public List<ProductMoreBean> getButton() {
        return button;
    }

    public List<ProductItemBean> getContent() {
        return content;
    }

    public List<BeanFeedData> getFeedData() {
        return feedData;
    }

    public List<ProductNavBean> getNav() {
        return nav;
    }

    public ProductNavTitleBean getNavTitle() {
        return navTitle;
    }

    public void setBanner(List<ProductBannerBean> banner) {
        this.banner = banner;
    }

    public void setButton(List<ProductMoreBean> button) {
        this.button = button;
    }

    public void setContent(List<ProductItemBean> content) {
        this.content = content;
    }

    public void setFeedData(List<BeanFeedData> feedData) {
        this.feedData = feedData;
    }

    public void setNav(List<ProductNavBean> nav) {
        this.nav = nav;
    }

    public void setNavTitle(ProductNavTitleBean navTitle) {
        this.navTitle = navTitle;
    }
}
