/*
 * Hosts a captcha web view that is created elsewhere, inside a container looked up when the
 * dialog's layout is set.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.ishumei.sdk.captcha.SmCaptchaWebView
import com.obdetix.jiazhangbiji.R

class CaptchaDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {
    var container: LinearLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_login_slider)
        container = findViewById<View>(R.id.ll_content_cm) as LinearLayout
    }

    /**
     * Clears the container before adding the view, so only one captcha is shown at a time. Before
     * onCreate has run, container is null and the call does nothing.
     */
    fun addCaptchaView(view: SmCaptchaWebView?) {
        if (container != null) {
            container?.removeAllViews()
            container?.addView(view)
        }

    }
}
