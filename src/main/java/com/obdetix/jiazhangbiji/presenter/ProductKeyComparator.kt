/*
 * Orders map entries by String key through compareValues, with null keys first; items that are not
 * entries throw ClassCastException.
 */
package com.obdetix.jiazhangbiji.presenter

import java.util.Comparator

class ProductKeyComparator<T> : Comparator<T> {
    override fun compare(
        o1: T,
        o2: T
    ): Int {
        return compareValues(
            (o1 as Map.Entry<*, *>).key as String?,
            (o2 as Map.Entry<*, *>).key as String?
        )
    }

}
