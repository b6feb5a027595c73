/*
 * Robolectric tests that publish notes with pictures or a video and then check the topic page,
 * search, reports and the picture and video viewers, all against ApiStubServer. Besides driving
 * screens, the tests ask the server directly over HTTP: api posts a JSON body with the current
 * token and returns the answer's data, and get fetches stored upload bytes. MediaProvider is
 * registered under MediaStore.AUTHORITY, so the picker and the video path see the files the test
 * writes. Picks live in the static Result, so @Before clears it before each test. Reports are read
 * by reflection from the server's static store field.
 */
package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.Result;
import com.obdetix.jiazhangbiji.activity.FollowerListActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.PhotoActivity;
import com.obdetix.jiazhangbiji.activity.PictureViewActivity;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.activity.ReportActivity;
import com.obdetix.jiazhangbiji.activity.SearchActivity;
import com.obdetix.jiazhangbiji.activity.TopicListActivity;
import com.obdetix.jiazhangbiji.activity.TopicPolymerizationActivity;
import com.obdetix.jiazhangbiji.activity.VideoPlayActivity;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.cos.CosUploadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.ApiStubServer;

/** Publishing a note, the topic page, search, reports and the media viewers, from the screens. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

    /** The picker's picks live as long as the process; each test starts as a fresh one would. */
    @Before
    public void noPicksYet() {
        // Without this, photos from an earlier test would stay in Result.photos and break the
        // two-pick count and the Result.photos.get(0) lookup used below.
        Result.removeAll();
    }

    @Test
    public void publishNoteWithTwoPicturesATopicAndAMention() throws Exception {
        ApiStubServer.start();
        Screens.login(RuntimeEnvironment.getApplication(), "13800000001");
        // Two PNGs with different sizes and pixel patterns, so their uploaded bytes can be told
        // apart.
        File[] files = {picture("walk.png", 320, 240), picture("park.png", 200, 300)};
        // files must be set before the provider is registered, because query reads this static
        // field on every call.
        MediaProvider.files = files;
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseNoteActivity.start(host);
        ActivityController<ReleaseNoteActivity> release = Robolectric.buildActivity(ReleaseNoteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible();
        ReleaseNoteActivity screen = release.get();

        RecyclerView photoList = screen.findViewById(R.id.release_note_rlv);
        // Screens.root runs before the first cell is read. The first child of the first cell is
        // then clicked to open the media choice dialog.
        Screens.root(screen);
        ((ViewGroup) photoList.getChildAt(0)).getChildAt(0).performClick();
        // Idling the main looper lets the dialog fragment's transaction commit, so the lookup
        // under the empty tag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment media = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        media.getDialog().findViewById(R.id.tv_media_album).performClick();
        PhotoActivity picker = Robolectric.buildActivity(PhotoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // Polls until both provider files show as cells in the album grid.
        Await.until("the album's two pictures", () -> {
            Screens.root(picker);
            return grid.getChildCount() == 2;
        });
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) grid.getChildAt(i)).getChildAt(1).performClick();
        }
        // The button text carries the pick count, so "下一步(2)" also confirms that both picks
        // registered.
        Screens.await(picker, "下一步(2)").performClick();
        // The picker's result reaches the already-running release screen through newIntent rather
        // than opening a new screen.
        release.newIntent(shadowOf(picker).getNextStartedActivity());
        // A copy is taken so that later changes to Result.photos do not alter the list being
        // checked.
        List<Photo> picked = new ArrayList<>(Result.photos);
        assertEquals(2, picked.size());
        // Uploads finish in the background; each Photo's isUpLoad flag turns true once its upload
        // is done.
        Await.until("both pictures uploaded", () -> picked.stream().allMatch(Photo::isUpLoad));
        for (Photo p : picked) {
            File f = new File(p.path);
            // The server keeps uploads under cos/upload/note_pic/ by file name, and the stored
            // bytes must equal the local file.
            assertArrayEquals(Files.readAllBytes(f.toPath()), get(ApiStubServer.baseUrl() + "cos/upload/note_pic/" + p.getFileName()));
        }

        screen.findViewById(R.id.note_add_topic_btn_rl).performClick();
        Intent topicRequest = shadowOf(screen).getNextStartedActivity();
        TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class, topicRequest).setup().visible().get();
        clickRow(Screens.await(topics, "绘本推荐"));
        topics.findViewById(R.id.tv_topic_list_done).performClick();
        // receiveResult delivers the topic screen's result to the release screen as its activity
        // result. The chosen topics sit in the "select" extra, which the next line reads.
        shadowOf(screen).receiveResult(topicRequest, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        BeanTopicInfo topic = ((List<BeanTopicInfo>) shadowOf(topics).getResultIntent().getSerializableExtra("select")).get(0);

        screen.findViewById(R.id.release_note_publish).performClick();
        // Publishing with no text is refused by a toast on the device.
        assertEquals("请输入内容", toast());

        EditText content = screen.findViewById(R.id.release_note_et);
        String text = "周末带小雨去公园读绘本 ";
        content.setText(text);
        // The cursor is placed at the end, so the "@" typed next lands after the text.
        content.setSelection(text.length());
        // Typing "@" opens the follower chooser. The insert records that intent, which the next
        // line reads.
        content.getText().insert(text.length(), "@");
        Intent atRequest = shadowOf(screen).getNextStartedActivity();
        FollowerListActivity followers = Robolectric.buildActivity(FollowerListActivity.class, atRequest).setup().visible().get();
        clickRow(Screens.await(followers, "阅读推广人Amy"));
        shadowOf(screen).receiveResult(atRequest, shadowOf(followers).getResultCode(), shadowOf(followers).getResultIntent());
        // The chosen follower is inserted as "@name" followed by a space.
        assertEquals(text + "@阅读推广人Amy ", content.getText().toString());
        // Deleting a character typed after the mention keeps the mention.
        content.getText().append("好看");
        // Appending "好看" and deleting the range length-2 to length-1 removes "好", leaving "看"
        // right after the mention. The next delete removes "看", so the field ends "@阅读推广人Amy ".
        content.getText().delete(content.length() - 2, content.length() - 1);
        assertEquals(text + "@阅读推广人Amy 看", content.getText().toString());
        content.getText().delete(content.length() - 1, content.length());

        screen.findViewById(R.id.release_note_publish).performClick();
        Await.until("the note published", screen::isFinishing);
        assertEquals("发布成功", toast());

        // The first entry of feed tab 1 is the note just published, since newer notes come first
        // there.
        JsonObject mine = api("app_v1/home/feed", "tab", "1").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("content");
        JsonObject detail = api("app_v1/note/detail", "noteId", mine.get("noteId").getAsString());
        // The server stores the text without the trailing space after the mention. The space after
        // 绘本 stays because it is part of text.
        assertEquals(text + "@阅读推广人Amy", detail.getAsJsonObject("noteBaseInfo").get("noteContent").getAsString());
        assertEquals(2, detail.getAsJsonArray("picList").size());
        for (int i = 0; i < 2; i++) {
            // Picture URLs come back in pick order, each under the note_pic upload path.
            assertEquals(ApiStubServer.baseUrl() + "cos/upload/note_pic/" + picked.get(i).getFileName(),
                    detail.getAsJsonArray("picList").get(i).getAsJsonObject().get("pic_url").getAsString());
        }
        assertEquals(topic.getId(), detail.getAsJsonArray("topicList").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("阅读推广人Amy", detail.getAsJsonArray("mentionedUsers").get(0).getAsJsonObject().get("userNick").getAsString());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // a feed page cached earlier shows first; the feed asks the server 2 s later
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Screens.await(home, "周末带小雨去公园读绘本");
        // The topic page for the topic chosen above must list the new note.
        TopicPolymerizationActivity.startTopic(host, new View(host), topic.getId());
        TopicPolymerizationActivity topicPage = Robolectric.buildActivity(TopicPolymerizationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
        Screens.await(topicPage, "周末带小雨去公园读绘本");
    }

    @Test
    public void publishingRefusesBannedWords() throws Exception {
        ApiStubServer.start();
        Screens.login(RuntimeEnvironment.getApplication(), "13800000003");
        int notes = api("app_v1/home/feed", "tab", "1").get("totalNums").getAsInt();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseNoteActivity.start(host);
        ReleaseNoteActivity screen = Robolectric.buildActivity(ReleaseNoteActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        ((EditText) screen.findViewById(R.id.release_note_et)).setText("有需要这套绘本的加微信");
        screen.findViewById(R.id.release_note_publish).performClick();
        // The refusal comes from the server's text check, so the test waits for it. The null check
        // keeps toast() from failing before any toast exists.
        Await.until("the text check's refusal", () -> ShadowToast.getLatestToast() != null && "内容含违禁词".equals(toast()));
        assertFalse(screen.isFinishing());
        assertEquals(notes, api("app_v1/home/feed", "tab", "1").get("totalNums").getAsInt());
    }

    @Test
    public void topicPageListsHotAndNewestNotes() throws Exception {
        ApiStubServer.start();
        TopicPolymerizationActivity page = readingTopicPage();
        RecyclerView hot = page.findViewById(R.id.rv_topic_hot);
        RecyclerView newest = page.findViewById(R.id.rv_topic_newest);
        String liked = "今晚读了《小熊的星期天》", recent = "分享一个亲子阅读小方法";
        // Hot notes must list the liked note above the recent one; a row index of -1 means the row
        // is not shown yet.
        Await.until("hot notes, most liked first", () -> {
            Screens.root(page);
            return row(hot, liked) >= 0 && row(hot, recent) > row(hot, liked);
        });
        // The tab's text view is not clickable itself, so clickUp climbs to the tab.
        clickUp(Screens.find(page.findViewById(R.id.tl_topic), "最新"));
        Await.until("newest notes, newest first", () -> {
            Screens.root(page);
            return row(newest, recent) >= 0 && row(newest, liked) > row(newest, recent);
        });
        // Switching to 最新 moves the pager to page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.vp_topic)).getCurrentItem());
    }

    /** The 亲子阅读 topic page, opened as the app opens a topic. */
    private static TopicPolymerizationActivity readingTopicPage() throws Exception {
        // The topic id is found through the server's topic search, so the test does not depend on
        // a fixed id.
        String topicId = api("app_v1/topic/search_topic", "keyWord", "亲子阅读").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicPolymerizationActivity.startTopic(host, new View(host), topicId);
        return Robolectric.buildActivity(TopicPolymerizationActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().visible().get();
    }

    @Test
    public void searchFindsNotesUsersAndTopics() {
        ApiStubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SearchActivity.launch(host, new View(host), null);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("阅读");
        // The IME search action is what starts the search; setting the text alone does not.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until("notes, users and topics under 全部", () -> {
            View all = Screens.root(search).findViewById(R.id.rv_search_all);
            View topics = search.findViewById(R.id.tfl_search_topic);
            // All three result kinds must be shown together under 全部: a user, a topic tag and a
            // note.
            return all != null && Screens.find(all, "阅读推广人Amy") != null && topics != null && Screens.find(topics, "亲子阅读") != null
                    && Screens.find(all, "《数字捉迷藏》，米粒数到了二十") != null;
        });
        clickUp(Screens.find(search.findViewById(R.id.tl_search_content), "用户"));
        RecyclerView users = search.findViewById(R.id.rv_search_user);
        Await.until("users under 用户", () -> {
            Screens.root(search);
            // Under 用户, the matching user must be at adapter position 0.
            return row(users, "阅读推广人Amy") == 0;
        });
        // Exactly one user matches the keyword.
        assertEquals(1, users.getAdapter().getItemCount());
        // Tapping a topic tag in the search results records an intent for the topic page.
        clickUp(Screens.find(search.findViewById(R.id.tfl_search_topic), "21天阅读打卡"));
        Intent topic = shadowOf(search).getNextStartedActivity();
        assertEquals(TopicPolymerizationActivity.class.getName(), topic.getComponent().getClassName());
    }

    @Test
    public void noteIsReportedFromTheTopicPage() throws Exception {
        ApiStubServer.start();
        Screens.signIn(RuntimeEnvironment.getApplication(), "13800000004");
        TopicPolymerizationActivity page = readingTopicPage();
        RecyclerView hot = page.findViewById(R.id.rv_topic_hot);
        String reported = "今晚读了《小熊的星期天》";
        // The row is looked up again on every poll, because rows can be rebound while the list
        // loads.
        Await.until("the note on the topic page", () -> rowView(Screens.root(page).findViewById(R.id.rv_topic_hot), reported) != null);
        // ll_more opens a menu dialog fragment. The looper is idled so its transaction commits
        // before the lookup by the empty tag.
        rowView(hot, reported).findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("");
        menu.getDialog().findViewById(R.id.tv_report).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        Screens.find(reasons.getWindow().getDecorView(), "色情低俗").performClick();
        // Picking a reason closes the reasons dialog and opens ReportActivity.
        assertFalse(reasons.isShowing());

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(page).getNextStartedActivity()).setup().visible().get();
        // The chosen reason is carried to ReportActivity and shown there.
        assertEquals("色情低俗", ((TextView) report.findViewById(R.id.tv_report_reason)).getText().toString());
        ((EditText) report.findViewById(R.id.et_report_content)).setText("配图不适合孩子看");
        report.findViewById(R.id.tv_report_submit).performClick();
        Await.until("the report sent", report::isFinishing);
        assertEquals("举报成功，我们会尽快处理", toast());

        Object held = lastReport();
        assertEquals("配图不适合孩子看", field(held, "content"));
        // The same reason gives reportType 2 in both report tests. A note reported from the topic
        // page gives fromType 1, and a comment gives fromType 2.
        assertEquals(2, field(held, "reportType"));
        assertEquals(1, field(held, "fromType"));
        String noteId = (String) field(held, "objId");
        // objId is the reported note's id, confirmed by reading that note's text back from the
        // server.
        assertTrue(api("app_v1/note/detail", "noteId", noteId).getAsJsonObject("noteBaseInfo").get("noteContent").getAsString().startsWith(reported));
    }

    @Test
    public void commentIsReportedFromItsMenu() throws Exception {
        ApiStubServer.start();
        Screens.signIn(RuntimeEnvironment.getApplication(), "13800000004");
        String noteId = api("app_v1/search/index", "keyword", "数字捉迷藏").getAsJsonArray("feedResult").get(0).getAsJsonObject()
                .getAsJsonObject("content").get("noteId").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewNoteDetailsActivity.start(host, new View(host), noteId);
        NewNoteDetailsActivity details = Robolectric.buildActivity(NewNoteDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // Tapping a comment on the detail screen opens the comment sheet as a dialog.
        Screens.await(details, "米粒真棒！").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Await.until("the comment sheet", () -> Screens.find(sheet, "米粒真棒！") != null);
        // A long press on the comment in the sheet opens its menu. 举报 then opens the reasons
        // dialog, each newest dialog in turn.
        Screens.find(sheet, "米粒真棒！").performLongClick();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报").performClick();
        Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "色情低俗").performClick();

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(details).getNextStartedActivity()).setup().visible().get();
        report.findViewById(R.id.tv_report_submit).performClick();
        Await.until("the report sent", report::isFinishing);
        Object held = lastReport();
        assertEquals(2, field(held, "reportType"));
        assertEquals(2, field(held, "fromType"));
        // The server's comments map is keyed by the objId the report holds. field with a null
        // owner reads the static store.
        Object comment = ((java.util.Map<?, ?>) field(field(null, ApiStubServer.class, "store"), "comments")).get(field(held, "objId"));
        assertEquals("米粒真棒！", field(comment, "content"));
    }

    @Test
    public void picturesOpenFullScreenAndSwipe() throws Exception {
        ApiStubServer.start();
        String noteId = api("app_v1/search/index", "keyword", "植物园").getAsJsonArray("feedResult").get(0).getAsJsonObject()
                .getAsJsonObject("content").get("noteId").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewNoteDetailsActivity.start(host, new View(host), noteId);
        NewNoteDetailsActivity details = Robolectric.buildActivity(NewNoteDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        View[] picture = new View[1];
        Await.until("the note's pictures", () -> {
            View banner = Screens.root(details).findViewById(R.id.item_note_details_banner);
            // shownPage finds the banner page currently in view. Clicking it opens the full-screen
            // viewer.
            return banner != null && (picture[0] = shownPage(banner)) != null;
        });
        picture[0].performClick();

        PictureViewActivity viewer = Robolectric.buildActivity(PictureViewActivity.class, shadowOf(details).getNextStartedActivity()).setup().visible().get();
        TextView indicator = viewer.findViewById(R.id.tv_photo_indicator);
        ViewPager pager = viewer.findViewById(R.id.vp_photo_content);
        // The indicator reads "1/3" before any swipe, which means the note has three pictures.
        assertEquals("1/3", indicator.getText().toString());
        // The check waits for the loaded full-size bitmap, whose centre pixel must equal the first
        // seed picture's colour.
        Await.until("the first picture full size", () -> shows(shownPicture(viewer, pager), 0xFFABEBC6));
        Screens.root(viewer);
        swipeLeft(pager);
        // A single swipe moves the pager from item 0 to item 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());
        swipeLeft(pager);
        assertEquals("3/3", indicator.getText().toString());
        Await.until("the third picture full size", () -> shows(shownPicture(viewer, pager), 0xFFF9E79F));
    }

    @Test
    public void videoNoteOpensInThePlayer() throws Exception {
        ApiStubServer.start();
        Screens.login(RuntimeEnvironment.getApplication(), "13800000002");
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "clip.mp4");
        byte[] bytes = new byte[4096];
        // Each byte is i*31 truncated to a byte, so the 4096 bytes vary and the upload comparison
        // below is meaningful.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31);
        }
        Files.write(clip.toPath(), bytes);
        // Robolectric returns these values only for this exact path: a 3000 ms duration and a
        // 360×640 frame.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "360");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "640");
        // the recorded clip is in the media store, as the recorder leaves it
        MediaProvider.files = new File[]{clip};
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // the app's COS keys, fetched once by whichever screen uploads first
        CosUploadManager.getInstance();
        Await.until("the COS keys", () -> MainActivity.cosKeyBean != null);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseNoteActivity.startWithVideo(host, clip.getPath(), null);
        ReleaseNoteActivity screen = Robolectric.buildActivity(ReleaseNoteActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        // After the @Before clear, the video is the only pick, so index 0 is the video.
        Photo video = Result.photos.get(0);
        Await.until("the video uploaded", video::isUpLoad);
        ((EditText) screen.findViewById(R.id.release_note_et)).setText("乐乐第一次自己骑车");
        screen.findViewById(R.id.release_note_publish).performClick();
        Await.until("the video note published", screen::isFinishing);
        String videoUrl = ApiStubServer.baseUrl() + "cos/upload/note_video/" + video.getFileName();
        // The server must hold exactly the clip's bytes under cos/upload/note_video/.
        assertArrayEquals(bytes, get(videoUrl));
        JsonObject note = api("app_v1/home/feed", "tab", "1").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("content");
        assertEquals(videoUrl, note.getAsJsonObject("videoInfo").get("videoUrl").getAsString());

        NewNoteDetailsActivity.start(host, new View(host), note.get("noteId").getAsString());
        NewNoteDetailsActivity details = Robolectric.buildActivity(NewNoteDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        ViewGroup[] player = new ViewGroup[1];
        // Waits until the detail screen's player exists and its VideoView has been given the
        // uploaded address.
        Await.until("the note's video in its player", () -> (player[0] = Screens.root(details).findViewById(R.id.riv_video_img)) != null
                && videoUrl.equals(playing(player[0])));
        fullScreenButton(player[0]).performClick();
        VideoPlayActivity full = Robolectric.buildActivity(VideoPlayActivity.class, shadowOf(details).getNextStartedActivity()).setup().visible().get();
        ViewGroup fullPlayer = full.findViewById(R.id.video_player);
        assertEquals(videoUrl, playing(fullPlayer));
        // The full-screen player hides its own full-screen button.
        assertEquals(View.GONE, fullScreenButton(fullPlayer).getVisibility());
    }

    /** The address a player's video view was handed. */
    private static String playing(ViewGroup player) {
        // Only direct children are searched; the first VideoView found supplies the address, and
        // null means none is there yet.
        for (int i = 0; i < player.getChildCount(); i++) {
            if (player.getChildAt(i) instanceof VideoView) {
                return shadowOf((VideoView) player.getChildAt(i)).getVideoURIString();
            }
        }
        return null;
    }

    private static View fullScreenButton(ViewGroup player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            // String.valueOf turns a missing content description into "null", so views without one
            // never match "全屏".
            if ("全屏".contentEquals(String.valueOf(player.getChildAt(i).getContentDescription()))) {
                return player.getChildAt(i);
            }
        }
        throw new AssertionError("no full-screen button");
    }

    /** Whether the picture is there and is the one-colour seed picture of this colour. */
    private static boolean shows(Bitmap picture, int color) {
        // Only the centre pixel is compared, since the seed pictures are a single colour each.
        return picture != null && picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) == color;
    }

    /** The page a ViewPager under this view shows now: the clickable view at its scroll position. */
    private static View shownPage(View view) {
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // The page whose left edge equals the pager's scrollX is the one in view, for
                // example the page at left 0 when scrollX is 0. Zero-width and non-clickable
                // children are skipped.
                if (page.getLeft() == pager.getScrollX() && page.getWidth() > 0 && page.hasOnClickListeners()) {
                    return page;
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View page = shownPage(((ViewGroup) view).getChildAt(i));
                if (page != null) {
                    return page;
                }
            }
        }
        return null;
    }

    /** The full-size picture on the viewer's current page, once it has loaded. */
    private static Bitmap shownPicture(FragmentActivity viewer, ViewPager pager) {
        // FragmentPagerAdapter tags its page fragments "android:switcher:<pager id>:<position>",
        // so this finds the fragment for the current item.
        Fragment page = viewer.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
        ImageView image = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.iv_photo_viewer_image);
        // A hidden image, or one that is not yet a BitmapDrawable, counts as not loaded, so the
        // callers keep waiting.
        if (image != null && image.getVisibility() == View.VISIBLE && image.getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) image.getDrawable()).getBitmap();
        }
        return null;
    }

    /** A finger drag from right to left across the view. */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        // The drag runs from 80% to 20% of the width; on a 1000 px view that is 800 to 200, in ten
        // moves of 60 px spaced 10 ms apart.
        float from = view.getWidth() * 0.8f;
        float to = view.getWidth() * 0.2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        // Idling one second lets the pager finish settling, so getCurrentItem and the indicator
        // show the new page.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** The report the stand-in server took last (it keeps them in memory only). */
    private static Object lastReport() throws Exception {
        Object store = field(null, ApiStubServer.class, "store");
        Object last = null;
        // Keeps the last value in the map's iteration order.
        for (Object r : ((java.util.Map<?, ?>) field(store, "reports")).values()) {
            last = r;
        }
        assertNotNull("no report on the server", last);
        return last;
    }

    private static Object field(Object o, String name) throws Exception {
        // Looks the field up on the object's runtime class; getDeclaredField does not see fields
        // declared in superclasses.
        return field(o, o.getClass(), name);
    }

    private static Object field(Object o, Class<?> type, String name) throws Exception {
        // With a null object, f.get reads a static field, as the store lookups do.
        java.lang.reflect.Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The adapter position of the shown row holding this text, or -1. */
    private static int row(RecyclerView list, String text) {
        View row = rowView(list, text);
        // Rows not attached to the list are never seen, so an unshown row gives -1.
        return row == null ? -1 : list.getChildAdapterPosition(row);
    }

    /** The shown row holding this text, or null. */
    private static View rowView(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view at or above this one. */
    private static void clickUp(View view) {
        // This climbs by isClickable, while clickRow below climbs to the RecyclerView's direct
        // child, and ProductJobsTest climbs by click listener.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    /** Clicks the list row that shows this text. */
    private static void clickRow(View text) {
        View row = text;
        // Climbs until the parent is the RecyclerView, so the clicked view is the row itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /** A small real PNG in the app's files, as the camera would have left it. */
    private static File picture(String name, int w, int h) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // Red ramps across x, green ramps down y, and blue is the name length times 20.
                // For walk.png at x=160 of 320, red is 160*255/320 = 127 and blue is 8*20 = 160.
                img.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | name.length() * 20);
            }
        }
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The device's media store: the given picture and video files, newest first, found by path too. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, so each test sets the files before registering the provider, and every query
         * reads the current array.
         */
        static File[] files = new File[0];

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_display_name", "_data", "date_modified", "width", "height",
                    "_size", "mime_type", "bucket_display_name"});
            for (int i = 0; i < files.length; i++) {
                // A selection starting with "_data" is a lookup by path, so only the file whose
                // path equals args[0] is returned.
                if (selection != null && selection.startsWith("_data") && !files[i].getPath().equals(args[0])) {
                    continue;
                }
                // .mp4 files are not decoded; their width and height are reported as 0.
                boolean video = files[i].getName().endsWith(".mp4");
                BufferedImage img = null;
                try {
                    img = video ? null : ImageIO.read(files[i]);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                // _id is i+1 and date_modified is 1000-i, so earlier entries in files count as
                // newer.
                c.addRow(new Object[]{i + 1, files[i].getName(), files[i].getPath(), 1000 - i, img == null ? 0 : img.getWidth(),
                        img == null ? 0 : img.getHeight(), files[i].length(), video ? "video/mp4" : "image/png", "Camera"});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static byte[] get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test, and the message names the URL.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** What the stand-in server holds: one of its answers' data, asked as the signed-in user. */
    private static JsonObject api(String path, String... kv) throws Exception {
        JsonObject body = new JsonObject();
        // The token of whoever is signed in makes the request act as that user.
        body.addProperty("token", PreferenceHelper.getToken());
        // kv holds key/value pairs in turn, so it must have an even length.
        for (int i = 0; i < kv.length; i += 2) {
            body.addProperty(kv[i], kv[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(ApiStubServer.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The server's own code field must be 200; the test then returns only the answer's
            // data object.
            assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
            return answer.getAsJsonObject("data");
        }
    }
}
