package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * A review menu entry of a product detail. No caller reads a field of it yet.
 */
public class ProductDetailCategoryBean implements Serializable {
}
