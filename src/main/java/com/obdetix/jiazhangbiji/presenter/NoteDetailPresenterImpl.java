package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.contract.LoadStateView;
import com.obdetix.jiazhangbiji.contract.NoteDetailView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ScreenUtils;

/**
 * Loads one note for the detail page. The attached view must also be a LoadStateView, which gets
 * the loading and failure states.
 */
public class NoteDetailPresenterImpl extends BasePresenter<NoteDetailView> {

    private Context context;

    public NoteDetailPresenterImpl(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * On success the view gets the note first, then the layout call for its type: 1 pictures in a
     * list, 2 video, 3 pictures in a banner. getNoteBaseInfo() must not be null.
     */
    public void getNoteDetail(String noteId) {
        ApiClient.getApi().getNoteDetails(noteId)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<NoteDetailsBean>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) ((LoadStateView) view).showLoading();
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) ((LoadStateView) view).hideLoading();
                    }

                    @Override
                    public void onFailure(NetException e, NoteDetailsBean noteDetailsBean) {
                        if (view != null) ((LoadStateView) view).showContent();
                    }

                    @Override
                    public void onResult(NoteDetailsBean noteDetailsBean) {
                        if (view != null) {
                            view.onNoteLoaded(noteDetailsBean);
                            int noteType = noteDetailsBean.getNoteBaseInfo().getNoteType();
                            if (noteType == 1) {
                                view.showPicNote(noteDetailsBean);
                            } else if (noteType == 2) {
                                view.showVideoNote(noteDetailsBean, scaledHeight(noteDetailsBean.getVideoInfo().getVideoHeight(),
                                        noteDetailsBean.getVideoInfo().getVideoWidth()));
                            } else if (noteType == 3) {
                                view.showPicNoteWithHeight(noteDetailsBean, scaledHeight(noteDetailsBean.getMaxH(), noteDetailsBean.getMaxW()));
                            }
                        }
                    }
                });
    }

    /**
     * Height at full screen width: a width of 0 or content taller than wide gives the screen
     * width, otherwise height * screen width / width.
     */
    private int scaledHeight(int height, int width) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (width == 0 || height > width) {
            return screenWidth;
        }
        return height * screenWidth / width;
    }
}
