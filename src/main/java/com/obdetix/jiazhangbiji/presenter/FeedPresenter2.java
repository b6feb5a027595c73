package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.contract.SimpleView;

/**
 * Makes no requests; it only provides base presenter wiring for a SimpleView.
 */
public class FeedPresenter2 extends BasePresenter<SimpleView> {
    public FeedPresenter2(Context context) {
        super(context);
    }
}
