/*
 * Loads one page of the product home screen from productIndexV2 and passes a non-null result to
 * ProductHomeView. Unlike the token-based presenters, it sends no token. It stops listening once
 * the presenter lifecycle emits DESTROY, and every callback checks the view for null first.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.ProductHomeBean;
import com.obdetix.jiazhangbiji.contract.ProductHomeView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class ProductHomePresenter extends BasePresenter<ProductHomeView> {

    public ProductHomePresenter(Context context) {
        super(context);
    }

    /**
     * page is passed straight through as an int, with no range check here.
     */
    public void loadProductHome(int page) {
        ApiClient.getInstance()
                .productIndexV2(page)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ContextSubscriber<ProductHomeBean>(contextRef.get()) {
                    @Override
                    public void onTerminate() {
                        if (view != null) {
                            view.showEmpty();
                        }
                    }

                    @Override
                    public void onResult(ProductHomeBean productHomeBean) {
                        // Null responses are ignored, so onProductHomeLoaded is never called with
                        // null.
                        if (view != null && productHomeBean != null) {
                            view.onProductHomeLoaded(productHomeBean);
                        }
                    }

                    @Override
                    public void onFailure(NetException e, ProductHomeBean productHomeBean) {
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                });
    }
}
