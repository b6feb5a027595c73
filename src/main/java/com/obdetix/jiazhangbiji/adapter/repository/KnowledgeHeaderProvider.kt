/*
 * Renders the knowledge header: title, intro, and a child row that acts as the "添加到成长手册" action. A
 * tap first logs analytics. It then picks one of three paths from checkInfo: add a child, select
 * the only child directly, or open ChildrenDialog. Selection results go to childSelectListener,
 * which withChildSelectListener sets.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import com.chad.library.adapter.base.provider.BaseItemProvider
import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.activity.AddBabyActivity
import com.obdetix.jiazhangbiji.bean.BeanChildInfo
import com.obdetix.jiazhangbiji.bean.BeanFeedContent
import com.obdetix.jiazhangbiji.utils.Analytics
import com.obdetix.jiazhangbiji.utils.MiscUtils
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction
import com.obdetix.jiazhangbiji.view.dialog.ChildrenDialog

/**
 * @description 知识点头部内容提供器
 */
class KnowledgeHeaderProvider(private val mContext: Context) : BaseItemProvider<BeanFeedContent>() {
    /**
     * Receives the chosen child on the direct path and is also given to the dialog. If it is null,
     * the single-child path does nothing.
     */
    var childSelectListener: ChildrenDialog.ChildSelectListener? = null
    override val itemViewType: Int
        get() = 1

    override val layoutId: Int
        get() = R.layout.item_repository_header_content

    override fun convert(helper: BaseViewHolder, item: BeanFeedContent) {
        val knowledgeInfo = item.knowledgeInfo
        //标题
        helper.setText(R.id.item_repository_header_title, knowledgeInfo.title)
        //内容
        helper.setText(R.id.item_repository_header_content, knowledgeInfo.intro)
        val layout = helper.getView<LinearLayout>(R.id.item_repository_header_child_ll)
        // The click lambda captures this list, so a tap acts on the children as they were at the
        // last bind.
        val children: ArrayList<BeanChildInfo> = item.checkInfo
        layout.setOnClickAction {
            // The event is logged on every tap, before the branch is chosen.
            Analytics.initZhuge(context, "知识点页面中点击“添加到成长手册”")

            // With no children the add-child screen opens. With exactly one child whose
            // checkStatus is 0, that child is passed straight to the listener. In every other case
            // the dialog opens, for example one child with checkStatus 1, or two children.
            if (children.size == 0) {
                // The cast fails unless context returns an Activity.
                AddBabyActivity.start(context as Activity)
            } else if (children.size == 1 && children[0].checkStatus == 0) {
                if (null != childSelectListener) {
                    childSelectListener!!.onChildSelected(children[0])
                }
            } else {
                val childrenDialog = ChildrenDialog(context)
                childrenDialog.setChildren(children)
                childrenDialog.show()
                childrenDialog.setListener(childSelectListener)
            }
        }
        // Avatars are bound from the same children list that the click handler uses.
        MiscUtils.bindChildAvatars(context, children, helper)
    }

    /**
     * 设置孩子选择监听器
     * @param listener 孩子选择监听器
     */
    fun withChildSelectListener(listener: ChildrenDialog.ChildSelectListener): KnowledgeHeaderProvider {
        this.childSelectListener = listener
        return this
    }
}
