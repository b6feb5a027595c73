package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The answer of app_v1/app_sign/suit_book_detail. No caller reads a field of it yet.
 */
public class SuitBookDetailBean implements Serializable {
}
