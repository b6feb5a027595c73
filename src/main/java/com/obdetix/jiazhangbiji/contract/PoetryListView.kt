/*
 * Extends BaseView with a callback for a nullable PoetryListBean, plus hooks to show and hide
 * loading.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.PoetryListBean

interface PoetryListView: BaseView {

    fun showPoetryList(poetryListBean: PoetryListBean?)

    fun showLoading()

    fun hideLoading()
}
