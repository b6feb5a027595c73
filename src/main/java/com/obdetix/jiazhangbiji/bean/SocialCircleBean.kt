package com.obdetix.jiazhangbiji.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

/**
 * A social circle (圈子) a note can be published in.
 *
 * itemType is the row kind in the circle list: 1 first joined circle, 2 first recommended one
 * after joined ones, 3 first recommended one with none joined, 0 any other. Kotlin, because callers
 * assign itemType, which MultiItemEntity declares as a property.
 */
class SocialCircleBean(override var itemType: Int = 0) : MultiItemEntity, Serializable {

    var circleId: String? = null

    var circleName: String? = null

    var circleLogo: String? = null

    var deepLink: String? = null

    var selected: Boolean = false
}
