package com.chad.library.adapter.base.entity

/**
 * 多种布局item的接口
 */
interface MultiItem {
    /**
     * 布局类型
     */
    val itemType: Int
}
