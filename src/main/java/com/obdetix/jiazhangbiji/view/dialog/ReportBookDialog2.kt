/*
 * Shows a centered confirmation dialog that closes only through its OK button, which notifies an
 * optional listener and then dismisses.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction

class ReportBookDialog2(context: Context) : Dialog(context, R.style.dialog_common_center) {

    //========================== Callbacks ==========================//

    private var listener: OnConfirmListener? = null


    /**
     * Set the listener.
     */
    fun setListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_report_book)

        // Back press and outside touches are both disabled, which leaves the OK button as the
        // single way to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        val okButton = findViewById<TextView>(R.id.ok_btn)
        setOnClickAction(okButton) {
            // The listener runs before dismiss. With no listener, the tap just closes the dialog.
            listener?.onConfirm()
            dismiss()
        }

    }

    /**
     * The ok listener
     */
    interface OnConfirmListener {
        /**
         * On confirm
         */
        fun onConfirm()
    }

}
