/*
 * View contract that shows a banner list or a banner error state.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.BannerListBean;

public interface BannerView extends BaseView {

    public void showBanners(BannerListBean bean);

    public void showBannerError();
}
