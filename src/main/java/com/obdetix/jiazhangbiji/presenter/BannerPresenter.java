/*
 * Requests the banner list through indexBanner and hands a non-null BannerListBean to the
 * BannerView. Errors that reach the subscriber's showError(NetException) hook switch the view to
 * showBannerError. The stream is bound to the presenter lifecycle until DESTROY.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BannerListBean;
import com.obdetix.jiazhangbiji.contract.BannerView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class BannerPresenter extends BasePresenter<BannerView> {
    public BannerPresenter(Context context) {
        super(context);
    }

    /**
     * Takes no parameters; each call issues a fresh request.
     */
    public void loadBanners() {
        ApiClient.getApi()
                .indexBanner()
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BannerListBean>(contextRef.get()) {
                    @Override
                    public void showError(NetException e) {
                        if (view != null) {
                            view.showBannerError();
                        }
                    }

                    @Override
                    public void onResult(BannerListBean bannerListBean) {
                        // A null result is ignored and leaves the view as it was.
                        if (bannerListBean != null) {
                            view.showBanners(bannerListBean);
                        }
                    }
                });
    }
}
