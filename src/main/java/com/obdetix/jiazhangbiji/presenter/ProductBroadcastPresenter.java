/*
 * Fetches the broadcast list for a product detail page, bound to the lifecycle until DESTROY. The
 * list is passed to the view only when it has at least one entry. No parameters or user token are
 * sent with the request.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.ProductBroadcastBean;
import com.obdetix.jiazhangbiji.contract.BroadcastView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

import java.util.List;

//商品详情中广播数据

public class ProductBroadcastPresenter extends BasePresenter<BroadcastView> {

    public void loadBroadcasts() {
        ApiClient.getService().productBroadcast()
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<List<ProductBroadcastBean>>(contextRef.get()) {

                    @Override
                    public void onResult(List<ProductBroadcastBean> broadcastBeans) {
                        if (view != null) {
                            // For a null or empty list the view gets no call. For example, 0 items
                            // skip showBroadcasts, while 1 item calls it.
                            if(broadcastBeans != null && broadcastBeans.size() > 0){
                                view.showBroadcasts(broadcastBeans);
                            }
                        }
                    }

                });
    }

    public ProductBroadcastPresenter(Context context) {
        super(context);
    }

}
