/*
 * Extends BaseView with a callback that delivers a BeanToken, plus a pair of no-argument hooks to
 * show and hide loading.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.BeanToken

interface TokenView : BaseView {

    /**
     * tokenBean may be null.
     */
    fun showToken(tokenBean: BeanToken?)

    fun showLoading()

    fun hideLoading()
}
