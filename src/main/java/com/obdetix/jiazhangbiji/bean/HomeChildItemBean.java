package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One entry of the home page's child knowledge section (childKnowledge in HomeTopBean). No
 * caller reads a field of it.
 */
public class HomeChildItemBean implements Serializable {
}
