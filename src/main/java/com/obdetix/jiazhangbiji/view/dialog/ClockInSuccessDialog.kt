/*
 * Shows a centered dialog reporting a clock-in count, with a close button and an optional confirm
 * action; it cannot be canceled by Back or by touching outside. Its views are wired once in
 * onCreate, so clickListener has to be assigned before the dialog is first shown.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.PushEventBus
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ext.setOnClick
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import kotlinx.android.synthetic.main.dialog_clock_in_succee.*
import org.greenrobot.eventbus.EventBus

class ClockInSuccessDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    var clickListener: View.OnClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_clock_in_succee)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setupViews()
    }

    fun setCount(count: Int) {
        // Reads a view that exists only after onCreate has run, so call this after show(); a count
        // of 5 displays "5".
        dialog_clock_in_count.text = count.toString()
    }

    override fun show() {
        super.show()
        // Logs the display event on every show(), including repeated shows of the same instance.
        Analytics.initZhuge(context, "打卡成功弹层展现")
    }

    private fun setupViews() {
        dialog_clock_in_close.setOnClickAction { dismiss() }
        // The confirm button is wired only when a listener exists, and PushEventBus is posted at
        // that point, during view setup rather than on a click.
        if (null != clickListener) {
            dialog_clock_in_ok.setOnClick(clickListener!!)
            EventBus.getDefault().post(PushEventBus())
        }
    }

}
