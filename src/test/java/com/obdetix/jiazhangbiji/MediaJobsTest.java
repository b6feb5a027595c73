/*
 * Runs media and system-event jobs against ApiStubServer. These cover picking a clip from the
 * MediaStoreRows provider, editing it and handing it to the note publisher; composing two pictures
 * into a video; playing a feed video in the list player; opening a note from a push payload; and
 * passing connectivity changes to a listener. Notes the tests need are published first through
 * publish, which drives the app's publish presenter and returns the new note's id. setUp starts
 * the server before each test and keeps the application context in context.
 */
package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.result.Result;
import com.obdetix.jiazhangbiji.activity.GuideActivity;
import com.obdetix.jiazhangbiji.activity.MipushTestActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.bean.NotePublicBean;
import com.obdetix.jiazhangbiji.bean.UploadVideoInfo;
import com.obdetix.jiazhangbiji.broadcast.NetStateChangeReceiver;
import com.obdetix.jiazhangbiji.broadcast.NetStateListener;
import com.obdetix.jiazhangbiji.contract.PagingView;
import com.obdetix.jiazhangbiji.multimedia.activity.VideoEditActivity;
import com.obdetix.jiazhangbiji.multimedia.ui.MediaActivity;
import com.obdetix.jiazhangbiji.presenter.NotePublishPresenter;
import com.obdetix.jiazhangbiji.record.constant.MusicConstants;
import com.obdetix.jiazhangbiji.utils.NetworkUtil;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.video.view.JzvdStdEmpty;
import com.qiniu.pili.droid.shortvideo.PLComposeItem;
import com.qiniu.pili.droid.shortvideo.PLVideoEncodeSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.compose.image.ImageComposer;
import cn.jzvd.Jzvd;
import stubserver.ApiStubServer;

/** Picking and editing a clip for a note, image composing, list players, push links, network changes. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    private Context context;

    @Before
    public void setUp() {
        ApiStubServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pickedClipGetsFilterAndMusicAndGoesToThePublisher() throws IOException {
        Screens.login(context, "13800000001");
        // Clearing the shared selection lets the count at the end see only this pick.
        Result.removeAll();
        File clip = new File(context.getExternalCacheDir(), "clip_1.mp4");
        // These twelve bytes are the clip's whole content; the saved video must hold exactly these
        // bytes, which shows the editor passed the clip through unchanged.
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};
        Files.write(clip.toPath(), bytes);
        // The provider reads clip statically on each query, so the clip must be set before the
        // provider is registered for the media authority.
        MediaStoreRows.clip = clip;
        Robolectric.setupContentProvider(MediaStoreRows.class, "media");

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MediaActivity.startWithFlag(host, 0);
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        RecyclerView grid = media.findViewById(R.id.rv_photos);
        // The grid counts as loaded once its adapter is set and exactly one cell exists, the
        // single row MediaStoreRows returns.
        Await.until("the album grid", () -> grid.getAdapter() != null && Screens.root(media) != null && grid.getChildCount() == 1);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        Screens.await(media, "下一步(1)").performClick();

        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, shadowOf(media).getNextStartedActivity()).setup().visible().get();
        edit.findViewById(R.id.video_edit_filter).performClick();
        View filter = (View) Screens.await(edit, "糖果").getParent();
        filter.findViewById(R.id.icon).performClick();
        // The filter counts as chosen when its item's selection mark is visible; the name's parent
        // is the item view, found again from a fresh root on each check.
        Await.until("糖果 marked", () -> Screens.root(edit) != null
                && ((View) Screens.find(Screens.root(edit), "糖果").getParent()).findViewById(R.id.item_my_select).getVisibility() == View.VISIBLE);

        edit.findViewById(R.id.video_edit_music).performClick();
        ((View) Screens.await(edit, "快乐童年").getParent()).performClick();
        File music = new File(MusicConstants.MUSIC_DIR + "快乐童年");
        // Choosing the track downloads it to a file named after the track in the music folder, and
        // the wait ends when that file exists.
        Await.until("the music downloaded", music::exists);

        edit.findViewById(R.id.video_edit_next).performClick();
        Intent[] next = new Intent[1];
        Await.until("the publisher started", () -> (next[0] = shadowOf(edit).getNextStartedActivity()) != null);
        assertEquals(ReleaseNoteActivity.class.getName(), next[0].getComponent().getClassName());
        String saved = next[0].getStringExtra("videoPath");
        assertArrayEquals(bytes, Files.readAllBytes(new File(saved).toPath()));
        // Building the publisher from this intent puts the video into the selection: exactly one
        // item, whose path is the saved file.
        Robolectric.buildActivity(ReleaseNoteActivity.class, next[0]).setup();
        assertEquals(1, Result.count());
        assertEquals(saved, Result.getPhotoPath(0));
    }

    @Test
    public void composedPictureSaveIsRefusedWithoutTheSdkLicence() throws IOException {
        ImageComposer composer = new ImageComposer(context);
        composer.addItem(new PLComposeItem(png("a.png", 0xFFCC3333)).setDurationMs(1000));
        composer.addItem(new PLComposeItem(png("b.png", 0xFF3333CC)).setDurationMs(500));
        // The composer's length is the sum of its item durations: 1000 + 500 = 1500 ms.
        assertEquals(1500, composer.getDuration());
        File out = new File(context.getCacheDir(), "composed.mp4");
        List<Object> answers = new ArrayList<>();
        composer.saveVideo(out.getPath(), new PLVideoEncodeSetting().setPreferredEncodingSize(64, 64), new PLVideoSaveListener() {
            @Override public void onSaveVideoSuccess(String path) { answers.add(path); }
            @Override public void onSaveVideoFailed(int errorCode) { answers.add(errorCode); }
            @Override public void onSaveVideoCanceled() { answers.add("canceled"); }
            @Override public void onProgressUpdate(float percent) { }
        });
        composer.release();
        // The listener is answered exactly once, with failure code 8, and no output file is
        // written.
        assertEquals(List.of(8), answers);
        assertFalse(out.exists());
    }

    @Test
    public void feedVideoIsHandedToTheListPlayer() {
        Screens.login(context, "13800000003");
        NotePublicBean note = new NotePublicBean();
        note.setNoteContent("宝宝第一次自己骑车");
        // Note type "2" with video info attached makes the feed show the row with the video player
        // for this note.
        note.setNoteType("2");
        UploadVideoInfo video = new UploadVideoInfo();
        video.setFileName("bike_clip.mp4");
        video.setWidth(1280);
        video.setHeight(720);
        note.setVideoInfo(video);
        publish(note);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Two seconds of main looper time let the feed load before the note text is awaited.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View row = Screens.await(main, "宝宝第一次自己骑车");
        // Climbs from the text view to the view whose parent is the RecyclerView, which is the row
        // itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        JzvdStdEmpty player = row.findViewById(R.id.riv_video_img);
        RecyclerView list = (RecyclerView) row.getParent();
        // Scrolling by the player's height moves the list, which is what hands this row's player
        // to the list player.
        list.smoothScrollBy(0, player.getHeight());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Await.until("the player started", () -> Screens.root(main) != null && player.state == Jzvd.STATE_PREPARING);
        // The started player must be the one Jzvd holds as current, so the list started this row's
        // player and not another.
        assertSame(player, Jzvd.CURRENT_JZVD);
        String url = player.jzDataSource.getCurrentUrl().toString();
        // The address is ApiStubServer's base address and ends with the uploaded file name.
        assertTrue(url, url.startsWith(ApiStubServer.baseUrl()) && url.endsWith("/bike_clip.mp4"));
    }

    @Test
    public void pushPayloadOpensTheNoteItNames() {
        Screens.login(context, "13800000002");
        NotePublicBean note = new NotePublicBean();
        note.setNoteContent("推送里的那篇笔记");
        note.setNoteType("3");
        String noteId = publish(note);
        // Both flags at 1 let GuideActivity skip the agreement and the guide and go straight to
        // routing.
        PreferenceHelper.putValue("user_agreement", 1);
        PreferenceHelper.putValue("home_guide_v200", 1);

        Intent push = new Intent(context, MipushTestActivity.class)
                .putExtra("body", "{\"body\":{\"custom\":\"jzbj://push?type=1&id=" + noteId + "\"}}");
        MipushTestActivity landing = Robolectric.buildActivity(MipushTestActivity.class, push).setup().get();
        // onMessage is called directly with the same intent, as a push arrival would deliver it.
        landing.onMessage(push);
        ShadowLooper.idleMainLooper();
        Intent guide = shadowOf(landing).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        // GuideActivity records two starts, and they are taken in turn: note details first, then
        // MainActivity.
        Intent detail = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(NewNoteDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(guideActivity).getNextStartedActivity().getComponent().getClassName());
        NewNoteDetailsActivity screen = Robolectric.buildActivity(NewNoteDetailsActivity.class, detail).setup().visible().get();
        Screens.await(screen, "推送里的那篇笔记");
    }

    @Test
    public void networkChangeReachesItsListener() {
        List<Object> heard = new ArrayList<>();
        NetStateListener listener = new NetStateListener() {
            @Override public void onNetworkTypeChanged(NetworkUtil.NetworkType type) { heard.add(type); }
            @Override public void onNetworkLost() { heard.add("lost"); }
        };
        // The listener list is static, so the listener is removed again before the assertion.
        NetStateChangeReceiver.addListener(listener);
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // A null active network is heard as "lost"; the connected Wi-Fi info set afterwards is
        // heard as NETWORK_WIFI. Each broadcast is handled when the looper idles.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        NetStateChangeReceiver.removeListener(listener);
        // Exactly two events are heard, in the order the broadcasts were sent.
        assertEquals(List.of("lost", NetworkUtil.NetworkType.NETWORK_WIFI), heard);
    }

    /** Publishes the note as the logged-in user through the app's presenter; returns its id. */
    private String publish(NotePublicBean note) {
        List<Object> answers = new ArrayList<>();
        NotePublishPresenter presenter = new NotePublishPresenter(context);
        // The presenter reports back through PagingView: showPage carries the new note's id as its
        // page argument, and finishLoadMore marks a refusal; the other callbacks are ignored.
        presenter.attachView(new PagingView() {
            @Override public void showPage(int page, int totalPage) { answers.add(page); }
            @Override public void finishLoadMore() { answers.add("failed"); }
            @Override public void showNoMoreData() { }
            @Override public void showEmpty() { }
            @Override public void showError() { }
        });
        presenter.publishNote(note);
        Await.until("the note published", () -> !answers.isEmpty());
        // Only an Integer first answer means the note was published; the string "failed" fails the
        // test.
        assertTrue("publish refused", answers.get(0) instanceof Integer);
        return String.valueOf(answers.get(0));
    }

    private String png(String name, int color) throws IOException {
        // A 40 by 30 bitmap filled with one colour is saved as a PNG at quality 100, and its path
        // is returned for a compose item.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The device's media store, holding one video: the clip the user picks. */
    public static class MediaStoreRows extends ContentProvider {
        /**
         * Set by the test before the provider is registered; every query reads it afresh.
         */
        static File clip;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its uri, projection or selection, returns this single row:
            // date_modified in seconds (lastModified / 1000), a 720 by 1280 size, a 3000 ms
            // duration and the video/mp4 type.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "_data", "date_modified", "width",
                    "height", "_size", "duration", "mime_type", "bucket_display_name"});
            cursor.addRow(new Object[]{1L, clip.getName(), clip.getPath(), clip.lastModified() / 1000, 720, 1280,
                    clip.length(), 3000L, "video/mp4", "Camera"});
            return cursor;
        }

        /**
         * Type lookup, insert, delete and update change nothing and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
