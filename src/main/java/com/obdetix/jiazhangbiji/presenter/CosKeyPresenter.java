/*
 * Requests a COS key from the server and hands the result to an attached CosKeyCallback. Call
 * attachView before the reply arrives, or the result is dropped. The request is not bound to any
 * lifecycle.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.bean.CosKeyBean;
import com.obdetix.jiazhangbiji.contract.CosKeyCallback;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;

public class CosKeyPresenter {

	/**
	 * Null until attachView is called. onResult checks it at delivery time, so a callback attached
	 * after loadCosKey still receives a later reply.
	 */
	private CosKeyCallback view;
	private Context context;

	public CosKeyPresenter(Context context) {
		this.context = context;
	}

	public void loadCosKey() {
		ApiClient.getService().getCosKey().compose(RxSchedulers.applyBaseResultTransformer()).subscribe(new ContextSubscriber<CosKeyBean>(context) {

			// These overrides defer to the base error and end handling.
			@Override
			public void showError(NetException e) {
				super.showError(e);
			}

			@Override
			public void onResult(CosKeyBean cosKeyBean) {
				if (view != null) {
					view.onCosKeyReceived(cosKeyBean);
				}
			}

			@Override
			public void onTerminate() {
				super.onTerminate();
			}
		});
	}

	public void attachView(CosKeyCallback cosKeyCallback) {
		this.view = cosKeyCallback;
	}

}
