/*
 * Lets the user pick one BeanUserInfo from a list and confirm it. setUserList copies the caller's
 * users into the list the adapter shows; a row tap marks that row with isSelect 1, clears the rest
 * and remembers it in selected, and the confirm button passes selected to listener before closing.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.SelectIdListAdapter
import com.obdetix.jiazhangbiji.bean.BeanUserInfo
import com.obdetix.jiazhangbiji.utils.ext.onClick

class SelectIdDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_id)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        initViews()

    }

    /**
     * The lazily built adapter wraps this same list instance, so it is filled in place rather than
     * replaced.
     */
    private var users = ArrayList<BeanUserInfo>()
    private var selected: BeanUserInfo? = null
    private val adapter by lazy { SelectIdListAdapter(users) }

    private fun initViews() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<RecyclerView>(R.id.rv_per_list).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_per_list).layoutManager = LinearLayoutManager(context)

        // The loop writes isSelect on every user, so exactly one row is marked after a tap.
        adapter.setOnItemClickListener { adapter, view, position ->
            for (i in 0 until users.size) {
                if (i == position) {
                    users[i].isSelect = 1
                    selected = users[i]
                } else {
                    users[i].isSelect = 0
                }
            }
            adapter.notifyDataSetChanged()
        }

        findViewById<TextView>(R.id.tv_true).onClick {
            // With no tap yet, or a picked user whose userId is null or empty, nothing is
            // reported, yet the dialog still closes.
            if (!selected?.userId.isNullOrEmpty()){
                listener?.onSelected(selected!!)
            }
            dismiss()
        }
    }

    var listener: OnIdSelectedListener? = null

    interface OnIdSelectedListener {
        fun onSelected(user : BeanUserInfo)
    }

    fun setUserList(list: ArrayList<BeanUserInfo>) {
        // Passing the dialog's own list back skips clear(), which would otherwise empty it before
        // addAll.
        if (list !== users) {
            users.clear()
            users.addAll(list)
        }
        adapter.notifyDataSetChanged()
    }
}
