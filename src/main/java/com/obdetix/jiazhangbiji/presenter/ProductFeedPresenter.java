/*
 * Requests a page of the product feed for one type id using the stored token, and hands each
 * result to ProductFeedView with the caller's refresh flag passed through unchanged. No request is
 * made without a token. The call is tied to the presenter lifecycle until DESTROY and scheduled
 * via RxSchedulers.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.ProductFeedBean;
import com.obdetix.jiazhangbiji.contract.ProductFeedView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

public class ProductFeedPresenter extends BasePresenter<ProductFeedView> {

    public ProductFeedPresenter(Context context) {
        super(context);
    }

    /**
     * refresh is final because the anonymous subscriber captures it and passes it to
     * showProductFeed when the page arrives.
     */
    public void loadProductFeed(String typeId, int pager, final boolean refresh) {
        String token = PreferenceHelper.getToken();
        // A blank token ends the call silently: no request is sent and the view gets no callback.
        if (ParagraphTextUtils.isBlank(PreferenceHelper.getToken())) {
            return;
        }

        ApiClient.getInstance()
                .productFeed(typeId, token, pager)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ContextSubscriber<ProductFeedBean>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) {
                            view.showError();
                        }
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onResult(ProductFeedBean productFeedBean) {
                        // A null body is dropped, so the view is only ever given a non-null feed.
                        if (view != null && productFeedBean != null) {
                            view.showProductFeed(productFeedBean, refresh);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // 请求出错
                        if (view != null) {
                            view.showEmpty();
                        }
                    }
                });
    }
}
