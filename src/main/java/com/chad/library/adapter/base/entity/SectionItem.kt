/*
 * Marks list items as group headers or ordinary rows; itemType is derived from isHeader, so
 * implementers only supply that check.
 */
package com.chad.library.adapter.base.entity

/**
 * 组的item的接口
 */
interface SectionItem : MultiItem {

    companion object {
        const val HEADER_TYPE: Int = -99
        const val DEFAULT_TYPE: Int = -100
    }

    /**
     * @return 是否为组头
     */
    fun isHeader(): Boolean

    /**
     * @return 布局类型
     */
    override val itemType: Int
        get() {
            if (isHeader()) {
                return HEADER_TYPE
            }
            return DEFAULT_TYPE
        }
}
