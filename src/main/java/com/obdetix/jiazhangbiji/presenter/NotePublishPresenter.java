/*
 * Publishes a new note or edits an existing one, as chosen by NotePublicBean.isEdit. The bean's
 * list and object fields are turned into JSON strings with Gson and sent through noteEdit or
 * notePublic. Both paths handle the PagingView the same way. A failure is reported to analytics
 * through reportPublishFailure, shown as a toast, and ends load-more. A success posts a
 * MineRefreshEventBus for the current user and passes the returned id and total sign count to
 * showPage.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.MineRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.NotePublicBean;
import com.obdetix.jiazhangbiji.contract.PagingView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class NotePublishPresenter extends BasePresenter<PagingView> {
    private Context context;

    public NotePublishPresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 上报笔记发布失败事件
     */
    private void reportPublishFailure(NetException e) {
        // The failure-reason entry holds the NetException code, boxed as an Integer.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("失败原因", e.getCode());
        Analytics.trackZhugeEventWithContext(contextRef.get(), "笔记发布失败", hashMap);
    }

    /**
     * 发布或修改笔记
     *
     * @param notePublicBean 发布所需要的实体
     */
    public void publishNote(NotePublicBean notePublicBean) {
        // Each field goes to the API as a JSON string, and Gson turns a null field into the string
        // "null".
        Gson gson = new Gson();
        String publishPic = gson.toJson(notePublicBean.getPicList());
        String publishTopic = gson.toJson(notePublicBean.getTopicList());
        String publish = gson.toJson(notePublicBean.getChildList());
        String atUser = gson.toJson(notePublicBean.getAtUid());
        String video = gson.toJson(notePublicBean.getVideoInfo());
        // The circle id is a plain string and is sent without serialization.
        String circle = notePublicBean.getCircleId();
        // typeId stays the empty string when getRelTypeId is null, so it never carries the JSON
        // "null" that the other serialized fields can.
        String typeId = "";
        if (notePublicBean.getRelTypeId() != null) {
            typeId = gson.toJson(notePublicBean.getRelTypeId());
        }
        if (notePublicBean.isEdit()) { //是否修改以前的笔记 true 修改
            // Edit path: the note id comes first, followed by the same arguments as the publish
            // path.
            ApiClient.getApi()
                    .noteEdit(notePublicBean.getNoteId(), publishPic, publishTopic, publish, notePublicBean.getNoteType(),
                            video, notePublicBean.getNoteContent(), atUser, circle, notePublicBean.getSignType(), typeId)
                    .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                    .compose(RxSchedulers.applyBaseResultTransformer())
                    .subscribe(new ContextSubscriber<NotePublicBean>(contextRef.get()) {
                        @Override
                        public void onStart() {
                            if (view != null) view.showError();
                        }

                        @Override
                        public void onFailure(NetException e, NotePublicBean notePublicBean) {
                            if (view != null) {
                                // Analytics and the toast run only while a view is attached; with
                                // no view the failure is not reported at all.
                                reportPublishFailure(e);
                                ToastUtils.showAppToast(e.getMessage());
                                view.finishLoadMore();
                            }
                        }

                        @Override
                        public void onTerminate() {
                            // On both paths, termination calls showNoMoreData before showEmpty.
                            if (view != null) {
                                view.showNoMoreData();
                                view.showEmpty();
                            }
                        }

                        @Override
                        public void onResult(NotePublicBean notePublicBean) {
                            if (view != null) {
                                // The refresh event is posted before showPage, with the current
                                // user id and the fixed values true and 1.
                                EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 1));
                                // This parameter shadows the request bean, so showPage gets the
                                // server-returned id and total sign count.
                                view.showPage(notePublicBean.getId(), notePublicBean.getTotalSignNum());
                            }
                        }
                    });
        } else {//否则发布新的笔记
            // New-note path: the same arguments without a note id, with the circle id read again
            // from the bean instead of from circle.
            ApiClient.getApi()
                    .notePublic(publishPic, publishTopic, publish, notePublicBean.getNoteType(),
                            video, notePublicBean.getNoteContent(), atUser, notePublicBean.getCircleId(), notePublicBean.getSignType(), typeId)
                    .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                    .compose(RxSchedulers.applyBaseResultTransformer())
                    .subscribe(new ContextSubscriber<NotePublicBean>(contextRef.get()) {
                        @Override
                        public void onStart() {
                            if (view != null) view.showError();
                        }

                        @Override
                        public void onFailure(NetException e, NotePublicBean notePublicBean) {
                            if (view != null) {
                                reportPublishFailure(e);
                                ToastUtils.showAppToast(e.getMessage());
                                view.finishLoadMore();
                            }
                        }

                        @Override
                        public void onTerminate() {
                            if (view != null) {
                                view.showNoMoreData();
                                view.showEmpty();
                            }
                        }

                        @Override
                        public void onResult(NotePublicBean notePublicBean) {
                            if (view != null) {
                                // Same success handling as the edit path: the event is posted
                                // first, then showPage.
                                EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 1));
                                view.showPage(notePublicBean.getId(), notePublicBean.getTotalSignNum());
                            }
                        }
                    });
        }
    }

}
