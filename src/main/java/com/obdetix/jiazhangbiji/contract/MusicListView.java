package com.obdetix.jiazhangbiji.contract;

import com.obdetix.jiazhangbiji.base.BaseView;
import com.obdetix.jiazhangbiji.bean.MusicListBean;

import java.util.List;

/**
 * Contract that receives the loaded music list in one callback.
 */
public interface MusicListView extends BaseView {

    void onMusicListLoaded(List<MusicListBean> musicList);
}
