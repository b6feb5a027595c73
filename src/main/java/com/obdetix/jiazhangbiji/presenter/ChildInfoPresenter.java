package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.contract.ChildInfoView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import java.util.List;

public class ChildInfoPresenter extends BasePresenter<ChildInfoView> {
    public ChildInfoPresenter(Context context) {
        super(context);
    }
    /**
     * Loads the children for bid, shows them and stores them in preferences.
     */
    public void loadChildren(String bid) {
        ApiClient.getApi().getChildren(bid).t0(RxSchedulers.applySchedulers()).t0(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).l5(new ContextSubscriber<List<BeanChildInfo>>(contextRef.get()) {
            @Override
            public void onResult(List<BeanChildInfo> beanChildInfos) {
                if (view != null) {
                   // The list is saved only while a view is attached. With no view, the result is
                   // neither shown nor stored. A null list reaches both calls unchecked.
                   view.showChildren(beanChildInfos);
                    PreferenceHelper.saveChildren(beanChildInfos);
                }
            }

            // This overrides onError, not onFailure. With a view attached, any error shows the
            // empty-children state.
            @Override
            public void onError(Throwable e) {
               if (view != null){
                   view.showEmptyChildren();
               }
            }
        });
    }
}
