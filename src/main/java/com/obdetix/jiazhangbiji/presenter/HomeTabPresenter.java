/*
 * Fetches the home tab list with getHomeTab and passes it to HomeTabView.showHomeTabs, bound to
 * the presenter lifecycle until DESTROY.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.HomeTabBean;
import com.obdetix.jiazhangbiji.contract.HomeTabView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

import java.util.List;

/**
 * 首页tab数据加载
 */
public class HomeTabPresenter extends BasePresenter<HomeTabView> {
    public HomeTabPresenter(Context context) {
        super(context);
    }

    /**
     * Only onResult is overridden, so start, termination and failure use ContextSubscriber's
     * defaults.
     */
    public void loadHomeTabs() {
        ApiClient.getApi()
                .getHomeTab()
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<List<HomeTabBean>>(contextRef.get()) {
                    @Override
                    public void onResult(List<HomeTabBean> homeTabBeans) {
                        // The list is forwarded as received, with no null check, so showHomeTabs
                        // can receive null.
                        if (view != null) view.showHomeTabs(homeTabBeans);
                    }
                });
    }
}
