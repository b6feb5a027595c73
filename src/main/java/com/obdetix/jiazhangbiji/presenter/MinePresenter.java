/*
 * Loads the profile header for a user and shows it. When that user is the one stored as signed in,
 * it also copies the returned children list into the locally saved user info and the separate
 * children cache. The request is bound to the presenter lifecycle until DESTROY and runs on
 * RxSchedulers' schedulers; onResult is where the network data and PreferenceHelper storage meet.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanMineHead;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.contract.MineHeadView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter extends BasePresenter<MineHeadView> {

    public MinePresenter(Context context) {
        super(context);
    }

    /**
     * 加载我的头部信息
     *
     * @param userId 用户id
     */
    public void loadMineHead(final String userId) {
//        资源使用结束提前终止
        ApiClient.getInstance()
                .getHomeInfo(userId)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ContextSubscriber<BeanMineHead>(contextRef.get()) {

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
                    public void onResult(BeanMineHead beanMineHead) {
                        if (view != null) {
                            view.showMineHead(beanMineHead);

                            // Local persistence happens only inside the view-null check, so if the
                            // view has detached, no cached children are updated even though the
                            // response arrived.
                            BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
                            if (ObjectUtils.isNotEmpty(userInfo)) {
                                if (ObjectUtils.isNotEmpty(beanMineHead) && ObjectUtils.isNotEmpty(beanMineHead.getChildrenInfo())) {
                                    // Only the signed-in user's own header may overwrite stored
                                    // children; a header for another user (userId differs from the
                                    // stored id) leaves the cache unchanged. The stored info, the
                                    // response and its children list must all be non-empty before
                                    // this point.
                                    if (userInfo.getUserId().equals(userId)) {
                                        // A fresh ArrayList copy is given to both the saved user
                                        // info and the separate children entry, so both stores get
                                        // the same list contents.
                                        List<BeanChildInfo> resetChild = new ArrayList<>(beanMineHead.getChildrenInfo());
                                        userInfo.setChildInfo(resetChild);
                                        PreferenceHelper.saveUserInfo(userInfo);
                                        PreferenceHelper.saveChildren(resetChild);
                                    }
                                }
                            }
                        }
                    }
                });
    }

}
