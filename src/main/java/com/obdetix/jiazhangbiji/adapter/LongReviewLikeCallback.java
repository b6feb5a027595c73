/*
 * Passes a long review's like result to ProductLongReviewAdapter.updateLikeState, along with the
 * GIF and count views to redraw. The new values come from the bean's count at the moment the reply
 * arrives.
 */
package com.obdetix.jiazhangbiji.adapter;

import com.obdetix.jiazhangbiji.bean.ProductDetailLongReviewsBean;
import com.obdetix.jiazhangbiji.contract.RequestCallback;
import com.obdetix.jiazhangbiji.view.NumberTextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The failure callbacks do nothing. Only the two success callbacks write to the adapter.
 */
class LongReviewLikeCallback implements RequestCallback {
    final ProductLongReviewAdapter adapter;
    final ProductDetailLongReviewsBean bean;
    final GifImageView gifView;
    final NumberTextView numberView;

    LongReviewLikeCallback(ProductLongReviewAdapter adapter, ProductDetailLongReviewsBean bean, GifImageView gifView, NumberTextView numberView) {
        this.adapter=adapter;
        this.bean = bean;
        this.gifView = gifView;
        this.numberView = numberView;
    }

    @Override
    public void onCancelLikeFailed() {

    }

    @Override
    public void onLikeFailed() {

    }

    @Override
    public void onLikeSucceeded() {
        // A bean with 7 likes is passed state 1 and count 8.
        adapter.updateLikeState(bean, gifView, numberView, 1, bean.getLikeNum()+1);
    }
    @Override
    public void onCancelLikeSucceeded() {
        // Lowers the count by one with state 0, so 7 becomes 6.
        adapter.updateLikeState(bean, gifView, numberView, 0, bean.getLikeNum()-1);
    }
}
