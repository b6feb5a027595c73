/*
 * Renders the "相关成就" section row. It sets the section header, then builds a vertical nested list
 * over item.relAchievement with an AchievementAdapter. The listener is stored by withListener and
 * handed to the nested adapter on each bind, so it has to be set before rows are bound.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import com.chad.library.adapter.base.provider.BaseItemProvider
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.bean.BeanFeedContent

/**
 * @description 相关成就条目provider
 */
class AchievementSectionProvider : BaseItemProvider<BeanFeedContent>() {

    //点击列表项的监听器
    var listener: com.chad.library.adapter.base.listener.OnItemClickListener? = null

    /**
     * 设置点击列表项的监听器
     * @param listener 点击列表项的监听器
     */
    fun withListener(listener: com.chad.library.adapter.base.listener.OnItemClickListener): AchievementSectionProvider {
        // Returns this so it can be chained while the provider is being built. A listener set
        // later applies only to rows bound after that.
        this.listener = listener
        return this
    }

    /**
     * Rows of item type 3 are routed to this provider.
     */
    override val itemViewType: Int
        get() = 3

    override val layoutId: Int
        get() = R.layout.item_repository_info_list

    override fun convert(helper: BaseViewHolder, item: BeanFeedContent) {
        helper.getView<ImageView>(R.id.title_icon).setImageResource(R.drawable.icon_repository_achievement)
        helper.setText(R.id.title_title, "相关成就")
        helper.setGone(R.id.title_num, true)
        val recyclerView = helper.getView<RecyclerView>(R.id.item_repository_info_rlv)
        // A new layout manager and adapter are created on every bind, which replaces whatever a
        // recycled view held.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        //相关成就集合
        val mDatas = item.relAchievement
        //相关成就页面
        val achievementAdapter = AchievementAdapter(mDatas)
        recyclerView.adapter = achievementAdapter
        // If no listener was set, null is passed here and taps on achievements do nothing.
        // Positions reported to the listener index into relAchievement.
        achievementAdapter.setOnItemClickListener(listener)
    }

}
