/*
 * A centered dialog lists children for selection and offers an add action; a tap outside does not
 * close it. Callers should fill the list with setChildren and set a listener before showing it.
 * onCreate reads the list once to choose one or two grid columns and to hide the add button at
 * five or more entries. Item taps and the add button report to the listener, then dismiss.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.ChildSelectAdapter
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction

/**
 * 儿童信息选择弹窗
 */
class ChildrenDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {
    /**
     * setChildren replaces the contents of this list, not the reference, so the adapter built in
     * setupViews keeps reading this same list.
     */
    private val children: ArrayList<BeanChildInfo> = ArrayList()
    private var listener: ChildSelectListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_children)
        setCanceledOnTouchOutside(false)
        setupViews()
    }

    private fun setupViews() {
        findViewById<ImageView>(R.id.dialog_close).setOnClickAction {
            dismiss()
        }
        // Setup RecyclerView
        val layoutManager = if (children.size > 1) {
            // For example, three children give two columns, while one or zero children give a
            // single column.
            GridLayoutManager(context, 2)
        } else {
            GridLayoutManager(context, 1)
        }
        findViewById<RecyclerView>(R.id.dialog_rlv).layoutManager = layoutManager

        // Setup add button visibility
        findViewById<TextView>(R.id.dialog_child_add).visibility =
            if (children.size >= 5) View.GONE else View.VISIBLE

        // Setup adapter
        val adapter = ChildSelectAdapter(children).apply {
            // With no listener set, a tap does nothing and the dialog stays open; position indexes
            // the same list the adapter was given.
            setOnItemClickListener { _, _, position ->
                listener?.let {
                    it.onChildSelected(children[position])
                    dismiss()
                }
            }
        }
        findViewById<RecyclerView>(R.id.dialog_rlv).adapter = adapter

        // Setup add click
        findViewById<TextView>(R.id.dialog_child_add).setOnClickAction {
            listener?.onAddClicked()
            // Unlike an item tap, this dismisses even when no listener is set.
            dismiss()
        }
    }

    interface ChildSelectListener {
        fun onChildSelected(child: BeanChildInfo)
        fun onAddClicked()
    }

    fun getChildren(): ArrayList<BeanChildInfo> = children

    fun getListener(): ChildSelectListener? = listener

    /**
     * Copies the given entries; column count and add-button visibility are computed only when the
     * dialog is created.
     */
    fun setChildren(children: ArrayList<BeanChildInfo>) {
        this.children.clear()
        this.children.addAll(children)
    }

    fun setListener(listener: ChildSelectListener?) {
        this.listener = listener
    }
}
