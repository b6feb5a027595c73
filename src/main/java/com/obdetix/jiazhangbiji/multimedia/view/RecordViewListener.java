package com.obdetix.jiazhangbiji.multimedia.view;

/**
 * What the record view asks of and reports to its screen: recording start/stop, photo capture,
 * camera controls and the picks of its effect, sticker panels.
 */
public interface RecordViewListener {

    boolean canStartRecording();

    boolean canStopRecording();

    void onPhotoCapture();

    void onPreviewTouch(int x, int y);

    void onZoomChanged(float scale);

    void onFlashToggled(boolean on);

    void onCameraSwitched();

    void onStickerSelected(String stickerName);

    void onEffectRefresh();

    void onEffectsApplied(String[] effects);

    void onInteractingChanged(boolean isInteracting);

    void onNodeValueChanged(String node, String key, float value);
}
