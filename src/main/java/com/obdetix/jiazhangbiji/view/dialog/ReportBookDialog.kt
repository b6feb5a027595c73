package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import com.obdetix.jiazhangbiji.R

class ReportBookDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_report_book)
        // Neither back nor an outside touch closes this dialog; its OK button does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.ok_btn).setOnClickListener { dismiss() }
    }
}
