/*
 * Loads one note's details by id and lays them out on a NoteDetailsView. On success the view gets
 * the share state, then a layout chosen by note type, then the details and the collect state, in
 * that order. For video notes and type 3 image notes, the display height is scaled to the screen
 * width from the media's width and height. Failures with code 704 call hideLoading; all others
 * call showLoading.
 */
package com.obdetix.jiazhangbiji.presenter;

import android.content.Context;

import com.obdetix.jiazhangbiji.base.BasePresenter;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.contract.NoteDetailsView;
import com.obdetix.jiazhangbiji.network.ApiClient;
import com.obdetix.jiazhangbiji.network.exception.NetException;
import com.obdetix.jiazhangbiji.network.rx.ContextSubscriber;
import com.obdetix.jiazhangbiji.network.rx.RxSchedulers;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.utils.ScreenUtils;

public class NoteDetailPresenter extends BasePresenter<NoteDetailsView> {
    /**
     * Kept for ScreenUtils.getScreenWidth in computeImageHeight.
     */
    private Context context;

    public NoteDetailPresenter(Context context) {
        super(context);
        this.context = context;
    }

    public void loadNoteDetail(String noteId) {
        ApiClient.getApi()
                .getNoteDetails(noteId)
                .compose(getLifecycle().bindUntilEvent(LifeEvent.DESTROY))
                .compose(RxSchedulers.applyBaseResultTransformer())
                .subscribe(new ContextSubscriber<NoteDetailsBean>(contextRef.get()) {
                    @Override
                    public void onStart() {
                        if (view != null) view.showError();
                    }

                    @Override
                    public void onFailure(NetException e, NoteDetailsBean noteDetailsBean) {
                        if (view != null) {
                            // Code 704 calls hideLoading; every other failure code calls
                            // showLoading.
                            if (e.getCode() == 704) {
                                view.hideLoading();
                            } else {
                                view.showLoading();
                            }
                        }
                    }

                    @Override
                    public void onTerminate() {
                        if (view != null) view.showEmpty();
                    }

                    @Override
                    public void onResult(NoteDetailsBean noteDetailsBean) {
                        if (view != null) {
                            // dispatchNoteLayout runs between showShareState and showNoteDetails,
                            // so the type-specific layout is set before the shared details are
                            // shown.
                            view.showShareState(noteDetailsBean);
                            dispatchNoteLayout(noteDetailsBean);
                            view.showNoteDetails(noteDetailsBean);
                            view.showCollectState(noteDetailsBean);
                        }
                    }
                });
    }

    /**
     * Picks the layout from getNoteType: 1 shows pictures with no height, 2 scales the video size,
     * 3 scales getMaxW by getMaxH; any other type gets no type-specific layout. It is called only
     * after onResult has checked view for null.
     */
    private void dispatchNoteLayout(NoteDetailsBean noteDetailsBean) {
        if (noteDetailsBean.getNoteBaseInfo().getNoteType() == 1) {
            view.showPicNote(noteDetailsBean);
        } else if (noteDetailsBean.getNoteBaseInfo().getNoteType() == 2) {
            // Height is passed first and width second, matching the parameter order of
            // computeImageHeight.
            int videoHeight = noteDetailsBean.getVideoInfo().getVideoHeight();
            int videoWidth = noteDetailsBean.getVideoInfo().getVideoWidth();
            int videoImgHeight = computeImageHeight(videoHeight, videoWidth);
            view.showVideoNote(noteDetailsBean, videoImgHeight);
        } else if (noteDetailsBean.getNoteBaseInfo().getNoteType() == 3) {
            int imgWidth = noteDetailsBean.getMaxW();
            int imgHeight = noteDetailsBean.getMaxH();
            int imgDisplayHeight = computeImageHeight(imgHeight, imgWidth);
            view.showPicNoteWithHeight(noteDetailsBean, imgDisplayHeight);
        }
    }

    /**
     * Returns the display height for media of the given size shown at full screen width. A width
     * of 0 returns the screen width, which avoids division by zero. Landscape or square media
     * scale in proportion, and portrait media is capped at the screen width. Example: with a 1080
     * screen, media 720 high by 1280 wide gives 720*1080/1280 = 607 by integer division; 1920 high
     * by 1080 wide gives 1080.
     */
    private int computeImageHeight(int videoHeight,
                                   int videoWidth) {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        if (videoWidth == 0) {
            return screenWidth;
        } else if (videoHeight <= videoWidth) {
            // Multiplies before dividing, so the integer division loses only the final fraction.
            return videoHeight * screenWidth / videoWidth;
        } else {
            return screenWidth;
        }
    }
}
