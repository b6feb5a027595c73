package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.ProductDetailBean;
import com.obdetix.jiazhangbiji.contract.ProductDetailView2;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

/**
 * Presenter for a course detail page, loaded page by page.
 */
public class ProductDetailPresenter2 extends BasePresenter<ProductDetailView2> {

    public ProductDetailPresenter2(Context context) {
        super(context);
    }

    /**
     * 课程详情
     *
     * @param productId 课程id
     * @param page      页数
     */
    public void loadProductDetail(String productId, int page) {
        //        资源使用结束提前终止
        ApiClient.getInstance()
                .productDetail(productId, page)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ContextSubscriber<ProductDetailBean>(contextRef.get()) {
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
                    public void onResult(ProductDetailBean productDetailBean) {
                        // A null detail is dropped, and the view gets no call for it.
                        if (view != null && productDetailBean != null) {
                            view.showProductDetail(productDetailBean);
                        }
                    }

                    @Override
                    public void onFailure(NetException e, ProductDetailBean productDetailBean) {
                        if (view != null) {
                            // Error code 704 hides the loading state. Any other failure code shows
                            // it.
                            if (e.getCode() == 704){
                                view.hideLoading();
                            }else {
                                view.showLoading();
                            }
                        }
                    }
                });
    }
}
