/*
 * Loads the menu entries for a product category with the stored user token, bound to the lifecycle
 * until DESTROY. It calls view.showError on start and view.showEmpty on termination. Any failure
 * calls view.showLoading, and a non-null list goes to showProductMenus. Unlike
 * LongReviewPresenter, it does not branch on the error code.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.ProductComMenuBean;
import com.obdetix.jiazhangbiji.contract.ProductMenuView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import java.util.List;

//商品详情的目录

public class ProductMenuPresenter extends BasePresenter<ProductMenuView> {

    public void loadMenu(String catId) {
        // 账号credential（标识用户身份）
        String account = PreferenceHelper.getToken();
        // With a blank token, no request is made and none of the view methods below run.
        if (ParagraphTextUtils.isBlank(account)) {
            return;
        }
        ApiClient.getService().productMenuReview(account, catId)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<List<ProductComMenuBean>>(contextRef.get()) {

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
                    public void onFailure(NetException e, List<ProductComMenuBean> productMenuBeans) {
                        if (view != null) {
                           view.showLoading();
                        }
                    }

                    @Override
                    public void onResult(List<ProductComMenuBean> beanFeed) {
                        if (view != null) {
                            // An empty list is still passed on; only null is filtered out.
                            if (beanFeed != null) {
                                view.showProductMenus(beanFeed);
                            }
                        }
                    }

                });
    }

    public ProductMenuPresenter(Context context) {
        super(context);
    }

}
