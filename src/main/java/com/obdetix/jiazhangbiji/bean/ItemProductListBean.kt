package com.obdetix.jiazhangbiji.bean

import java.io.Serializable

/**
 * 产品列表
 */
data class ItemProductListBean(
    val avgRatings: Float,
    val productId:String,
    val productLogo: String,
    val productName: String,
    val reviewInfo: ItemProductReviewBean,
    val shortDescr: String,
    val ageRange: String,
    val totalReviewNum: String
) : Serializable
