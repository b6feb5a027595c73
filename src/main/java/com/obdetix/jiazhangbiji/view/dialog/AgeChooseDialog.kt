/*
 * Shows a question with four answers from a HomeIndexChooseBean. Tapping an answer passes its id
 * and title to the matching listener callback, logs an analytics event and closes the dialog. The
 * dialog cannot be cancelled, so picking an answer is the only way out. The views are built in
 * onCreate, so the content exists only once show() has run.
 */
package com.obdetix.jiazhangbiji.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.bean.HomeIndexChooseBean

class AgeChooseDialog(context: Context, val bean: HomeIndexChooseBean, val listener: OnAgeChooseListener) :
    Dialog(context, R.style.dialog_common_center) {

    /**
     * Each callback has an empty default body, so an implementer overrides only the ones it needs.
     */
    interface OnAgeChooseListener {
        fun onFirstAnswer(id: String, name: String) {}
        fun onSecondAnswer(id: String, name: String) {}
        fun onThirdAnswer(id: String, name: String) {}
        fun onFourthAnswer(id: String, name: String) {}
    }

    private fun bindViews() {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(R.layout.layout_home_index_choose, null)
        val title = view.findViewById<View>(R.id.tv_title) as TextView
        val one = view.findViewById<View>(R.id.tv_one) as TextView
        val two = view.findViewById<View>(R.id.tv_two) as TextView
        val three = view.findViewById<View>(R.id.tv_three) as TextView
        val four = view.findViewById<View>(R.id.tv_four) as TextView
        title.text = bean.question?.question
        // Indexes 0 to 3 expect the answer list to hold at least four entries.
        one.text = bean.question?.answer?.get(0)?.title
        two.text = bean.question?.answer?.get(1)?.title
        three.text = bean.question?.answer?.get(2)?.title
        four.text = bean.question?.answer?.get(3)?.title
        // The handlers use !!, so the question, the answer list and each chosen answer's id and
        // title must be non-null when a tap happens. The event name is a fixed prefix plus the
        // answer title, so each answer is logged as its own event.
        one.setOnClickAction {
            listener.onFirstAnswer(bean.question?.answer!![0].id!!, bean.question?.answer!![0].title!!)
            Analytics.onUmengEvent(context, "点击年龄弹层" + bean.question?.answer!![0].title!!)
            dismiss()
        }
        two.setOnClickAction {
            listener.onSecondAnswer(bean.question?.answer!![1].id!!, bean.question?.answer!![1].title!!)
            Analytics.onUmengEvent(context, "点击年龄弹层" + bean.question?.answer!![1].title!!)
            dismiss()
        }
        three.setOnClickAction {
            listener.onThirdAnswer(bean.question?.answer!![2].id!!, bean.question?.answer!![2].title!!)
            Analytics.onUmengEvent(context, "点击年龄弹层" + bean.question?.answer!![2].title!!)
            dismiss()
        }
        four.setOnClickAction {
            listener.onFourthAnswer(bean.question?.answer!![3].id!!, bean.question?.answer!![3].title!!)
            Analytics.onUmengEvent(context, "点击年龄弹层" + bean.question?.answer!![3].title!!)
            dismiss()
        }
        // The view is inflated with no parent and then set as the whole content.
        setContentView(view)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches are both disabled, so only an answer tap dismisses the
        // dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        bindViews()
    }

    /**
     * The event is logged after super.show() on every show call, not just the first one.
     */
    override fun show() {
        super.show()
        Analytics.onUmengEvent(context, "年龄选择弹层")
    }
}
