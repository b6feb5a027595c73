/*
 * A single shared creator that returns a new BannerPageHolder on every createHolder call.
 */
package com.obdetix.jiazhangbiji.adapter

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.obdetix.jiazhangbiji.view.BannerPageHolder

object PageViewFactory: CBViewHolderCreator<BannerPageHolder> {
    override fun createHolder(): BannerPageHolder {
        return BannerPageHolder()
    }
}
