package com.obdetix.jiazhangbiji.multimedia.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the camera's effect panels (filter, makeup, sticker): holds the panel's presenter and the
 * listener that its picks are sent to.
 *
 * @param <P> the panel's presenter
 * @param <L> the listener told about picks
 */
public abstract class BaseFeatureFragment<P, L> extends Fragment {

    protected P presenter;

    private L callback;

    protected void injectPresenter(P presenter) {
        this.presenter = presenter;
    }

    public void setCallback(L callback) {
        this.callback = callback;
    }

    public L callbackListener() {
        return callback;
    }
}
