/*
 * Handles taps on a review's like button. Logged-out users are sent to login. Otherwise the thumb
 * animation and the count change at once, and a like or unlike request follows. The review bean
 * changes only when a success callback calls updateLikeState, and the failure callbacks redraw the
 * count from the bean's unchanged values.
 */
package com.obdetix.jiazhangbiji.adapter

import android.view.View
import com.obdetix.jiazhangbiji.activity.LoginActivity
import com.obdetix.jiazhangbiji.bean.ProductDetailReviewsBean
import com.obdetix.jiazhangbiji.contract.RequestCallback
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest
import com.obdetix.jiazhangbiji.utils.PreferenceHelper
import com.obdetix.jiazhangbiji.utils.ToastUtils
import com.obdetix.jiazhangbiji.view.JZBJPraiseView
import com.obdetix.jiazhangbiji.view.NumberTextView

class PraiseClickListener(private val reviewAdapter: ReviewAdapter, private val review: ProductDetailReviewsBean, private val praiseView: JZBJPraiseView, private val countView: NumberTextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        //有几种情况:1-未登录,跳去登录
        if (!PreferenceHelper.isLoggedIn()) {
            LoginActivity.start(reviewAdapter.context, 0)
            return
        }
        //2-已登录,直接更新UI
        //2-1-大拇指的状态改变
        val newLiked = if (review.isLiked == 1) 0 else 1
        praiseView.animatePress(review.isLiked == 0, true)
        //2-2-数量改变
        var newLikeNum: Int
        if (review.isLiked == 0) {
            //原状态为0,变成已点赞,数量+1
            newLikeNum = review.likeNum + 1
        } else {
            //原状态为1,变成未点赞,数量-1,且不能小于0
            newLikeNum = review.likeNum - 1
            // Clamping keeps the shown count from going negative: likeNum 0 with isLiked 1 gives
            // -1, which is shown as 0.
            if (newLikeNum < 0) {
                newLikeNum = 0
            }
        }
        reviewAdapter.updateLikeCount(countView, newLikeNum, newLiked)

        //3-网络请求
        val commentLikeRequest = CommentLikeRequest(reviewAdapter.context)
        // The request carries the target state, so newLiked 1 adds a like and 0 cancels it.
        commentLikeRequest.requestLike(review.reviewsId, newLiked)
        commentLikeRequest.setCallback(object : RequestCallback {
            override fun onCancelLikeFailed() {
                //请求失败,还原回来
                ToastUtils.showAppToast("取消点赞失败")
                praiseView.animatePress(true, true)
                reviewAdapter.updateLikeCount(countView, review.likeNum, review.isLiked)
            }

            override fun onLikeFailed() {
                //请求失败,还原回来
                ToastUtils.showAppToast("点赞失败")
                praiseView.animatePress(false, true)
                reviewAdapter.updateLikeCount(countView, review.likeNum, review.isLiked)
            }

            override fun onLikeSucceeded() {
                // Success writes the same flip and clamped count that the immediate update showed
                // into the review bean itself.
                reviewAdapter.updateLikeState(review, if (review.isLiked == 1) 0 else 1,
                        if (review.isLiked == 1) (review.likeNum - 1).coerceAtLeast(0) else review.likeNum + 1)
            }

            override fun onCancelLikeSucceeded() {
                reviewAdapter.updateLikeState(review, if (review.isLiked == 1) 0 else 1,
                        if (review.isLiked == 1) (review.likeNum - 1).coerceAtLeast(0) else review.likeNum + 1)
            }
        })

    }
}
