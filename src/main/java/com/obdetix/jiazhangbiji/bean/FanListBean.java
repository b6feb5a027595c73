package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One page of a user's followers (getFollowedList). It is handed on to FanListView as it is; no
 * caller reads a field of it.
 */
public class FanListBean implements Serializable {
}
