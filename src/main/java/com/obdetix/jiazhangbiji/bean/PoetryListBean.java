package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v1/app_sign/search_poetry. No caller reads a field of it yet.
 */
public class PoetryListBean implements Serializable {
}
