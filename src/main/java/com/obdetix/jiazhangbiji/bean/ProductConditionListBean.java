package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v2/product/conditions. No caller reads a field of it yet.
 */
public class ProductConditionListBean implements Serializable {
}
