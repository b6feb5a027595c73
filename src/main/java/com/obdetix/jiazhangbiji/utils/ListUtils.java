package com.obdetix.jiazhangbiji.utils;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * Splits list into consecutive groups of size elements, in order; the last group holds what is
     * left. A null or empty list gives no groups.
     */
    public static <T> List<List<T>> splitList(List<T> list, int size) {
        List<List<T>> groups = new ArrayList<>();
        if (list == null) {
            return groups;
        }
        for (int start = 0; start < list.size(); start += size) {
            groups.add(new ArrayList<>(list.subList(start, Math.min(start + size, list.size()))));
        }
        return groups;
    }
}
