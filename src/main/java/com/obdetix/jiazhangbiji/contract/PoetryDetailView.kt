/*
 * Extends BaseView with showLoading and hideLoading hooks and a callback that receives a nullable
 * PoetryDetailBean.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.PoetryDetailBean

interface PoetryDetailView : BaseView {

    fun showLoading()

    fun hideLoading()

    fun showPoetryDetail(poetryDetailBean: PoetryDetailBean?)
}
