/*
 * Shows a non-cancelable popup whose image is read from a file stored under the app's external
 * "pop" directory, and turns a tap on that image into deep-link navigation. The caller registers a
 * PopupClickListener and then calls showConfig with a PopupWindowConfigBean. The close button and
 * the image tap each notify the listener before dismissing.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.PopupWindowConfigBean
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.BitmapUtils2
import com.obdetix.jiazhangbiji.utils.FileUtils
import com.obdetix.jiazhangbiji.utils.UriRouter
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import java.io.File
import java.util.HashMap
import kotlinx.android.synthetic.main.dialog_get_home.*
import pl.droidsonroids.gif.GifImageView

class HomePopupDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    private var listener: PopupClickListener? = null

    interface PopupClickListener {
        fun onCloseClick()
        fun onPopupClick()
    }

    fun setOnPopupClickListener(mOnClickListener: PopupClickListener) {
        listener = mOnClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_get_home)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setupViews()
    }

    private fun setupViews() {
        dialog_get_home_close.setOnClickAction {
            listener?.onCloseClick()
            dismiss()
        }
    }

    /**
     * Uses views from the layout, so it needs onCreate to have run; call it after show().
     */
    fun showConfig(config: PopupWindowConfigBean) {
        // The path is the "pop" external directory plus the file name that FileUtils derives from
        // picUrl. If the load yields null, the image view is left without a bitmap.
        val bitmap: Bitmap? = BitmapUtils2.loadBitmap(context.getExternalFilesDir("pop").toString() + File.separator + FileUtils.urlToFileName(config.picUrl))
        (dialog_get_home_gif as GifImageView).setImageBitmap(bitmap)
        dialog_get_home_gif.setOnClickAction {
            listener?.onPopupClick()
            val hashMap= HashMap<String,Any>()
            // The config's sort value goes into the click event's parameters.
            hashMap["sort"]=config.sort
            Analytics.onUmengEventObject(context,"click_propWin", hashMap)
            val uri = Uri.parse(config.deepLink)
            // Routing to the deep link happens before dismiss(), with the image view passed along
            // to UriRouter.
            UriRouter.openUri(context, dialog_get_home_gif, uri)
            dismiss()
        }
    }
}
