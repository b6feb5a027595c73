/*
 * Fetches the hot search keywords with no parameters, bound to the lifecycle until DESTROY, and
 * passes a non-null BeanSearchData to showSearchData. Start calls view.showError and termination
 * calls view.showEmpty, each only while the view is attached. Failures are left to the
 * ContextSubscriber defaults.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanSearchData;
import com.obdetix.jiazhangbiji.contract.SearchDataView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class SearchDataPresenter extends BasePresenter<SearchDataView>{

    /**
     * 搜索结果的接口
     *
     */
    public void loadSearchData() {
        // The lifecycle binding is composed before the result transformer, in the same order as
        // SearchPresenter.
        ApiClient.getService().searchHotKeyword().compose(getLifecycle().bindUntilEvent( LifeEvent.DESTROY)).compose( RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<BeanSearchData>(contextRef.get()) {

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
                    public void onResult(BeanSearchData search) {
                        // Both the view and the result must be non-null; otherwise no view call is
                        // made.
                        if (view != null && search != null) {
                            view.showSearchData(search);
                        }
                    }

                });
    }

    public SearchDataPresenter(Context context) {
        super(context);
    }
}
