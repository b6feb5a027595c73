/*
 * Extends BaseView with two callbacks that both take a non-null HomeConfigBean: one named for
 * showing the config and one for an update.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.HomeConfigBean

interface HomeConfigView : BaseView {

    fun showHomeConfig(configBean: HomeConfigBean)

    fun showHomeConfigUpdate(configBeanUpdate: HomeConfigBean)
}
