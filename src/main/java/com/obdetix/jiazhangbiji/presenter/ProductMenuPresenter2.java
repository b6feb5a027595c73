/*
 * Fetches the course menu as a list of ProductMenuBean for the stored token and passes it to
 * ProductMenuView2. Nothing is requested when the token is blank. Otherwise the call is bound to
 * the presenter lifecycle until DESTROY and run via RxSchedulers, with showEmptyMenu as the view's
 * signal that the request failed.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.ProductMenuBean;
import com.obdetix.jiazhangbiji.contract.ProductMenuView2;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import java.util.List;

public class ProductMenuPresenter2 extends BasePresenter<ProductMenuView2> {

    public ProductMenuPresenter2(Context context) {
        super(context);
    }

    /**
     * 加载课程菜单数据
     */
    public void loadProductMenu() {
        String token = PreferenceHelper.getToken();
        // Returns early on a blank token, leaving the view untouched, because the menu endpoint
        // takes the token as its only argument.
        if (ParagraphTextUtils.isBlank(token)){
            return;
        }
        ApiClient.getInstance()
                .productMeun(token)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ContextSubscriber<List<ProductMenuBean>>(contextRef.get()) {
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
                    public void onResult(List<ProductMenuBean> productMenuBeanList) {
                        // The list goes to the view exactly as received, with no null or empty
                        // check here.
                        if (view != null) {
                            view.onProductMenuLoaded(productMenuBeanList);
                        }
                    }

                    @Override
                    public void onFailure(NetException e, List<ProductMenuBean> menuBeans) {
                        if (view != null) {
                            view.showEmptyMenu();
                        }
                    }
                });
    }
}
