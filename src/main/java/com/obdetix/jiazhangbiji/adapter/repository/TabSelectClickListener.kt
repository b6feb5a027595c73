/*
 * Click listener that posts a HomeTabSelectEventBus carrying content.hat.tabId to the default
 * EventBus. Any subscriber to that event receives it.
 */
package com.obdetix.jiazhangbiji.adapter.repository

import android.view.View
import com.obdetix.jiazhangbiji.bean.BeanFeedContent
import com.obdetix.jiazhangbiji.bean.HomeTabSelectEventBus
import org.greenrobot.eventbus.EventBus

/**
 * @description 点击标签监听器，发送事件总线，切换首页选中的标签
 */
internal class TabSelectClickListener
/**
 * 使用获取到数据的对象的构造器
 * @param content 对象
 */
(//页面bean对象
        private val content: BeanFeedContent) : View.OnClickListener {

    // The tab id is read at click time from the object captured at construction.
    override fun onClick(view: View?) {
        //发送事件总线，切换首页选中的标签
        EventBus.getDefault().post(HomeTabSelectEventBus(content.hat.tabId))
    }
}
