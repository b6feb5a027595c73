package com.obdetix.jiazhangbiji.view.wheel.adapter;

import java.util.List;

/**
 * Feeds a WheelView from a list; each item is shown by its toString().
 */
public class ListWheelAdapter<T> {

    private final List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return "";
    }
}
