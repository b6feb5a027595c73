/*
 * Loads one note's details by id and spreads the result over many NoteDetailsView2 callbacks.
 * onResult calls a fixed sequence of view methods with two branch points in between: applyNoteType
 * picks a callback by note type and, for types 2 and 3, computes a display height from the screen
 * width, and the sign-in block picks a callback by ClockInListBean type and list size. The request
 * ends at the DESTROY event, and onStart, onFailure and onTerminate each drive one view-state
 * method.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.ClockInListBean;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.contract.NoteDetailsView2;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ScreenUtils;

public class NoteDetailsPresenter extends BasePresenter<NoteDetailsView2> {

    /**
     * Kept separately for ScreenUtils in scaledHeight.
     */
    private Context context;

    public NoteDetailsPresenter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 得到根据原图的宽高比例下，在屏幕上缩放后的Height
     *
     * @param originalHeight 原图的高度
     * @param originalWidth  原图的宽度
     * @return
     */
    private int scaledHeight(int originalHeight, int originalWidth) {
        int imgWidth = ScreenUtils.getScreenWidth(context);
        // A zero width would divide by zero below, so the screen width is returned instead, giving
        // a square.
        if (originalWidth == 0) {
            return imgWidth;
        }
        if (originalHeight <= originalWidth) {
            // Multiplying before dividing keeps integer precision. Example: screen width 1080 and
            // an original 800 wide by 600 high give 1080*600/800 = 810.
            return imgWidth * originalHeight / originalWidth;
        } else {
            // Images taller than they are wide are not scaled proportionally; they get a height
            // equal to the screen width.
            return imgWidth;
        }
    }

    private void applyNoteType(NoteDetailsBean data) {
        // Types 1 to 3 each call a different view method, and any other type calls none; type 1
        // needs no height.
        if (data.getNoteBaseInfo().getNoteType() == 1) {
            view.onNoteFavorited(data);
        } else if (data.getNoteBaseInfo().getNoteType() == 2) {
            int height = scaledHeight(data.getVideoInfo().getVideoHeight(), data.getVideoInfo().getVideoWidth());
            view.onNoteLikeChanged(data, height);
        } else if (data.getNoteBaseInfo().getNoteType() == 3) {
            // Type 3 scales by the bean's maxW and maxH instead of video dimensions.
            int width = data.getMaxW();
            int height = scaledHeight(data.getMaxH(), width);
            view.onNoteCommentDeleted(data, height);
        }
    }

    /**
     * 加载笔记详情
     *
     * @param note_id
     */
    public void loadNoteDetails(String note_id) {
        // 3.调用api发送请求
        ApiClient.getInstance().getNoteDetails(note_id)
                .compose(getLifecycle().takeUntil(LifeEvent.DESTROY)) // 添加生命周期
                .compose(RxSchedulers.<NoteDetailsBean>applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<NoteDetailsBean>(contextRef.get()) {

                    @Override
                    public void onStart() {
                        if (view != null) {
                            // Runs as the subscription starts, before any data arrives;
                            // onTerminate later calls showEmpty.
                            view.showError();
                        }
                    }

                    @Override
                    public void onResult(NoteDetailsBean data) {
                        // 4.view层回调方法，更新UI
                        if (view != null) {
                            view.onNoteCommentAdded(data);
                            // applyNoteType runs between onNoteCommentAdded and onNoteCollected,
                            // and the view receives these calls in exactly this order.
                            applyNoteType(data);
                            view.onNoteCollected(data);
                            view.onNoteRefreshed(data);
                            view.onNoteReported(data);
                            view.onNoteBlocked(data);
                            if (data.getSignIn() != null) {
                                ClockInListBean bean = data.getSignIn();
                                // Types 1 and 2 branch on list size: exactly one book or work
                                // calls onNoteFollowed, more than one calls onNoteTopped, and an
                                // empty or null list calls neither.
                                if (bean.getType() == 1) {
                                    if (ObjectUtils.isNotEmpty(bean.getBook()) && bean.getBook().size() == 1) {
                                        view.onNoteFollowed(data);
                                    } else if (ObjectUtils.isNotEmpty(bean.getBook())) {
                                        view.onNoteTopped(data);
                                    }
                                } else if (bean.getType() == 2) {
                                    if (ObjectUtils.isNotEmpty(bean.getWork()) && bean.getWork().size() == 1) {
                                        view.onNoteFollowed(data);
                                    } else if (ObjectUtils.isNotEmpty(bean.getWork())) {
                                        view.onNoteTopped(data);
                                    }
                                } else if (bean.getType() == 3) {
                                    view.onNoteShared(data);
                                } else if (bean.getType() == 4) {
                                    view.onNoteLoaded(data);
                                } else if (bean.getType() == 5) {
                                    // Types 5, 6 and 0 all lead to onNoteDeleted; a type not
                                    // listed calls nothing here.
                                    view.onNoteDeleted(data);
                                } else if (bean.getType() == 6) {
                                    view.onNoteDeleted(data);
                                } else if (bean.getType() == 0) {
                                    view.onNoteDeleted(data);
                                }
                            }
                            // These three calls run whether or not sign-in data was present.
                            view.onNoteUnfavorited(data);
                            view.onNoteUpdated(data);
                            view.onNoteUnliked(data);
                        }
                    }

                    @Override
                    public void onFailure(NetException e, NoteDetailsBean noteDetailsBean) {
                        if (view != null) {
                            // Error code 704 calls hideLoading; every other NetException code
                            // calls showLoading.
                            if (e.getCode() == 704) {
                                view.hideLoading();
                            } else {
                                view.showLoading();
                            }
                        }
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) {
                            view.showEmpty();
                        }
                    }
                });
    }
}
