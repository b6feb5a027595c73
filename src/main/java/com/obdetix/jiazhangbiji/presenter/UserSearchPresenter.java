/*
 * Searches users by keyword one page at a time and passes each page to SearchUserView with the
 * caller's refresh flag. The request is bound to the presenter lifecycle until DESTROY and runs on
 * RxSchedulers' schedulers. Every callback checks the view for null before using it.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanSearchUser;
import com.obdetix.jiazhangbiji.contract.SearchUserView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class UserSearchPresenter extends BasePresenter<SearchUserView> {

    public UserSearchPresenter(Context context){
        super(context);
    }

    /**
     * 搜索用户
     * @param keyword 关键字
     * @param page 页数
     */
    public void searchUser(String keyword, final int page, final boolean refresh){
        //        资源使用结束提前终止
        ApiClient.getInstance()
                .searchUserList(keyword, page)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ContextSubscriber<BeanSearchUser>(contextRef.get()){

                    @Override
                    public void onStart() {
                        if (view != null){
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
                    public void onResult(BeanSearchUser beanSearchUser) {
                        if (view != null){
                            // refresh reaches the view unchanged from searchUser; it can be
                            // captured here because the parameter is final.
                            view.showSearchUsers(beanSearchUser, refresh);
                        }
                    }

                    @Override
                    public void onFailure(NetException e, BeanSearchUser beanSearchUser) {
                        // On a failed request the view is told to stop loading and receives no
                        // results; the response object passed to this callback is not used.
                        if (view != null){
                            view.finishLoading();
                        }
                    }
                });
    }


}
