package com.obdetix.jiazhangbiji.multimedia.ui;

import android.os.Bundle;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.multimedia.view.RecordView;
import com.obdetix.jiazhangbiji.multimedia.view.RecordViewListener;
import com.qiniu.pili.droid.shortvideo.PLShortVideoRecorder;

/**
 * The camera page of MediaActivity, shared by its "拍视频" and "拍照片" tabs: a RecordView driven by
 * the short-video recorder. Recording sections begin and end on the recorder; camera switch, flash
 * and zoom go to it too.
 */
public class VideoFragment extends BaseFragment implements RecordViewListener {

    private static final String ARG_TOPIC = "topic";
    /**
     * Longest recording, in milliseconds.
     */
    private static final long MAX_RECORD_TIME = 60 * 1000;

    private BeanTopicInfo topicInfo;
    private RecordView recordView;
    private PLShortVideoRecorder recorder;

    public static VideoFragment newInstance(BeanTopicInfo topicInfo) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TOPIC, topicInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            topicInfo = (BeanTopicInfo) getArguments().getSerializable(ARG_TOPIC);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initViews() {
        recorder = new PLShortVideoRecorder();
        recordView = findView(R.id.record_view);
        recordView.setFragmentManager(getChildFragmentManager());
        recordView.setPLShortVideoRecorder(recorder);
        recordView.setRecordViewListener(this);
        recordView.setMaxRecordTime(MAX_RECORD_TIME);
    }

    /**
     * MediaActivity's tab positions: 1 records video, 2 takes photos (the record view's own tab
     * ids); the album tab, 0, does not show this page.
     */
    public void onTabChanged(int position) {
        if (recordView != null && position != 0) {
            recordView.setSelectTab(position);
        }
    }

    /**
     * The picture page finishes the activity on back; when this page is the one shown, the record
     * view lets go of its preview first.
     */
    public void onBackPressed() {
        if (isResumed() && recordView != null) {
            recordView.release();
        }
    }

    @Override
    public boolean canStartRecording() {
        return recorder.beginSection();
    }

    @Override
    public boolean canStopRecording() {
        return recorder.endSection();
    }

    @Override
    public void onPhotoCapture() {
    }

    @Override
    public void onPreviewTouch(int x, int y) {
    }

    @Override
    public void onZoomChanged(float scale) {
        recorder.setZoom(scale);
    }

    @Override
    public void onFlashToggled(boolean on) {
        recorder.setFlashEnabled(on);
    }

    @Override
    public void onCameraSwitched() {
        recorder.switchCamera();
    }

    @Override
    public void onStickerSelected(String stickerName) {
    }

    @Override
    public void onEffectRefresh() {
    }

    @Override
    public void onEffectsApplied(String[] effects) {
    }

    @Override
    public void onInteractingChanged(boolean isInteracting) {
    }

    @Override
    public void onNodeValueChanged(String node, String key, float value) {
    }
}
