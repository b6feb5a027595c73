package com.obdetix.jiazhangbiji.multimedia.ui;

import androidx.fragment.app.Fragment;

/**
 * The record view's place for a full effect panel. The record view only asks whether it is shown;
 * the beauty and reshape buttons live in MyEffectFragment.
 */
public class EffectFragment extends Fragment {
}
