/*
 * Extends BaseView with a loading hook and two callbacks that each take a nullable ArrayList of
 * SocialCircleBean: one named for showing circles and one for showing more.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.SocialCircleBean

interface SocialCircleView : BaseView {

    fun showSocialCircles(socialCircles: ArrayList<SocialCircleBean>?)

    fun showMoreSocialCircles(socialCircles: ArrayList<SocialCircleBean>?)

    fun showLoading()

}
