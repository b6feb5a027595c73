/*
 * Plays one video whose URL arrives as a fragment argument. newInstance stores the URL under "url"
 * and initParams reads it back. initListener then loads a thumbnail into the player's thumbnail
 * view and sets up, scales and starts the player, so initView must already have found the player.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.video.view.NoteJzvdStd;

public class VideoViewFragment extends BaseFragment {
    private String videoUrl;
    private NoteJzvdStd player;

    @Override
    protected int getLayoutId() {
        return R.layout.video_view_fragment;
    }

    @Override
    protected void initView() {
        player = (NoteJzvdStd) findViewById(R.id.js_player);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams() {
        if (getArguments() != null) {
            // videoUrl stays null when the fragment has no arguments.
            videoUrl = getArguments().getString("url");
        }
    }

    @Override
    protected void initListener() {
        GlideImageUtils.loadImageDefaultBig(activity, videoUrl, player.thumbImageView);
        player.setUp(videoUrl);
        player.startVideo();
        player.setVideoScale();
        player.startVideo();
    }

    @Override
    protected String getPageName() {
        return null;
    }

    public static Fragment newInstance(String url) {
        Fragment fragment = new VideoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }
}
