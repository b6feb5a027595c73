/*
 * Stores the listeners and the record-video visibility in fields, then wires them onto the
 * inflated rows in onCreateView. setVideoVisibility also writes straight to the row once the view
 * exists, so it works before and after show. The album, photo and video rows run only the caller's
 * listener and do not dismiss the sheet; cancel dismisses it.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdetix.jiazhangbiji.R;

/**
 * 功能：添加图片/视频 —— 从相册选择、拍照、录视频，以及取消
 * Listeners and the video row's visibility are kept until the view exists, so they may be set
 * before show().
 */
public class MediaDialog extends BottomSheetDialogFragment {

    private View.OnClickListener albumClickListener;
    private View.OnClickListener takePhotoClickListener;
    private View.OnClickListener recordVideoClickListener;
    private int videoVisibility = View.VISIBLE;
    /**
     * Kept so setVideoVisibility can update the row after the view is created.
     */
    private View recordVideoView;

    /**
     * Read only in onCreateView, so a listener set after the view exists does not reach the row;
     * the other two setters behave the same.
     */
    public void setAlbumClickListener(View.OnClickListener listener) {
        this.albumClickListener = listener;
    }

    public void setTakePhotoClickListener(View.OnClickListener listener) {
        this.takePhotoClickListener = listener;
    }

    public void setRecordVideoClickListener(View.OnClickListener listener) {
        this.recordVideoClickListener = listener;
    }

    /**
     * @param visibility View.VISIBLE or View.GONE for the record-video row
     */
    public void setVideoVisibility(int visibility) {
        this.videoVisibility = visibility;
        if (recordVideoView != null) {
            recordVideoView.setVisibility(visibility);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_media, container, false);
        // A null listener leaves the row without an action.
        rootView.findViewById(R.id.tv_media_album).setOnClickListener(albumClickListener);
        rootView.findViewById(R.id.tv_media_take_photo).setOnClickListener(takePhotoClickListener);
        recordVideoView = rootView.findViewById(R.id.tv_media_record_video);
        recordVideoView.setOnClickListener(recordVideoClickListener);
        recordVideoView.setVisibility(videoVisibility);
        rootView.findViewById(R.id.tv_media_cancel).setOnClickListener(v -> dismiss());
        return rootView;
    }
}
