/*
 * Extends BaseView with a loading hook and a callback that receives a non-null ArrayList of
 * CategoryBean items.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.CategoryBean

interface CategoryView : BaseView {

    fun showCategories(categoryList: ArrayList<CategoryBean>)

    fun showLoading()
}
