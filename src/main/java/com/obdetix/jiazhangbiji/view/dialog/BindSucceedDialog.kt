/*
 * Shows a centered dialog with two buttons that report the choice through listener and then close
 * it.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.ext.onClick

class BindSucceedDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_succeed)
        // Only outside touches are blocked; the back key still cancels, and then listener is not
        // called.
        setCanceledOnTouchOutside(false)


        val tvCancel: TextView = findViewById(R.id.dialog_invite_cancel)
        tvCancel.onClick {
            // 0 stands for the cancel button and 1 for OK; listener may be null, and then the tap
            // only closes the dialog.
            listener?.onClick(0)
            dismiss()
        }
        val tvOk: TextView = findViewById(R.id.dialog_invite_ok)
        tvOk.onClick {
            listener?.onClick(1)
            dismiss()
        }

    }

    var listener: OnInviteClickListener? = null

    interface OnInviteClickListener {
        fun onClick(position: Int)
    }

}
