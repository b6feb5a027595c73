/*
 * Extends BaseView with a callback for a nullable QueryBookBean and a pair of hooks to show and
 * hide loading.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.QueryBookBean

interface QueryBookView : BaseView {

    fun showQueryBook(queryBookBean: QueryBookBean?)

    fun showLoading()

    fun hideLoading()
}
