/*
 * Shows six rows that can each be toggled on or off, where toggling flips one slot of checkStates
 * and adds or removes a matching key in two maps that serve as analytics payloads. onCreate sets
 * the layout before wiring the clicks, so the handlers can find their views by id. Confirm reports
 * to listener and sends both maps only when at least one slot is true; otherwise a toast appears
 * and the dialog stays open. Showing the dialog and closing it each log their own event.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction

/**
 * Function: 最近在做哪些事的dialog
 *
 */
class RecentActivityDialog(context: Context) : Dialog(context, R.style.dialog_common_center) {
    /**
     * 确定点击监听
     */
    var listener: View.OnClickListener? = null

    /**
     * 是否选中集合
     */
    private var checkStates = arrayOf(false, false, false, false, false, false)

    /**
     * Parameters for the first confirm event, keyed by a short code per row with the value "1".
     * For example, selecting rows 1 and 3 leaves {"read": "1", "paino": "1"}. A key is present
     * exactly when its checkStates slot is true, because each row handler sets and clears both
     * together.
     */
    private var selectedValues: HashMap<String, String> = hashMapOf()
    /**
     * The same selections, keyed by each row's display label and passed to the second confirm
     * event, so any row handler change must update both maps.
     */
    private var selectedExtras: HashMap<String, Any> = hashMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 创建视图
        setContentView(R.layout.dialog_clock_in_frist)
        // 设置点击事件
        setupViews()
        // Only outside taps are blocked; cancelable is left at its default, so the back key can
        // still cancel.
        setCanceledOnTouchOutside(false)
    }

    override fun show() {
        super.show()
        // Runs on every show, after super.show() has run onCreate on the first call; nothing
        // resets the fields, so a reused instance keeps earlier selections.
        Analytics.onUmengEvent(context, "view_recent_do_something")
        Analytics.initZhuge(context, "弹窗最近在做哪些事弹窗展现")
    }

    /**
     * 设置点击事件
     */
    private fun setupViews() {
        // find关闭按钮
        findViewById<ImageView>(R.id.dialog_clock_in_close).setOnClickAction {
            // 友盟  关闭  最近在做什么
            Analytics.onUmengEvent(context, "off_recent_do_something")
            // 隐藏dialog
            dismiss()
            // 诸葛
            Analytics.initZhuge(context, "弹窗最近在做哪些事弹窗点击关闭")
        }
        // find确认按钮
        findViewById<TextView>(R.id.dialog_ok_btn).setOnClickAction {
            // 至少选中一个时才回调
            checkStates.forEach {
                // The loop stops at the first true slot, so with three rows selected the listener
                // and both events still fire once.
                if (it) {
                    // The listener receives the confirm button found again by id; this handler
                    // does not dismiss the dialog.
                    listener?.onClick(findViewById(R.id.dialog_ok_btn))
                    // 友盟    弹窗   最近在做什么
                    Analytics.onUmengEventObject(context, "alert_recent_do_something", selectedValues)
                    // 诸葛
                    Analytics.trackZhugeEventWithContext(context, "弹窗最近在做哪些事弹窗点击选好了", selectedExtras)
                    // Returning from the click lambda skips the toast, which is reached only when
                    // all six slots are false.
                    return@setOnClickAction
                }
            }
            ToastUtils.showAppToast("最近什么都没做吗，选一个想做的吧")
        }
        // 选项点击事件
        findViewById<LinearLayout>(R.id.dialog_ll_1).setOnClickAction {
            // 第一个没有被选中
            if (!checkStates[0]) {
                // Selecting sets the slot, the row's selected state, its checkbox and both map
                // entries; the else branch undoes exactly these, keeping views, slots and maps in
                // step.
                checkStates[0] = true
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_1).isSelected = true
                findViewById<CheckBox>(R.id.dialog_cb_1).isChecked = true
                selectedValues["read"] = "1"
                selectedExtras["中英文阅读-亲子阅读"] = "1"
                // Selected rows drop to elevation 0 and deselected ones go back to 7 pixels, so
                // toggling swaps the shadow.
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_1).elevation = 0.0f
            } else {
                checkStates[0] = false
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_1).isSelected = false
                findViewById<CheckBox>(R.id.dialog_cb_1).isChecked = false
                selectedValues.remove("read")
                selectedExtras.remove("中英文阅读-亲子阅读")
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_1).elevation = 7.0f
            }
        }
        // Rows 2 to 6 repeat row 1's toggle: row n uses checkStates[n-1], dialog_ll_n, dialog_cb_n
        // and its own pair of map keys.
        findViewById<LinearLayout>(R.id.dialog_ll_2).setOnClickAction {
            // 第二个没有被选中
            if (!checkStates[1]) {
                checkStates[1] = true
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_2).isSelected = true
                findViewById<CheckBox>(R.id.dialog_cb_2).isChecked = true
                selectedValues["exercise"] = "1"
                selectedExtras["每天做教辅练习题"] = "1"
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_2).elevation = 0.0f
            } else {
                checkStates[1] = false
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_2).isSelected = false
                findViewById<CheckBox>(R.id.dialog_cb_2).isChecked = false
                selectedValues.remove("exercise")
                selectedExtras.remove("每天做教辅练习题")
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_2).elevation = 7.0f
            }

        }
        findViewById<LinearLayout>(R.id.dialog_ll_3).setOnClickAction {
            // 第三个没有被选中
            if (!checkStates[2]) {
                checkStates[2] = true
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_3).isSelected = true
                findViewById<CheckBox>(R.id.dialog_cb_3).isChecked = true
                selectedValues["paino"] = "1"
                selectedExtras["练钢琴"] = "1"
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_3).elevation = 0.0f
            } else {
                checkStates[2] = false
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_3).isSelected = false
                findViewById<CheckBox>(R.id.dialog_cb_3).isChecked = false
                selectedValues.remove("paino")
                selectedExtras.remove("练钢琴")
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_3).elevation = 7.0f
            }

        }
        findViewById<LinearLayout>(R.id.dialog_ll_4).setOnClickAction {
            // 第四个没有被选中
            if (!checkStates[3]) {
                checkStates[3] = true
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_4).isSelected = true
                findViewById<CheckBox>(R.id.dialog_cb_4).isChecked = true
                selectedValues["tiaosheng"] = "1"
                selectedExtras["跳绳"] = "1"
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_4).elevation = 0.0f
            } else {
                checkStates[3] = false
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_4).isSelected = false
                findViewById<CheckBox>(R.id.dialog_cb_4).isChecked = false
                selectedValues.remove("tiaosheng")
                selectedExtras.remove("跳绳")
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_4).elevation = 7.0f
            }

        }
        findViewById<LinearLayout>(R.id.dialog_ll_5).setOnClickAction {
            // 第五个没有被选中
            if (!checkStates[4]) {
                checkStates[4] = true
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_5).isSelected = true
                findViewById<CheckBox>(R.id.dialog_cb_5).isChecked = true
                selectedValues["class"] = "1"
                selectedExtras["上课外班-网课"] = "1"
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_5).elevation = 0.0f
            } else {
                checkStates[4] = false
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_5).isSelected = false
                findViewById<CheckBox>(R.id.dialog_cb_5).isChecked = false
                selectedValues.remove("class")
                selectedExtras.remove("上课外班-网课")
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_5).elevation = 7.0f
            }

        }
        // Index 5 is the last slot of the six-element checkStates, so a seventh row needs the
        // array extended first.
        findViewById<LinearLayout>(R.id.dialog_ll_6).setOnClickAction {
            // 第六个没有被选中
            if (!checkStates[5]) {
                checkStates[5] = true
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_6).isSelected = true
                findViewById<CheckBox>(R.id.dialog_cb_6).isChecked = true
                selectedValues["poem"] = "1"
                selectedExtras["背古诗"] = "1"
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_6).elevation = 0.0f
            } else {
                checkStates[5] = false
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_6).isSelected = false
                findViewById<CheckBox>(R.id.dialog_cb_6).isChecked = false
                // Removing an absent key does nothing, so deselecting never fails on the maps.
                selectedValues.remove("poem")
                selectedExtras.remove("背古诗")
                this@RecentActivityDialog.findViewById<LinearLayout>(R.id.dialog_ll_6).elevation = 7.0f
            }

        }
    }
}
