/*
 * Shows a centered dialog that back press and outside touches cannot close. Its cancel button
 * dismisses it, and its OK button forwards the click to a listener set through setOkListener.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction

class TwoButtonDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    //========================== Listeners ==========================//

    private var okListener: View.OnClickListener? = null

    //========================== Setters ==========================//

    fun setOkListener(mOnClickListener: View.OnClickListener) {
        okListener = mOnClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_report_book_one)

        setCancelable(false)
        setCanceledOnTouchOutside(false)

        //****************** 取消按钮 ******************//
        val cancelButton = findViewById<TextView>(R.id.dialog_cancel_btn)
        setOnClickAction(cancelButton) { dismiss() }

        //****************** 确定按钮 ******************//
        val okButton = findViewById<TextView>(R.id.dialog_ok_btn)
        // OK never dismisses on its own, so the listener decides whether to close the dialog. With
        // no listener, the tap is ignored.
        setOnClickAction(okButton) {
            if (okListener != null) {
                // The OK button is looked up again and passed in as the clicked view, matching the
                // View.OnClickListener contract.
                okListener!!.onClick(findViewById<TextView>(R.id.dialog_ok_btn))
            }
        }
    }

}
