package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.contract.ChildInfoView2;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

/**
 * Presenter for child records. It loads one child by id and adds a new child, and reports each
 * result to the attached ChildInfoView2.
 */
public class ChildInfoPresenter extends BasePresenter<ChildInfoView2> {

    public ChildInfoPresenter(Context context) {
        super(context);
    }

    /**
     * Fetches one child and hands the result to the view. The start and terminate hooks are left
     * empty on purpose, so this load changes no error or empty state on screen.
     */
    public void loadChildInfo(String childId){
        ApiClient.getInstance()
                .fetchChildInfo(childId)
                .t0(RxSchedulers.applySchedulers())
                .t0(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .l5(new ContextSubscriber<BeanChildInfo>(contextRef.get()) {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onTerminate() {

                    }

                    @Override
                    public void onResult(BeanChildInfo beanChildInfo) {
                        if (view != null){
                            view.onChildInfoUpdated(beanChildInfo);
                        }
                    }
                });
    }

    /**
     * Sends the new child's fields to the server in the order userId, nickName, gender, birthday,
     * avater. Swapping two strings here would not fail to compile.
     */
    public void addChild(String userId,String nickName,String gender,String birthday,String avater){
        ApiClient.getInstance()
                .addChild(userId,nickName,gender,birthday,avater)
                .t0(RxSchedulers.applySchedulers())
                .t0(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .l5(new ContextSubscriber<BeanChildInfo>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        // Before the request goes out, the view's showError hook is called. When
                        // the request ends, showEmpty follows.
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

                    @Override
                    public void onResult(BeanChildInfo beanChildInfo) {
                     if(view!=null){
                         view.onChildInfoAdded(beanChildInfo);
                     }
                    }
                });
    }
}
