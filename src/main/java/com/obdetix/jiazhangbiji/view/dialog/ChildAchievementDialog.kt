/*
 * Shows a centered dialog, which an outside touch does not close, listing child avatars in a grid
 * and reports the tapped child to a listener. Callers fill the list with setChildInfos before the
 * dialog is first shown. onCreate reads the list's size to pick the column count and passes the
 * list to the adapter.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ChildAvatarAdapter
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction

class ChildAchievementDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {
    interface OnChildSelectedListener {
        fun onChildSelected(childInfo: BeanChildInfo)
    }

    var listener: OnChildSelectedListener? = null

    val childInfos = arrayListOf<BeanChildInfo>()

    /**
     * Clears and refills the existing list instead of replacing it, so the val reference passed to
     * the adapter stays the same object.
     */
    fun setChildInfos(childInfos: ArrayList<BeanChildInfo>) {
        this.childInfos.clear()
        this.childInfos.addAll(childInfos)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_children_achievement)
        setCanceledOnTouchOutside(false)

        setupViews()
    }

    private fun setupViews() {
        setOnClickAction(findViewById<ImageView>(R.id.dialog_close)) { dismiss() }

        // The column count is fixed when the dialog is created. For example, three children give
        // two columns, while a single child or an empty list gives one.
        if (childInfos.size > 1) {
            findViewById<RecyclerView>(R.id.dialog_rlv).layoutManager = GridLayoutManager(context, 2)
        } else {
            findViewById<RecyclerView>(R.id.dialog_rlv).layoutManager = GridLayoutManager(context, 1)
        }
        val adapter = ChildAvatarAdapter(childInfos)
        findViewById<RecyclerView>(R.id.dialog_rlv).adapter = adapter

        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // With no listener set, a tap does nothing and the dialog stays open. Otherwise
                // the child at the tapped position is reported first and the dialog then closes.
                listener?.let {
                    it.onChildSelected(childInfos[position])
                    dismiss()
                }
            }
        })
    }
}
