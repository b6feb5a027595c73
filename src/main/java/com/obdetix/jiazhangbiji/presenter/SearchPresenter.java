/*
 * Runs a keyword search for one result page, bound to the lifecycle until DESTROY. It calls
 * view.showError on start, view.showEmpty on termination and view.finishLoading on failure. The
 * result is forwarded to showSearchResult with the isShouldLoading flag. The query and page are
 * the only values sent to the service.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanSearch;
import com.obdetix.jiazhangbiji.contract.SearchView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class SearchPresenter extends BasePresenter<SearchView>{

    /**
     * 搜索
     */
    public void search(String searchStr,int page,boolean isShouldLoading) {
        ApiClient.getService().search(searchStr,page)
                .compose(getLifecycle().bindUntilEvent( LifeEvent.DESTROY)).compose( RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber< BeanSearch>(contextRef.get()) {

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
                    public void onFailure(NetException e, BeanSearch beanSearch) {
                        if (view != null) {
                            view.finishLoading();
                        }
                    }

                    @Override
                    public void onResult(BeanSearch search) {
                        if (view != null) {
                            view.showSearchResult(search,isShouldLoading);
                        }
                    }

                });
    }

    public SearchPresenter(Context context) {
        super(context);
    }
}
