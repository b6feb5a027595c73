package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One line of the product broadcast: who just reviewed which product.
 */
public class ProductBroadcastBean implements Serializable {

    /** 1 a long review (id is its review id), 2 a short review of the product productId. */
    private int objType;
    private String id;
    private String productId;
    private String userNick;
    private String productName;

    public int getObjType() {
        return objType;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
