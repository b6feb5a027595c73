/*
 * Runs three child-record requests against the API and routes each reply to the attached view,
 * which is held as a BaseView and cast in each method. Each request goes through
 * RxSchedulers.applySchedulers and is bound to the DESTROY lifecycle event, and every callback
 * checks the view for null first. The view must implement ChildInfoView for loadChildren and
 * ChildInfoView2 for the other two methods, or the cast throws ClassCastException.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.contract.ChildInfoView;
import com.obdetix.jiazhangbiji.contract.ChildInfoView2;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import java.util.List;

/**
 * Presenter for child records. loadChildren reports to a ChildInfoView; loadChildInfo and addChild
 * load one child by id and save a child, and report to a ChildInfoView2.
 */
public class ChildInfoPresenter extends BasePresenter<BaseView> {
    public ChildInfoPresenter(Context context) {
        super(context);
    }
    public void loadChildren(String bid) {
        ApiClient.getApi().getChild(bid).compose(RxSchedulers.applySchedulers()).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).subscribe(new ContextSubscriber<List<BeanChildInfo>>(contextRef.get()) {
            @Override
            public void onResult(List<BeanChildInfo> beanChildInfos) {
                // The list is cached with PreferenceHelper.saveChildren only inside this check, so
                // a reply that arrives after the view is gone is neither shown nor saved.
                if (view != null) {
                   ((ChildInfoView) view).showChildren(beanChildInfos);
                    PreferenceHelper.saveChildren(beanChildInfos);
                }
            }

            // A failed load asks the view for its empty-children state and caches nothing.
            @Override
            public void onError(Throwable e) {
               if (view != null){
                   ((ChildInfoView) view).showEmptyChildren();
               }
            }
        });
    }

    public void loadChildInfo(String childId){
        ApiClient.getInstance()
                .getChildInfo(childId)
                .compose(RxSchedulers.applySchedulers())
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new ContextSubscriber<BeanChildInfo>(contextRef.get()) {
                    // Both lifecycle hooks are overridden with empty bodies, so this lookup sends
                    // nothing to the view at start or end; only a result is reported.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onTerminate() {

                    }

                    @Override
                    public void onResult(BeanChildInfo beanChildInfo) {
                        if (view != null){
                            ((ChildInfoView2) view).onChildInfoUpdated(beanChildInfo);
                        }
                    }
                });
    }

    public void addChild(String userId,String nickName,String gender,String birthday,String avater){
        ApiClient.getInstance()
                .editChild(userId,nickName,gender,birthday,avater)
                .compose(RxSchedulers.applySchedulers())
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .subscribe(new ContextSubscriber<BeanChildInfo>(contextRef.get()) {
                    // The save is bracketed by showError at start and showEmpty at end on the base
                    // view, unlike loadChildInfo.
                    @Override
                    public void onStart() {
                        if(view!=null){
                            view.showError();
                        }
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null){
                            view.showEmpty();
                        }
                    }

                    // onChildInfoAdded receives the record returned by the server, not the
                    // arguments that were passed in.
                    @Override
                    public void onResult(BeanChildInfo beanChildInfo) {
                     if(view!=null){
                         ((ChildInfoView2) view).onChildInfoAdded(beanChildInfo);
                     }
                    }
                });
    }
}
