package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * Carries no data: posted when a short review has been published.
 */
public class ShortReviewEventBus implements Serializable {
}
