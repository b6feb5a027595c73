/*
 * A singleton popup dismiss listener holding a nested LogCallback, which turns any value it
 * receives into an app toast.
 */
package com.obdetix.jiazhangbiji.adapter

import android.widget.PopupWindow
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.view.popup.callback.ValueCallback2

object DismissListener : PopupWindow.OnDismissListener {
    object LogCallback : ValueCallback2 {
        override fun accept(o: Any?) {
            // A null value still produces a toast, because toString on a null Any? gives the text
            // null.
            ToastUtils.showAppToast(o.toString())
        }

    }

    override fun onDismiss() {
        // 点击其他区域，popWindow关闭时的逻辑可以写在这里
        val callback: ValueCallback2 = LogCallback
    }
}
