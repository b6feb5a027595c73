package com.obdetix.jiazhangbiji.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;

/**
 * One row of the growth handbook list. The page adds marker rows by itemType (1 header, 2 no
 * entries yet, 3 footer) around the knowledge entries of the reply.
 */
public class GrowthHandbookItemBean implements Serializable, MultiItemEntity {

    private int itemType;

    public GrowthHandbookItemBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
