package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One growth record entry of a child (growthList in BeanChildInfo). No caller reads a field
 * of it.
 */
public class GrowthInfoBean implements Serializable {
}
