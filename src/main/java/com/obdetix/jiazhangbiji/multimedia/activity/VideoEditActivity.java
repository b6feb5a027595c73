package com.obdetix.jiazhangbiji.multimedia.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;

/**
 * Plays the picked video in a loop before it is published; "下一步" hands the video and the topic
 * to the note publishing screen and closes this one.
 */
public class VideoEditActivity extends BaseActivity {

    private static final String EXTRA_PATH = "videoPath";
    private static final String EXTRA_TOPIC = "TOPIC";

    private String videoPath;
    private BeanTopicInfo topicInfo;
    private VideoView videoView;

    public static void start(Activity activity, String videoPath, BeanTopicInfo topicInfo) {
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra(EXTRA_PATH, videoPath);
        intent.putExtra(EXTRA_TOPIC, topicInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_edit;
    }

    @Override
    protected void readIntent() {
        videoPath = getIntent().getStringExtra(EXTRA_PATH);
        topicInfo = (BeanTopicInfo) getIntent().getSerializableExtra(EXTRA_TOPIC);
    }

    @Override
    protected void initViews() {
        videoView = findViewById(R.id.video_edit_view);
        videoView.setOnPreparedListener(mp -> mp.setLooping(true));
        videoView.setVideoPath(videoPath);
    }

    @Override
    protected void bindClicks() {
        ImageView back = findViewById(R.id.video_edit_back);
        back.setOnClickListener(v -> finish());
        TextView next = findViewById(R.id.video_edit_next);
        next.setOnClickListener(v -> {
            ReleaseNoteActivity.startWithVideo(this, videoPath, topicInfo);
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
