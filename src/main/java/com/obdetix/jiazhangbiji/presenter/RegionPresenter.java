/*
 * Fetches region data for a given time value through getZone and passes it to
 * RegionView.showRegion. The stream is bound to the presenter lifecycle until DESTROY.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.RegionBean;
import com.obdetix.jiazhangbiji.contract.RegionView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class RegionPresenter extends BasePresenter<RegionView> {

    /**
     * The context goes only to BasePresenter, and the subscriber reads it back through contextRef.
     */
    public RegionPresenter(Context context) {
        super(context);
    }

    /**
     * 加载地区数据
     */
    public void loadRegions(String time) {
        // time is passed to getZone unchanged. The result goes to showRegion without a null
        // check. Failures get ContextSubscriber's default handling.
        ApiClient.getApi()
                .getZone(time)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<RegionBean>(contextRef.get()) {
                    @Override
                    public void onResult(RegionBean regionBean) {
                        // Only the view is checked for null before the region data is handed over.
                        if (view != null) view.showRegion(regionBean);
                    }
                });
    }
}
