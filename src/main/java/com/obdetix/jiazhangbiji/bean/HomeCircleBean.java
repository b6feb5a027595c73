package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * The circle section of the home top area (homeCircle in HomeTopBean). No caller reads a
 * field of it.
 */
public class HomeCircleBean implements Serializable {
}
