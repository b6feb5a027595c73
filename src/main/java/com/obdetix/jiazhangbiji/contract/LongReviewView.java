/*
 * View contract that shows one LongReviewBean, with separate calls to show and hide loading.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.LongReviewBean;

public interface LongReviewView extends BaseView {

    void showLongReview(LongReviewBean bean);

    void showLoading();

    void hideLoading();



}
