/*
 * Sends the account and code to the loginWeixin endpoint, bound to the presenter's lifecycle until
 * DESTROY, and passes a non-null BeanLoginAction to the view. No start, terminate or failure hooks
 * are overridden, so those cases fall to the ContextSubscriber defaults.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.BeanLoginAction;
import com.obdetix.jiazhangbiji.contract.LoginActionView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;

public class LoginPresenter4 extends BasePresenter<LoginActionView> {

	public void login(String account, String code) {
		ApiClient.getService().loginWeixin(account, code).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
				.compose(RxSchedulers.applyBaseResultTransformer()).subscribe(new ContextSubscriber<BeanLoginAction>
						(contextRef.get()) {

			@Override
			public void onResult(BeanLoginAction beanLoginAction) {
				if (view != null) {
					// A null result, or a view that is no longer attached, produces no callback.
					if (beanLoginAction != null) {
						view.showLoginResult(beanLoginAction);
					}
				}
			}

		});
	}

	public LoginPresenter4(Context context) {
		super(context);
	}

}
