/*
 * Minimal product reference made of three strings: id, logo and name, each null until set.
 * ProductDetailReviewsBean and ProductLongReviews carry the same three fields inline.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class ProductInfoBean implements Serializable {

    private String productId;
    private String productLogo;
    private String productName;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
