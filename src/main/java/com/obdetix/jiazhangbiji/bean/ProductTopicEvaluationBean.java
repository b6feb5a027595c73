package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * A topic, news or evaluation entry of a product detail. No caller reads a field of it yet.
 */
public class ProductTopicEvaluationBean implements Serializable {
}
