/*
 * Presents a non-cancelable list of recommended users and lets the user follow the selected ones
 * with one tap. setUsers feeds the adapter, but the adapter is created in onCreate, so users
 * passed before the first show() are dropped by the safe call. When the follow-all button is
 * tapped, entries whose isFollow is set are collected, and their ids are handed to
 * FollowAllListener as a JSON array string. Showing the dialog and tapping the button also log
 * analytics events.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.adapter.FollowDialogAdapter
import com.obdetix.jiazhangbiji.bean.LoginFollowUserBean
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ObjectUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import kotlinx.android.synthetic.main.dialog_follower.*

class FollowRecommendDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {

    private var adapter: FollowDialogAdapter? = null

    private var followAllListener: FollowAllListener? = null

    interface FollowAllListener {
        fun onFollowAll(userIds: String)
    }

    fun setUsers(users: List<LoginFollowUserBean>?) {
        // Does nothing until initViews has created the adapter, so call this after show().
        adapter?.setList(users)
    }

    fun setOnFollowAllListener(mOnClickListener: FollowAllListener) {
        followAllListener = mOnClickListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_follower)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initViews()
    }

    private fun initViews() {
        //关闭
        dialog_clock_in_close.setOnClickAction { dismiss() }
        //一键关注
        ok_btn.setOnClickAction {
            Analytics.onUmengEvent(context, "click_followall")
            val idList =mutableListOf<String>()
            // If the adapter is null or its data is empty, the listener is not called, although
            // the tap is still logged.
            if (ObjectUtils.isNotEmpty(adapter?.data)) {
                for (item in adapter!!.data) {
                    if (item.isFollow) {
                        idList.add(item.userId)
                    }
                }
                // For example, two checked users with ids a and b produce ["a","b"]. If none are
                // checked but the list is non-empty, the listener still receives "[]".
                val result = Gson().toJson(idList)
                followAllListener?.onFollowAll(result)
            }
            Analytics.initZhuge(context, "推荐关注弹层点击一键关注")
        }
        //列表
        dialog_follower_rlv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A fresh adapter is created on each onCreate, so it starts with an empty list until
        // setUsers is called.
        adapter = FollowDialogAdapter(context)
        dialog_follower_rlv.adapter = adapter
    }

    override fun show() {
        super.show()
        Analytics.onUmengEvent(context, "alert_recommendpeople")
        Analytics.initZhuge(context, "推荐关注弹层")
    }
}
