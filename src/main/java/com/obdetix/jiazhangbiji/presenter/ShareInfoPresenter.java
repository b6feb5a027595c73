/*
 * Fetches share data for an article and reports the first entry to a listener set with
 * setListener. It holds a plain Context rather than extending BasePresenter, so the request is not
 * bound to any lifecycle and runs to completion on RxSchedulers' schedulers.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.bean.ShareBean;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;

import java.util.List;

public class ShareInfoPresenter {

    private Context context;
    /**
     * May be null; results that arrive while no listener is set are dropped.
     */
    private ShareListener listener;

    public interface ShareListener {
        void onShareLoaded(ShareBean bean);
    }

    public ShareInfoPresenter(Context context) {
        this.context = context;
    }

    public void loadShareInfo(String articleId, String shareBtnType, int type) {
        ApiClient.getInstance()
                .shareInfo(articleId, shareBtnType, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ContextSubscriber<List<ShareBean>>(context) {
                    @Override
                    public void onResult(List<ShareBean> shareBeanList) {
                        if (listener != null) {
                            // An empty list produces no callback, and when several entries arrive,
                            // only the first is delivered.
                            if (!ObjectUtils.isEmpty(shareBeanList)) {
                                listener.onShareLoaded(shareBeanList.get(0));
                            }
                        }
                    }
                });
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }
}
