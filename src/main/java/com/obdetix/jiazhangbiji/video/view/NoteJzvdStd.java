/*
 * Extends the Jzvd library's JzvdStd player so that setUp(String) keeps the raw URL and startVideo
 * swaps it for the URL that PreloadManager returns, then plays through JZMediaSystem. On automatic
 * completion it hides the start and replay controls and calls the Completion callback, which can
 * call showReplayView to show them again.
 */
package com.obdetix.jiazhangbiji.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.obdetix.jiazhangbiji.utils.AppUtils;
import com.obdetix.jiazhangbiji.video.cache.PreloadManager;

public class NoteJzvdStd extends JzvdStd {

    public NoteJzvdStd(Context context) {
        super(context);
    }

    public NoteJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Fits the thumbnail inside the view without cropping.
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public void setVideoScale() {
        // A static setting, so it changes the display type for every Jzvd player, not only this
        // one.
        Jzvd.setVideoImageDisplayType(Jzvd.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        startButton.setVisibility(View.GONE);
        replayTextView.setVisibility(GONE);
        // The callback is optional; with none set the controls simply stay hidden.
        if (completion != null) {
            completion.onCompletion();
        }
    }

    public void showReplayView() {
        startButton.setVisibility(View.VISIBLE);
        replayTextView.setVisibility(VISIBLE);
    }

    private Completion completion;

    public void setCompletion(Completion completion) {
        this.completion = completion;
    }

    public interface Completion {
        void onCompletion();
    }

    private String url;

    public void setUp(String url) {
        this.url = url;
        super.setUp(url, "");
    }

    @Override
    public void startVideo() {
        // Relies on url having been set by setUp(String); each start rebuilds the data source from
        // whatever PreloadManager returns for that URL.
        String playUrl = PreloadManager.getInstance(AppUtils.getApplication()).getPlayUrl(url);
        JZDataSource dataSource = new JZDataSource(playUrl);
        setUp(dataSource, SCREEN_NORMAL, JZMediaSystem.class);
        super.startVideo();
    }
}
