/*
 * Carries one page of an achievement's items together with the current page and the total page
 * count. A caller compares the two counts to tell whether more pages remain.
 */
package com.obdetix.jiazhangbiji.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the items of an achievement (getAchievementItemList).
 */
public class AchievementItemListBean implements Serializable {

    private int currentPage;
    private int totalPage;
    private ArrayList<AchievementItemInfo> list;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public ArrayList<AchievementItemInfo> getList() {
        return list;
    }
}
