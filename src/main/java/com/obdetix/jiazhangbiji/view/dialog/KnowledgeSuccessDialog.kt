/*
 * Shows a confirmation that names a child. Both close and OK dismiss it, but only OK notifies the
 * listener.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import kotlinx.android.synthetic.main.dialog_knowledge_sueccess.*

class KnowledgeSuccessDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    var name: String = ""

    // bindViews copies name into the view only once, in onCreate, so this must be called before
    // the first show() to take effect.
    fun setChildName(mName: String) {
        name = mName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_knowledge_sueccess)
        setCanceledOnTouchOutside(false)

        bindViews()
    }

    var listener: OnConfirmListener? = null

    private fun bindViews() {
        dialog_child_name.text = name

        dialog_close.setOnClickAction {
            dismiss()
        }
        dialog_ok_btn.setOnClickAction {
            listener?.onConfirm()
            dismiss()
        }


    }
    interface OnConfirmListener {
        fun onConfirm()
    }
}
