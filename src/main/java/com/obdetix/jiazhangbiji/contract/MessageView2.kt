package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView

interface MessageView2 : BaseView {
        /**
         * tip is non-null, so callers must not pass a missing message.
         */
        fun showMessage(tip: String)
}
