/*
 * Requests one page of a product's reviews with the stored token and reports to a ProductComView.
 * A result goes to onCommentsLoaded together with the caller's isRefresh flag. A failure goes to
 * onEmptyData, and onTerminate calls onRefreshComplete. The request is bound until
 * LifeEvent.DESTROY.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.ProductComListBean;
import com.obdetix.jiazhangbiji.contract.ProductComView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

/**
 * Loads the reviews of one product page by page.
 */
public class ProductComPresenter extends BasePresenter<ProductComView> {

    public ProductComPresenter(Context context) {
        super(context);
    }

    /**
     * Sends the stored token with productId, showType, page and pageSize. isRefresh only goes back
     * to the view with the page.
     */
    public void loadComments(String productId, int showType, int page, int pageSize, final boolean isRefresh) {
        // PreferenceHelper.getToken() is read on each call, so every page request carries whatever
        // token is stored at that moment.
        ApiClient.getApi().review_list(PreferenceHelper.getToken(), productId, showType, page, pageSize)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<ProductComListBean>(contextRef.get()) {
                    @Override
                    public void onTerminate() {
                        // Refresh completion is signalled from onTerminate, not from onResult or
                        // onFailure.
                        if (view != null) view.onRefreshComplete();
                    }

                    @Override
                    public void onFailure(NetException e, ProductComListBean productComListBean) {
                        // A failure reaches the view only as onEmptyData, with neither the
                        // exception nor the page that was asked for.
                        if (view != null) view.onEmptyData();
                    }

                    @Override
                    public void onResult(ProductComListBean productComListBean) {
                        // isRefresh is captured from the call and returned unchanged, so the view
                        // learns which kind of load this page answers.
                        if (view != null) view.onCommentsLoaded(productComListBean, isRefresh);
                    }
                });
    }
}
