/*
 * View contract whose only callback passes a single integer index to the view.
 */
package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;

public interface IndexView extends BaseView {
    void showIndex(int index);
}
