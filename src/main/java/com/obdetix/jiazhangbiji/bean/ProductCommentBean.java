/*
 * Pairs a LongReviewInfoBean, a ProductComBean and a product id with an int type code. It
 * implements MultiItemEntity so a multi-type adapter from the BaseRecyclerViewAdapterHelper
 * library can read that code through getItemType.
 */
package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ProductCommentBean implements Serializable, MultiItemEntity {
    private int dataType;
    private LongReviewInfoBean longReviewInfoBean;
    private ProductComBean productComBean;
    private String productId;

    /**
     * Returns dataType, which is 0 until setDataType runs. Nothing checks that the code matches
     * which bean field is filled.
     */
    @Override
    public int getItemType() {
        return dataType;
    }

    public LongReviewInfoBean getLongReviewInfoBean() {
        return this.longReviewInfoBean;
    }

    public ProductComBean getProductComBean() {
        return this.productComBean;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setLongReviewInfoBean(LongReviewInfoBean longReviewInfoBean) {
        this.longReviewInfoBean = longReviewInfoBean;
    }

    public void setProductComBean(ProductComBean productComBean) {
        this.productComBean = productComBean;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
