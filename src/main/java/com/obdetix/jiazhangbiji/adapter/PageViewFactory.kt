package com.obdetix.jiazhangbiji.adapter

import com.bigkoo.convenientbanner.d.a
import com.obdetix.jiazhangbiji.view.BannerPageHolder

/**
 * Each call builds a new holder; no page view is shared.
 */
object PageViewFactory: a<BannerPageHolder> {
    override fun a(): BannerPageHolder {
        return BannerPageHolder()
    }
}
