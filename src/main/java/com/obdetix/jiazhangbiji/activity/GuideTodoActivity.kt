/*
 * Shows a guide page where the user must pick at least one of six recent activities before moving
 * on to the main screen. Each of the six option rows has a click handler that toggles its own slot
 * in the boolean array, a matching key in each of the two analytics maps, and the row's look
 * (selected state, checkbox, elevation). These stay in step only while every change goes through
 * those handlers. The next button sends both maps to two analytics services, stores a preference
 * flag, opens MainActivity with 0 and finishes the page.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.view.View
import com.obdetix.jiazhangbiji.MainActivity
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.utils.ext.startActivity
import kotlinx.android.synthetic.main.activity_guide_todo.*

class GuideTodoActivity : BaseActivity() {

    companion object {
        /**
         * Starts the page only when ClickUtils.isFastClick returns false for this view with 700; a
         * null context means nothing is started.
         */
        fun start(context: Context?, view: View?) {
            if (!ClickUtils.isFastClick(view, 700)) {
                context?.startActivity(GuideTodoActivity::class.java)
            }
        }
    }


    // Index i belongs to row dialog_ll_(i+1), so index 2 is row 3 with the "paino" key; the size
    // of 6 must match the number of rows.
    private var selected = Array(6) { false }
    // Umeng event parameters: a key is present, with value "1", only while its row is selected, so
    // its size equals the number of true entries in selected.
    private var map = HashMap<String,String>()
    // Zhuge event properties, kept by the same handlers in the same way as map but keyed by the
    // Chinese labels.
    private var zhugeMap = HashMap<String,Any>()

    override fun init() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_guide_todo
    }

    override fun onPageName(): String {
        return ""
    }

    override fun initData() {
    }

    override fun initView() {
    }

    // Back is ignored; the page is left through the next button only
    override fun onBackPressed() {
    }

    override fun onResume() {
        super.onResume()
        Analytics.initZhuge(this, "引导页-最近做的事")
    }


    override fun initListener() {
        tv_next.setOnClickListener {
            if (ClickUtils.isFastClick(it, 700)) return@setOnClickListener
            // find returns the first true entry, or null when all are false, and comparing with
            // true turns null into false. So this reads as "any row selected": all six false gives
            // null, which skips to the toast.
            if (selected.find { select -> select } == true) {
                Analytics.onUmengEventObject(
                    mContext,
                    "alert_recent_do_something",
                    map
                )
                Analytics.trackZhugeEventWithContext(
                    mContext,
                    "弹窗最近在做哪些事弹窗点击选好了",
                    zhugeMap
                )
                // The flag is written before MainActivity opens and this page finishes.
                PreferenceHelper.putValue("home_guide_v200", 1)
                MainActivity.start(mContext, 0)
                finish()
                return@setOnClickListener
            }
            // Reached only when no row is selected; the page stays open so the user can pick one.
            ToastUtils.showAppToast("最近什么都没做吗，选一个想做的吧")
        }


        // The first tap sets slot 0, marks the row, checks its box, adds both keys and lowers
        // elevation to 0. A second tap undoes each of these and sets elevation to 7. The five
        // handlers below repeat this with their own index and keys.
        dialog_ll_1.setOnClickAction {
            if (!selected[0]) {
                selected[0] = true
                dialog_ll_1.isSelected = true
                dialog_cb_1.isChecked = true
                map["read"] = "1"
                zhugeMap["中英文阅读-亲子阅读"] = "1"
                dialog_ll_1.elevation = 0F
            } else {
                selected[0] = false
                dialog_ll_1.isSelected = false
                dialog_cb_1.isChecked = false
                map.remove("read")
                zhugeMap.remove("中英文阅读-亲子阅读")
                dialog_ll_1.elevation = 7F
            }
        }


        dialog_ll_2.setOnClickAction {
            if (!selected[1]) {
                selected[1] = true
                dialog_ll_2.isSelected = true
                dialog_cb_2.isChecked = true
                map["exercise"] = "1"
                zhugeMap["每天做教辅练习题"] = "1"
                dialog_ll_2.elevation = 0F
            } else {
                selected[1] = false
                dialog_ll_2.isSelected = false
                dialog_cb_2.isChecked = false
                map.remove("exercise")
                zhugeMap.remove("每天做教辅练习题")
                dialog_ll_2.elevation = 7F
            }
        }


        dialog_ll_3.setOnClickAction {
            if (!selected[2]) {
                selected[2] = true
                dialog_ll_3.isSelected = true
                dialog_cb_3.isChecked = true
                map["paino"] = "1"
                zhugeMap["练钢琴"] = "1"
                dialog_ll_3.elevation = 0F
            } else {
                selected[2] = false
                dialog_ll_3.isSelected = false
                dialog_cb_3.isChecked = false
                map.remove("paino")
                zhugeMap.remove("练钢琴")
                dialog_ll_3.elevation = 7F
            }
        }


        dialog_ll_4.setOnClickAction {
            if (!selected[3]) {
                selected[3] = true
                dialog_ll_4.isSelected = true
                dialog_cb_4.isChecked = true
                map["tiaosheng"] = "1"
                zhugeMap["跳绳"] = "1"
                dialog_ll_4.elevation = 0F
            } else {
                selected[3] = false
                dialog_ll_4.isSelected = false
                dialog_cb_4.isChecked = false
                map.remove("tiaosheng")
                zhugeMap.remove("跳绳")
                dialog_ll_4.elevation = 7F
            }
        }


        dialog_ll_5.setOnClickAction {
            if (!selected[4]) {
                selected[4] = true
                dialog_ll_5.isSelected = true
                dialog_cb_5.isChecked = true
                map["class"] = "1"
                zhugeMap["上课外班-网课"] = "1"
                dialog_ll_5.elevation = 0F
            } else {
                selected[4] = false
                dialog_ll_5.isSelected = false
                dialog_cb_5.isChecked = false
                map.remove("class")
                zhugeMap.remove("上课外班-网课")
                dialog_ll_5.elevation = 7F
            }
        }


        // The last row uses index 5, the final slot of selected; adding a seventh row would also
        // need a larger array.
        dialog_ll_6.setOnClickAction {
            if (!selected[5]) {
                selected[5] = true
                dialog_ll_6.isSelected = true
                dialog_cb_6.isChecked = true
                map["poem"] = "1"
                zhugeMap["背古诗"] =  "1"
                dialog_ll_6.elevation = 0F
            } else {
                selected[5] = false
                dialog_ll_6.isSelected = false
                dialog_cb_6.isChecked = false
                map.remove("poem")
                zhugeMap.remove("背古诗")
                dialog_ll_6.elevation = 7F
            }
        }
    }


}
