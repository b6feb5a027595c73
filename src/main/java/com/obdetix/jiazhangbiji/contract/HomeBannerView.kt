/*
 * Extends BaseView with loading hooks and two data callbacks. The first takes
 * SlideBar.SlideBarItem entries alongside a list of ProductListBean labels. The second takes a
 * list of BeanBannerInfo banners. All three lists are non-null.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.BeanBannerInfo
import com.obdetix.jiazhangbiji.bean.ProductListBean
import com.obdetix.jiazhangbiji.view.widget.SlideBar

interface HomeBannerView : BaseView {

    fun showHomeSlides(sliders: ArrayList<SlideBar.SlideBarItem>, labels: ArrayList<ProductListBean>)

    fun showLoading()

    fun hideLoading()

    fun showBanners(banners: ArrayList<BeanBannerInfo>)
}
