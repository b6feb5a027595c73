package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

/**
 * Contract of a page that shows recommended notes. It adds nothing to BaseView.
 */
public interface RecommendView extends BaseView {
}
