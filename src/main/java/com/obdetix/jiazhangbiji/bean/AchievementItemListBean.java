package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;

/**
 * One page of the items of an achievement (getAchievementItemList). It is handed on to
 * AchievementItemListView as it is; no caller reads a field of it.
 */
public class AchievementItemListBean implements Serializable {
}
