/*
 * Loads a list of strings from getHotCity and passes a non-null list to
 * StringListView.showStringList, bound to the presenter lifecycle until DESTROY.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.contract.StringListView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

import java.util.List;

public class StringListPresenter extends BasePresenter<StringListView> {

    public StringListPresenter(Context context) {
        super(context);
    }

    /**
     * Only onResult is overridden, so start, termination and failure fall to ContextSubscriber's
     * defaults. A null list is dropped without any view callback.
     */
    public void loadStrings() {

        ApiClient.getApi()
                .getHotCity()
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<List<String>>(contextRef.get()) {
                    @Override
                    public void onResult(List<String> s) {
                        if (view != null&&s!=null) view.showStringList(s);
                    }
                });
    }
}
