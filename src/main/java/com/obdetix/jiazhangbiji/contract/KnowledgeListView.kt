/*
 * Extends BaseView with a loading hook and a callback that receives a non-null KnowledgeListBean.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.KnowledgeListBean

interface KnowledgeListView : BaseView {

    fun showLoading()

    fun showKnowledgeList(knowledgeListBean: KnowledgeListBean)
}
