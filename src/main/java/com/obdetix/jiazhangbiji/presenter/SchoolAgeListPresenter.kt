package com.obdetix.jiazhangbiji.presenter

/**
 * The age guide loads and submits the school age the same way as SchoolAgePresenter, through the
 * same SchoolAgeView.
 */
typealias SchoolAgeListPresenter = SchoolAgePresenter
