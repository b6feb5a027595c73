/*
 * Requests the noticeUserUnReadTotal endpoint, bound to the lifecycle until DESTROY, and passes
 * the total field of the reply to view.showProgress. Only onResult is overridden, so start, end
 * and failure use the ContextSubscriber defaults.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.ProgressView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class TotalCountPresenter extends BasePresenter<ProgressView> {

	public void loadTotal(){
		// Here the result transformer is applied before the lifecycle binding, the reverse of most
		// presenters in this package.
		ApiClient.getService().noticeUserUnReadTotal().compose(RxSchedulers.applyBaseResultTransformer()).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).subscribe(new ContextSubscriber<CommonParameterBean>(contextRef.get()) {

			@Override
			public void onResult(CommonParameterBean commonParameterBean) {
				if(view != null){
					view.showProgress(commonParameterBean.getTotal());
				}
			}
		});
	}

	public TotalCountPresenter(Context context) {
		super(context);
	}

}
