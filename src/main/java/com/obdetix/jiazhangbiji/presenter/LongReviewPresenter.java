/*
 * Loads the detail of one long review with the stored user token, bound to the lifecycle until
 * DESTROY. It calls view.showError on start and view.showEmpty on termination, and maps failures
 * to a view call by error code. A non-null result goes to showLongReview.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.LongReviewBean;
import com.obdetix.jiazhangbiji.contract.LongReviewView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

//长评文章详情

public class LongReviewPresenter extends BasePresenter<LongReviewView> {

	public void loadLongReview(String fCommentId) {

		// 账号credential（标识用户身份）
		String account = PreferenceHelper.getToken();
		// Without a saved token, nothing is requested and the view gets no callback at all.
		if (ParagraphTextUtils.isBlank(account)) {
			return;
		}

		ApiClient.getService().getLongReviewDetail(account, fCommentId).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY)).compose(RxSchedulers.applyBaseResultTransformer()).subscribe(new ContextSubscriber<LongReviewBean>(contextRef
				.get()) {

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
			public void onFailure(NetException e, LongReviewBean longReviewBean) {
				if (view != null) {
					// Error code 704 calls hideLoading; every other failure code calls
					// showLoading.
					if(e.getCode() == 704){
						view.hideLoading();
					}else{
						view.showLoading();
					}

				}
			}

			@Override
			public void onResult(LongReviewBean longReview) {
				if (view != null) {
					if (longReview != null) {
						view.showLongReview(longReview);
					}
				}
			}

		});
	}

	public LongReviewPresenter(Context context) {
		super(context);
	}


}
