/*
 * Loads the home page configuration through getOpConfigV2, hands it to HomeTopView, and copies any
 * child info in it into stored preferences. The request stops at the DESTROY lifecycle event, and
 * errors make the view show its loading state.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.HomeTopBean;
import com.obdetix.jiazhangbiji.contract.HomeTopView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeTopView> {

    public HomePresenter(Context context) {
        super(context);
    }

    /**
     * 获取首页的自己的信息
     */
    public void loadHomeTop() {
        ApiClient.getInstance().getOpConfigV2()
                .compose(getLifecycle().takeUntil(LifeEvent.DESTROY))
                .compose(RxSchedulers.<HomeTopBean>applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<HomeTopBean>(contextRef.get()) {
                    @Override
                    public void onResult(HomeTopBean data) {
                        // 4.view层回调方法，更新UI
                        if (view != null) {
                            // The view gets the data before any emptiness check, so it may receive
                            // a null or empty bean.
                            view.showHomeTop(data);
                            BeanUserInfo beanUserInfo = PreferenceHelper.getUserInfo();
                            // Nothing is stored unless the saved user info, the response and its
                            // child achievement list are all non-empty.
                            if (ObjectUtils.isNotEmpty(beanUserInfo) && ObjectUtils.isNotEmpty(data)
                                    && ObjectUtils.isNotEmpty(data.getChildAchievement())) {
                                List<BeanChildInfo> childInfo = new ArrayList<>();
                                // Example: three achievements where the second has empty child
                                // info give a list holding the first and third.
                                for (int i = 0; i < data.getChildAchievement().size(); i++) {
                                    if (ObjectUtils.isNotEmpty(data.getChildAchievement().get(i).getChildInfo())) {
                                        childInfo.add(data.getChildAchievement().get(i).getChildInfo());
                                    }
                                }
                                // If no entry had child info, the stored user info and children
                                // stay as they were instead of being cleared.
                                if (childInfo.size() > 0) {
                                    beanUserInfo.setChildInfo(childInfo);
                                    // The same list goes both into the user info and into the
                                    // separate children preference, so the two stored copies
                                    // match.
                                    PreferenceHelper.saveUserInfo(beanUserInfo);
                                    PreferenceHelper.saveChildren(childInfo);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showHomeLoadingState();
                        }
                    }

                });
    }
}
