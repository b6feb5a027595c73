package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.StateView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class CollectPresenter extends BasePresenter<StateView>{
    /**
     * Not used, and 2 is no actionType value. The result handler compares actionType only with
     * ACTION_COLLECT, so any other value is handled as an uncollect.
     */
    public static final int TYPE_NEXT_PAGE = 0x0002;

    public static final int ACTION_COLLECT = 0x0001;

    public CollectPresenter(Context context) {
        super(context);
    }

    /**
     * actionType is sent to the server and also selects the view call. onStart and onTerminate are
     * left empty, so the view gets no start or end call.
     */
    public void loadCollectPage(String objId, int objType, int actionType) {
        ApiClient.getApi().getCollect(objId, objType, actionType)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(CommonParameterBean commonParameterBean) {
                if (view != null) {
                    // Status 1 gives onCollectSucceeded for a collect and
                    // onCancelCollectSucceeded otherwise. Any other status gives onCollectFailed or
                    // onCancelCollectFailed.
                    if (commonParameterBean.getStatus() == 1) {
                        if (actionType == ACTION_COLLECT){
                            view.onCollectSucceeded();
                        }else {
                            view.onCancelCollectSucceeded();
                        }
                    } else {
                        if (actionType == ACTION_COLLECT){
                            view.onCollectFailed();
                        }else {
                            view.onCancelCollectFailed();
                        }
                    }
                }
            }

            @Override
            public void onTerminate() {

            }
        });
    }
}
