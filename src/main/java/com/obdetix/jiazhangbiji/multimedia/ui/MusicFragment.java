/*
 * Lists the background music passed in as arguments, and reports playback and mixing events to a
 * MusicPlayerListener. Tapping a new row resolves the track's local file under MUSIC_DIR. If the
 * file is missing it downloads it, then hands the path to onMusicReady on the UI thread. If a
 * download fails, the selection goes back to the previous row, but only while the failed row is
 * still selected. Two seek bars hold the foreground and background volume. Each change reports
 * both current values together. setListener must be called before any tap or seek event, because
 * every handler calls the listener directly.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.MusicListBean;
import com.obdetix.jiazhangbiji.network.DownloadManager;
import com.obdetix.jiazhangbiji.record.adapter.MusicAdapter;
import com.obdetix.jiazhangbiji.record.constant.MusicConstants;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.audio.AudioPlayer;

import java.io.File;
import java.util.ArrayList;

public class MusicFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the music list and onCreate reads it back.
     */
    private static final String ARG_PARAM = "param1";

    private ArrayList<MusicListBean> musicList;

    private MusicAdapter musicAdapter;

    private ImageView playButton,okButton;
    private View   lineView;

    private MusicPlayerListener listener;

    /**
     * Cached copies of both bar values, so either bar's change can report the full foreground and
     * background pair. Both start at 50.
     */
    private int fgVolumeNum = 50;
    private int bgVolumeNum = 50;

    /**
     * Stored separately from the button, so setPlayIcon can be called before findViews. The value
     * is also what onPlayClick passes back.
     */
    private int playIcon = -1;
    private RecyclerView recyclerView;
    private SeekBar     fgVolumeBar;
    private SeekBar     bgVolumeBar;

    public static MusicFragment newInstance(ArrayList<MusicListBean> param1) {
        MusicFragment fragment = new MusicFragment();
        Bundle        args     = new Bundle();
        args.putSerializable(ARG_PARAM, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected void createAdapter() {
        musicAdapter = new MusicAdapter(getActivity());
    }

    @Override
    protected void loadData() {
        // A null or empty list leaves the adapter empty and does not stop the AudioPlayer.
        if (!ObjectUtils.isEmpty(musicList)) {
            // Any audio already playing through the shared AudioPlayer is stopped before the list
            // is shown.
            AudioPlayer.getInstance().stop();
            musicAdapter.setList(musicList);
        }
    }

    @Override
    protected void bindListeners() {


        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A tap on the row that is already selected does nothing, so the same track is not
                // resolved or downloaded twice.
                if (position != musicAdapter.getSelectedPosition()) {
                    MusicListBean musicListBean = (MusicListBean) adapter.getData().get(position);
                    // downloadAndPlay runs before the selection moves, so the previousPosition it
                    // captures is still the old row.
                    downloadAndPlay(musicListBean);
                    musicAdapter.setSelectedPosition(position);
                }
            }
        });

        okButton.setOnClickListener(view -> listener.onOkClick());
        // Sends the icon currently stored in playIcon, which the listener can update through
        // setPlayIcon.
        playButton.setOnClickListener(view -> listener.onPlayClick(playIcon));

        fgVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: dragging this bar to 80 while the background bar sits at 50 calls
                // onVolumeChanged(80, 50).
                fgVolumeNum = progress;
                listener.onVolumeChanged(fgVolumeNum, bgVolumeNum);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        bgVolumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: dragging this bar to 30 while the foreground bar sits at 80 calls
                // onVolumeChanged(80, 30).
                bgVolumeNum = progress;
                listener.onVolumeChanged(fgVolumeNum, bgVolumeNum);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void findViews() {

        playButton = (ImageView) findView(R.id.music_iv_play);
        // Applies an icon that setPlayIcon stored before the view existed.
        playButton.setImageResource(playIcon);

        okButton = (ImageView) findView(R.id.music_iv_ok);
        lineView = findView(R.id.line_view);
        recyclerView = (RecyclerView) findView(R.id.music_iv_rlv);
        fgVolumeBar = (SeekBar) findView(R.id.fg_volume);
        bgVolumeBar = (SeekBar) findView(R.id.bg_volume);

        // A default LinearLayoutManager lays the tracks out in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(musicAdapter);

    }

    /**
     * 重置前景和背景的音量
     */
    public void resetVolumes() {
        // The foreground and background progress both become 50.
        setFgVolume(50);
        // SeekBar calls its change listener only when the progress actually changes, so the
        // listener hears about whichever bar was not already at 50.
        setBgVolume(50);
    }

    /**
     * 获取前景音量
     */
    public int getFgVolume() {
        // Reads the bar, not fgVolumeNum. The two agree after any change, since each progress
        // change updates the field.
        return fgVolumeBar.getProgress();
    }

    /**
     * 判断文件是否存在
     */
    public boolean fileExists(String dir, String name) {
        // A null, empty or whitespace-only directory counts as missing, so no file is checked.
        if (dir == null || "".equals(dir.trim())) {
            return false;
        }
        // Joined without a separator, so dir must end with one: "/a/music/" and "x.mp3" give
        // "/a/music/x.mp3".
        String filePath = dir + name;
        File   file     = new File(filePath);
        return file.exists();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // An unchecked cast of the list stored by newInstance; without arguments musicList
            // stays null.
            musicList = (ArrayList<MusicListBean>) getArguments().getSerializable(ARG_PARAM);
        }
    }

    public void setPlayIcon(int playIcon) {
        this.playIcon = playIcon;
        // Before findViews the icon is only stored, and findViews applies it later.
        if (playButton != null) {
            playButton.setImageResource(playIcon);
        }
    }

    public void setBgVolumeMax(int max) {
        // setBgVolumeMax, setBgVolume and setFgVolume touch the bars directly, so they work only
        // after findViews.
        bgVolumeBar.setMax(max);
    }

    public void setBgVolume(int volumeNum) {
        bgVolumeBar.setProgress(volumeNum);
    }

    public void setListener(MusicPlayerListener listener) {
        this.listener = listener;
    }

    public void setFgVolume(int volumeNum) {
        this.fgVolumeBar.setProgress(volumeNum);
    }

    /**
     * 通知音乐栏的事件
     */
    public interface MusicPlayerListener {
        void onMusicReady(String path);

        void onPlayClick(int icon);

        void onVolumeChanged(int foreground, int background);

        void onSeekTo(long seek);

        void onOkClick();
    }

    /**
     * 下载音乐
     *
     * @param musicListBean
     */
    private void downloadAndPlay(final MusicListBean musicListBean) {
        // The row selected before the tap, kept so a failed download can restore it.
        final int previousPosition = musicAdapter.getSelectedPosition();
        final String path;
        path = MusicConstants.MUSIC_DIR + musicListBean.getFile_name();
        // A file that already exists calls onMusicReady at once on the calling thread, with no
        // network access.
        if (fileExists(MusicConstants.MUSIC_DIR, musicListBean.getFile_name())) {
            listener.onMusicReady(path);
        } else {
            DownloadManager.getInstance().download(musicListBean.getUrl(), path, new DownloadManager.DownloadCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onComplete(String savedPath) {
                    // A null activity means the fragment is detached, so the result is dropped.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The download callbacks are moved to the UI thread before touching the
                    // listener or the adapter.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends the path built before the download rather than savedPath.
                            listener.onMusicReady(path);
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The selection is restored only if the failed track is still the
                            // selected row. If the user picked another track meanwhile, that
                            // choice stays.
                            if (musicAdapter.getSelectedPosition() == musicAdapter.getData().indexOf(musicListBean)) {
                                musicAdapter.setSelectedPosition(previousPosition);
                            }
                        }
                    });

                }
            });
        }
    }
}
