package com.obdetix.jiazhangbiji.view;

/**
 * The banner page built by PageViewFactory; the same picture page as BannerHolderView.
 */
public class BannerPageHolder extends BannerHolderView {
}
