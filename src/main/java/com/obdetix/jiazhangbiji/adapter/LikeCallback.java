/*
 * Reconciles one review's like toggle with the server reply. The click handler in
 * ProductCommentAdapter has already redrawn the praise icon and count, so success only writes the
 * new state into the bean through setLikeState. Failure shows a toast and redraws both views from
 * the bean's unchanged values.
 */
package com.obdetix.jiazhangbiji.adapter;

import com.obdetix.jiazhangbiji.bean.ProductComBean;
import com.obdetix.jiazhangbiji.contract.RequestCallback;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.JZBJPraiseView;
import com.obdetix.jiazhangbiji.view.NumberTextView;

class LikeCallback implements RequestCallback {
    final ProductCommentAdapter adapter;
    final ProductComBean bean;
    final JZBJPraiseView praiseView;
    final NumberTextView numberView;

    LikeCallback(ProductCommentAdapter adapter, ProductComBean bean, JZBJPraiseView praiseView, NumberTextView numberView) {
        this.adapter=adapter;
        this.bean=bean;
        this.praiseView=praiseView;
        this.numberView=numberView;
    }
    @Override
    public void onCancelLikeFailed() {
        ToastUtils.showAppToast("取消点赞失败");
        // 恢复到点击之前的状态
        praiseView.animatePress(true,true);
        adapter.refreshLikeView(numberView, bean.getLikeNum(), bean.getIsLiked());
    }

    @Override
    public void onLikeFailed() {
        ToastUtils.showAppToast("点赞失败");
        // 恢复到点击之前的状态
        praiseView.animatePress(false,true);
        adapter.refreshLikeView(numberView, bean.getLikeNum(), bean.getIsLiked());
    }

    @Override
    public void onLikeSucceeded() {
        // Flips isLiked and moves the count one step. An unliked bean with 4 likes becomes liked
        // with 5, and a liked bean with 0 stays at 0 because of the clamp.
        adapter.setLikeState(bean, bean.getIsLiked() == 0 ? 1 : 0, bean.getIsLiked() == 1 ? Math.max(bean.getLikeNum() - 1, 0) : bean.getLikeNum() + 1);


    }

    @Override
    public void onCancelLikeSucceeded() {
        adapter.setLikeState(bean, bean.getIsLiked() == 1 ? 0 : 1, bean.getIsLiked() == 1 ? Math.max(bean.getLikeNum() - 1, 0) : bean.getLikeNum() + 1);

    }
}
