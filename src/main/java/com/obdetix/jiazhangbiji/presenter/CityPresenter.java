/*
 * Saves the user's chosen city on the server and tells the loading view to finish refreshing once
 * a result comes back. The request is bound to the lifecycle provider until DESTROY, passed
 * through the shared result transformer, and handled by a ContextSubscriber built from the
 * presenter's held context.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.LoadingView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

public class CityPresenter extends BasePresenter<LoadingView> {
    public CityPresenter(Context context) {
        super(context);
    }

    public void loadCity(String cityName) {
        // A blank name falls back to the fixed value "全国", so the request never carries a blank
        // location.
        if (ParagraphTextUtils.isBlank(cityName)) {
            cityName = "全国";
        }
        ApiClient.getService().userSetLoc(cityName)
                .compose(getLifecycleProvider().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
                    @Override
                    public void onResult(CommonParameterBean commonParameterBean) {
                        // The returned bean is not read; only its arrival matters, and the null
                        // check drops it when no view is attached.
                        if (view != null) {
                            ((LoadingView) view).onRefreshDone();
                        }
                    }
                });
    }
}
