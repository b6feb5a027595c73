/*
 * Requests the music list and passes it to MusicListView. Unlike the lifecycle-bound presenters
 * here, this subscription has no takeUntil, so it is not ended at DESTROY and relies on the view
 * null check in onResult.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.MusicListBean;
import com.obdetix.jiazhangbiji.contract.MusicListView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;

import java.util.List;

public class MusicPresenter extends BasePresenter<MusicListView> {

    public MusicPresenter(Context context) {
        super(context);
    }

    /**
     * 加载音乐列表
     */
    public void loadMusicList() {
        ApiClient.getInstance().getMusic()
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<List<MusicListBean>>(contextRef.get()) {
                    // The empty onStart and onTerminate overrides do not call super, so the base
                    // subscriber's code for these points does not run.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(List<MusicListBean> data) {
                        // The list is passed on as received, even when null or empty.
                        if (view != null) {
                            // 5.回调view层方法
                            view.onMusicListLoaded(data);
                        }
                    }

                    @Override
                    public void onTerminate() {

                    }
                });
    }

}
