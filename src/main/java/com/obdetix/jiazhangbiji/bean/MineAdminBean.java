package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v1/home/personHomepageInfo. No caller reads a field of it yet.
 */
public class MineAdminBean implements Serializable {
}
