package com.obdetix.jiazhangbiji.adapter.mineadmin

/**
 * description ：成长记录日期
 */
val GrowthDateAdapterProvider = {
    GrowthRecordDateAdapter()
}
