/*
 * Handles a tap on a long review's praise view. It drops quick repeat taps, sends logged-out users
 * to login, then shows the toggled like state at once and sends a CommentLikeRequest. The failure
 * callbacks redraw the view from the bean, which onClick never changes, while the success
 * callbacks pass a recomputed state to LongReviewAdapter.updateLikeState.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import com.obdetix.jiazhangbiji.activity.LoginActivity
import com.obdetix.jiazhangbiji.bean.ProductDetailLongReviewsBean
import com.obdetix.jiazhangbiji.contract.RequestCallback
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest
import com.obdetix.jiazhangbiji.utils.ClickUtils
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.view.PraiseView

class LikeClickListener(private val mNoteInfoAdapter: LongReviewAdapter, private val detailLongReviewsBean: ProductDetailLongReviewsBean, private val praiseView: PraiseView) : View.OnClickListener {

    override fun onClick(v: View) {
        // Taps that ClickUtils.isFastClick treats as too close together under the 500 limit are
        // ignored.
        if (ClickUtils.isFastClick(v, 500)) return
        if (!PreferenceHelper.isLoggedIn()) {
            LoginActivity.start(mNoteInfoAdapter.context, 0)
            return
        }
        // The new state is the opposite of the bean's: liked with 5 likes gives status 0 and 4,
        // liked with 0 gives 0 and 0, and not liked with 5 gives 1 and 6.
        val status = if (detailLongReviewsBean.isLiked() == 1) 0 else 1
        val likeNum: Int = if (detailLongReviewsBean.isLiked() == 1) {
            if (detailLongReviewsBean.getLikeNum() - 1 >= 0) {
                detailLongReviewsBean.getLikeNum() - 1
            } else {
                0
            }
        } else {
            detailLongReviewsBean.getLikeNum() + 1
        }
        //当前状态更新
        praiseView.setPraiseStatus(status, likeNum)
        val commentLikeRequest = CommentLikeRequest(mNoteInfoAdapter.context)
        commentLikeRequest.setLike(detailLongReviewsBean.getLongReviewsId(), status)
        commentLikeRequest.enqueue(object : RequestCallback {
            override fun onCancelLikeFailed() {
                ToastUtils.showAppToast("取消点赞失败")
                // Puts back the liked look with the bean's stored count, undoing the immediate
                // change made on click.
                praiseView.setPraiseStatus(1, detailLongReviewsBean.getLikeNum())
            }

            override fun onLikeFailed() {
                ToastUtils.showAppToast("点赞失败")
                // Puts back the unliked look, and a negative stored count is shown as 0.
                praiseView.setPraiseStatus(0, if (detailLongReviewsBean.getLikeNum() >= 0) detailLongReviewsBean.getLikeNum() else 0)
            }

            override fun onCancelLikeSucceeded() {
                // 按回调时条目的点赞状态重新计算
                LongReviewAdapter.updateLikeState(mNoteInfoAdapter, detailLongReviewsBean,
                        if (detailLongReviewsBean.isLiked() == 1) 0 else 1,
                        if (detailLongReviewsBean.isLiked() == 1) (detailLongReviewsBean.getLikeNum() - 1).coerceAtLeast(0) else detailLongReviewsBean.getLikeNum() + 1)
            }

            // Uses the same calculation as onCancelLikeSucceeded. It reads the bean's state when the callback
            // runs, not the values worked out at click time.
            override fun onLikeSucceeded() {
                LongReviewAdapter.updateLikeState(mNoteInfoAdapter, detailLongReviewsBean,
                        if (detailLongReviewsBean.isLiked() == 1) 0 else 1,
                        if (detailLongReviewsBean.isLiked() == 1) (detailLongReviewsBean.getLikeNum() - 1).coerceAtLeast(0) else detailLongReviewsBean.getLikeNum() + 1)
            }
        })
    }

}
