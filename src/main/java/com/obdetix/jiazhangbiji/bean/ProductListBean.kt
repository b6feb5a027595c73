package com.obdetix.jiazhangbiji.bean

import com.chad.library.adapter.base.entity.SectionEntity
import java.io.Serializable

/**
 * One product of the product list, or a section header of it (isHeader true, header its kind:
 * 1 "大家都在评价", 2 and 3 "全部评价"). position is the index of the first product of a letter
 * section in the flat list.
 *
 * Kotlin, because callers assign isHeader, which SectionEntity declares as a property.
 */
class ProductListBean : SectionEntity, Serializable {

    var productId: String? = null

    var productName: String? = null

    var productLogo: String? = null

    var totalReviewNum: Int = 0

    override var isHeader: Boolean = false

    var position: Int = 0

    private var headerType: Int = 0

    /** The header kind; set with setHeader(Int). */
    val header: Int
        get() = headerType

    fun setHeader(header: Int) {
        headerType = header
    }
}
