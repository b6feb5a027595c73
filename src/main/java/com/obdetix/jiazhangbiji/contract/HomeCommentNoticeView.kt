/*
 * Extends BaseView with one callback that passes a nullable HomeCommentNoticeBean to the
 * implementer.
 */
package com.obdetix.jiazhangbiji.contract

import com.obdetix.jiazhangbiji.base.BaseView
import com.obdetix.jiazhangbiji.bean.HomeCommentNoticeBean

interface HomeCommentNoticeView: BaseView {

    fun showCommentNotice(commentNotice: HomeCommentNoticeBean?)
}
