/*
 * Invoking it calls UriRouter.openMiniProgram with both arguments null.
 */
package com.obdetix.jiazhangbiji.adapter

import com.obdetix.jiazhangbiji.utils.UriRouter

object DismissAction: Function0<Unit> {

    override fun invoke() {
        UriRouter.openMiniProgram(null, null)
    }

}
