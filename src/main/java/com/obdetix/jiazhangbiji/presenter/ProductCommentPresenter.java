/*
 * Loads a page of comments for a product, sorted by orderBy and filtered by bigCatId, using the
 * stored user token. The request is bound to the lifecycle until DESTROY. Start calls
 * view.showError and termination calls view.showEmpty. A non-null page goes to showProductComments
 * with the load-more flag.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.ProductComListBean;
import com.obdetix.jiazhangbiji.contract.ProductCommentView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

//商品详情的评论

public class ProductCommentPresenter extends BasePresenter<ProductCommentView> {

	/**
	 * isLoadMore is not sent to the server; it is passed unchanged to the view with the result.
	 */
	public void loadComments(String productId, int orderBy, int page, int bigCatId, final boolean isLoadMore) {

		// 账号credential（标识用户身份）
		String account = PreferenceHelper.getToken();
		// A blank token skips the request, and no view callbacks follow.
		if (ParagraphTextUtils.isBlank(account)) {
			return;
		}

		ApiClient.getService().review_list(account, productId, orderBy, page, bigCatId).compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
				.compose(RxSchedulers.applyBaseResultTransformer()).subscribe(new ContextSubscriber<ProductComListBean>(contextRef.get()) {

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
					public void onResult(ProductComListBean productCommentsBean) {
						if (view != null) {
							// A null body produces no view call.
							if (productCommentsBean != null) {
								view.showProductComments(productCommentsBean, isLoadMore);
							}
						}
					}

				});
	}

	public ProductCommentPresenter(Context context) {
		super(context);
	}

}
