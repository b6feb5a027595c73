package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v2/product/selectRes. No caller reads a field of it yet.
 */
public class NewProductListBean implements Serializable {
}
