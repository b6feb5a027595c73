/*
 * Screen that edits one video with PLShortVideoEditor and then hands it on. start puts the path
 * and topic in the intent, and readIntent reads them back. initViews binds the editor to the GL
 * preview with a fresh output file and attaches a MusicPresenter. The filter and music panels
 * share one container and replace each other on each open. The music panel reports back through
 * the MusicPlayerListener methods, which set the editor's mix file, volumes and playback. The
 * playing flag follows playback across onResume, onPause and the play button.
 */
package com.obdetix.jiazhangbiji.multimedia.activity;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.result.Result;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.MusicListBean;
import com.obdetix.jiazhangbiji.contract.MusicListView;
import com.obdetix.jiazhangbiji.multimedia.ui.MusicFragment;
import com.obdetix.jiazhangbiji.multimedia.ui.QnFilterFragment;
import com.obdetix.jiazhangbiji.presenter.MusicPresenter;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Edits the picked video with the short-video editor: "滤镜" opens the filter panel, "音乐" the
 * background music panel (the server's music list); "下一步" saves the edited video and hands it and
 * the topic to the note publishing screen, then closes this one.
 */
public class VideoEditActivity extends BaseActivity implements MusicListView, MusicFragment.MusicPlayerListener {

    /**
     * Keys shared by start and readIntent.
     */
    private static final String EXTRA_PATH = "videoPath";
    private static final String EXTRA_TOPIC = "TOPIC";

    private String videoPath;
    private BeanTopicInfo topicInfo;
    private PLShortVideoEditor editor;
    private MusicPresenter musicPresenter;
    private QnFilterFragment filterFragment;
    private MusicFragment musicFragment;
    private boolean playing;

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
        GLSurfaceView preview = findViewById(R.id.video_edit_preview);
        PLVideoEditSetting setting = new PLVideoEditSetting();
        setting.setSourceFilepath(videoPath);
        // Each screen gets a new file name, built from the current time in milliseconds, under the
        // app's external "edit" folder.
        setting.setDestFilepath(new File(getExternalFilesDir("edit"), "edit_" + System.currentTimeMillis() + ".mp4").getPath());
        editor = new PLShortVideoEditor(preview);
        editor.setVideoEditSetting(setting);
        musicPresenter = new MusicPresenter(this);
        musicPresenter.attachView(this);
    }

    @Override
    protected void bindClicks() {
        findViewById(R.id.video_edit_back).setOnClickListener(v -> finish());
        findViewById(R.id.video_edit_filter).setOnClickListener(v -> {
            // Created once and reused; its callback applies a built-in filter to the editor by
            // name.
            if (filterFragment == null) {
                filterFragment = new QnFilterFragment();
                filterFragment.setFilterSelectListener(name -> editor.setBuiltinFilter(name));
            }
            showPanel(filterFragment);
        });
        findViewById(R.id.video_edit_music).setOnClickListener(v -> {
            // The list is asked for once; its answer opens the panel.
            if (musicFragment == null) {
                musicPresenter.loadMusicList();
            } else {
                showPanel(musicFragment);
            }
        });
        findViewById(R.id.video_edit_next).setOnClickListener(v -> save());
    }

    private void showPanel(Fragment panel) {
        // replace keeps a single panel in the container, so opening one drops the other.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_edit_panel, panel).commit();
    }

    private void hidePanel() {
        // Removes whichever panel is showing; nothing happens when the container is empty.
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.video_edit_panel);
        if (panel != null) {
            getSupportFragmentManager().beginTransaction().remove(panel).commit();
        }
    }

    private void save() {
        // The listener is set on each tap, before save() starts the export.
        editor.setVideoSaveListener(new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String path) {
                // Switching screens and finishing are posted to the UI thread, whichever thread
                // the editor reports from.
                runOnUiThread(() -> {
                    // The edited video takes the picked one's place in the selection the
                    // publishing screen reads.
                    Result.removeAll();
                    ReleaseNoteActivity.startWithVideo(VideoEditActivity.this, path, topicInfo);
                    finish();
                });
            }

            @Override
            public void onSaveVideoFailed(int errorCode) {
                runOnUiThread(() -> ToastUtils.showToast("视频保存失败"));
            }

            @Override
            public void onSaveVideoCanceled() {
            }

            @Override
            public void onProgressUpdate(float percent) {
            }
        });
        editor.save();
    }

    @Override
    public void onMusicListLoaded(List<MusicListBean> musicList) {
        // Stored here so that later taps reopen this panel without another request; the list is
        // copied into an ArrayList for newInstance. The stop icon matches playback, which runs
        // while the screen is resumed.
        musicFragment = MusicFragment.newInstance(new ArrayList<>(musicList));
        musicFragment.setListener(this);
        musicFragment.setPlayIcon(R.drawable.icon_record_stop);
        showPanel(musicFragment);
    }

    @Override
    public void onMusicReady(String path) {
        // The chosen music becomes the editor's audio mix track.
        editor.setAudioMixFile(path);
    }

    @Override
    public void onPlayClick(int icon) {
        // Toggles against the flag: while playing, a tap pauses playback and shows the play icon;
        // otherwise it starts playback and shows the stop icon.
        if (playing) {
            editor.pausePlayback();
            musicFragment.setPlayIcon(R.drawable.icon_play);
        } else {
            editor.startPlayback();
            musicFragment.setPlayIcon(R.drawable.icon_record_stop);
        }
        playing = !playing;
    }

    @Override
    public void onVolumeChanged(int foreground, int background) {
        // Values are divided by 100 as floats: 80 and 30 give 0.8 and 0.3.
        editor.setAudioMixVolume(foreground / 100f, background / 100f);
    }

    @Override
    public void onSeekTo(long seek) {
    }

    @Override
    public void onOkClick() {
        // Only hides the panel; musicFragment stays set and can be shown again.
        hidePanel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback restarts on each resume and pauses on each pause, and playing is kept equal to
        // it.
        editor.startPlayback();
        playing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        editor.pausePlayback();
        playing = false;
    }

    @Override
    protected void onDestroy() {
        // Ends the attach made in initViews.
        musicPresenter.detachView();
        super.onDestroy();
    }
}
