package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v1/product/tagsByRating. No caller reads a field of it yet.
 */
public class TagsByRatingBean implements Serializable {
}
