/*
 * Two int counters, productCount and productReviewCount, which ProductHomeBean holds as its
 * navTitle. Both read 0 until set and nothing checks them.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

public class ProductNavTitleBean implements Serializable {

    private int productCount;
    private int productReviewCount;

    public int getProductCount() {
        return productCount;
    }

    public int getProductReviewCount() {
        return productReviewCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public void setProductReviewCount(int productReviewCount) {
        this.productReviewCount = productReviewCount;
    }
}
