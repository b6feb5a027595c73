/*
 * Robolectric tests that drive the user's own page, other users' pages, profile and child editing,
 * follows, messages, chat, blocking, logout, city picking and code scanning against a stub API
 * server. Before each test the server is started and reseeded and a bare host activity is built to
 * call the app's static start methods. Screens are opened in two steps: next() takes the matching
 * intent off the application's queue of started activities, and open() builds it into a visible
 * activity. Results between separately built screens are passed by hand with receiveResult.
 * sharedLink swaps the shared MainActivity.wxApi for a recording proxy and puts null back when it
 * is done.
 */
package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obdetix.jiazhangbiji.activity.AddBabyActivity;
import com.obdetix.jiazhangbiji.activity.BookAddActivity;
import com.obdetix.jiazhangbiji.activity.BlockListActivity;
import com.obdetix.jiazhangbiji.activity.BookInfoActivity;
import com.obdetix.jiazhangbiji.activity.CaptureActivity;
import com.obdetix.jiazhangbiji.activity.ConversationActivity;
import com.obdetix.jiazhangbiji.activity.EditProfileActivity;
import com.obdetix.jiazhangbiji.activity.FanListActivity;
import com.obdetix.jiazhangbiji.activity.FollowListActivity;
import com.obdetix.jiazhangbiji.activity.IntroductionActivity;
import com.obdetix.jiazhangbiji.activity.LocationActivity;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.activity.MsgActivity;
import com.obdetix.jiazhangbiji.activity.MsgPraiseCollectActivity;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.activity.SettingActivity;
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean;
import com.obdetix.jiazhangbiji.bean.QueryBookBean;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import stubserver.ApiStubServer;

/** The user's own page, profile, children, follows, messages, chat, blocks, city and scan. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Application context used for signing in, granting permissions and writing the picked picture
     * into its cache directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Blank activity rebuilt for every test; the app's static start helpers are called on it, and
     * the intents they start are then fetched with next().
     */
    private Activity host;

    /** Each job starts from the seeded server and leaves none of its changes to later tests. */
    @Before
    public void freshServer() {
        ApiStubServer.start();
        // Reset after start, so every test sees the seeded data even if an earlier test changed
        // it.
        ApiStubServer.reset();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void seedAgain() {
        ApiStubServer.reset();
    }

    @Test
    public void ownPageShowsCountsAndNotes() {
        Screens.signIn(app, "13800000001");
        MainActivity main = mineTab();
        // These awaits come before the assertEquals calls because the counts and nickname arrive
        // asynchronously; once the bio text is shown, the header fields are filled.
        Screens.await(main, "两个孩子的妈妈，爱读绘本");
        Screens.await(main, "21天阅读打卡第1天");
        Screens.await(main, "小雪");
        assertEquals("小雨妈妈", text(main, R.id.tv_mine_nick_name));
        assertEquals("2", text(main, R.id.tv_mine_fins));
        assertEquals("1", text(main, R.id.tv_mine_follow));
        assertEquals("2", text(main, R.id.tv_mine_praise));
        // The shared link carries the signed-in user's own id, as stored by PreferenceHelper after
        // signIn.
        assertTrue(sharedLink(main).contains("share/person/" + PreferenceHelper.getUserId()));
        Screens.await(main, "收藏");
        Screens.await(main, "赞过");
    }

    @Test
    public void fansAndFollowsOfTheMineTabOpenTheirLists() {
        Screens.signIn(app, "13800000001");
        // A fresh mine tab is built for each list, because listOf leaves the list screen it opened
        // on top of the page it was given.
        assertTrue(listOf(mineTab(), R.id.ll_fans, "豆豆妈"));
        assertTrue(listOf(mineTab(), R.id.ll_follow, "阅读推广人Amy"));
    }

    @Test
    public void editsNicknameAvatarAndIntroduction() throws IOException {
        Screens.signIn(app, "13800000004");
        MainActivity main = mineTab();
        Screens.await(main, "英语启蒙进行中");
        main.findViewById(R.id.tv_mine_edit).performClick();
        EditProfileActivity edit = open(EditProfileActivity.class, next(EditProfileActivity.class));
        ((EditText) edit.findViewById(R.id.et_nick_content)).setText("豆豆和妈妈");

        edit.findViewById(R.id.iv_user_avatar).performClick();
        pickPicture(edit);
        // The progress layout being hidden is taken as the sign that the upload finished.
        Await.until("avatar upload", () -> edit.findViewById(R.id.rl_upload_progress).getVisibility() == View.GONE);

        edit.findViewById(R.id.rl_self_introduction).performClick();
        Intent bio = next(IntroductionActivity.class);
        IntroductionActivity intro = open(IntroductionActivity.class, bio);
        ((EditText) intro.findViewById(R.id.et_introduction)).setText("每天一首英文儿歌");
        intro.findViewById(R.id.secondary_page_title_keep).performClick();
        // Separately built activities do not pass results to each other, so the introduction
        // screen's result is delivered to the edit screen with the request intent it was started
        // with.
        shadowOf(edit).receiveResult(bio, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals("每天一首英文儿歌", text(edit, R.id.tv_self_introduction_content));

        edit.findViewById(R.id.secondary_page_title_keep).performClick();
        // Saving the profile finishes the edit screen; the mine tab then shows the saved bio and
        // nickname.
        Await.until("profile saved", edit::isFinishing);
        Screens.await(main, "每天一首英文儿歌");
        assertEquals("豆豆和妈妈", text(main, R.id.tv_mine_nick_name));
        String avatar = PreferenceHelper.getUserInfo().getUserHeadImg();
        // The avatar is expected to be stored under the stub server's upload path rather than kept
        // as a local file.
        assertTrue(avatar, avatar.startsWith(ApiStubServer.baseUrl() + "cos/upload/user_pic/"));
        try (java.io.InputStream in = new java.net.URL(avatar).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            // The picked picture is 120 by 90, so the served copy is expected to be a 90 by 90
            // square, not the original size.
            assertEquals(90, served.getWidth());
            assertEquals(90, served.getHeight());
        }
    }

    @Test
    public void addsAndEditsAChild() throws IOException {
        Screens.signIn(app, "13800000002");
        MainActivity main = mineTab();
        Screens.await(main, "周末带娃的理工男");
        main.findViewById(R.id.iv_add_baby).performClick();
        AddBabyActivity add = open(AddBabyActivity.class, next(AddBabyActivity.class));
        add.findViewById(R.id.secondary_page_title_keep).performClick();
        // Saving before any head picture is chosen must be refused with this toast.
        assertEquals("请选择头像", toast());
        add.findViewById(R.id.iv_add_baby_head).performClick();
        pickPicture(add);
        // The upload overlay going away marks the end of the child avatar upload.
        Await.until("child avatar upload", () -> add.findViewById(R.id.upload_head_layout).getVisibility() == View.GONE);
        ((EditText) add.findViewById(R.id.add_baby_name_et)).setText("安安");
        add.findViewById(R.id.secondary_page_title_keep).performClick();
        add.findViewById(R.id.secondary_page_title_keep).performClick();
        Await.until("child added", add::isFinishing);

        ((View) Screens.await(main, "安安").getParent()).performClick();
        AddBabyActivity editChild = open(AddBabyActivity.class, next(AddBabyActivity.class));
        // The new name is typed only after the stored name has loaded, so the loaded value cannot
        // overwrite it.
        Await.until("child loaded", () -> "安安".equals(text(editChild, R.id.add_baby_name_et)));
        ((EditText) editChild.findViewById(R.id.add_baby_name_et)).setText("安安宝");
        editChild.findViewById(R.id.secondary_page_title_keep).performClick();
        Await.until("child edited", editChild::isFinishing);
        Screens.await(main, "安安宝");
        // Two children in total: the one already there and the one added; editing must not have
        // added a third.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.rv_mine_head_add_baby)).getAdapter().getItemCount());
    }

    @Test
    public void followsAndUnfollowsAndBothListsChange() {
        // Signing in as this account only serves to learn its id; the second signIn makes the
        // other account the active user.
        String mom = Screens.signIn(app, "13800000004").getUserId();
        String dad = Screens.signIn(app, "13800000002").getUserId();
        PersonalCenterActivity page = userPage(mom);
        Screens.await(page, "英语启蒙进行中");
        assertTrue(sharedLink(page).contains("share/person/" + mom));
        // On another user's page the second tab (index 1) must be titled 打卡.
        assertEquals("打卡", ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.vp_mine)).getAdapter().getPageTitle(1));
        page.findViewById(R.id.ll_add_follow).performClick();
        Screens.await(page, "已关注");
        // The follow shows on both sides: the follower's follows list and the followed user's fans
        // list.
        assertTrue(listOf(userPage(dad), R.id.ll_follow, "豆豆妈"));
        assertTrue(listOf(page, R.id.ll_fans, "乐乐爸爸"));
        assertTrue(listOf(page, R.id.ll_follow, "阅读推广人Amy"));

        // The page is opened again so its follow state comes from the server, not from the earlier
        // tap.
        page = userPage(mom);
        Screens.await(page, "已关注");
        page.findViewById(R.id.ll_add_follow).performClick();
        // Effectively final copy of page so that the lambda below can use it.
        PersonalCenterActivity unfollowed = page;
        Await.until("unfollowed", () -> Screens.find(Screens.root(unfollowed), "已关注") == null);
        // After unfollowing, neither list may still show the other user.
        assertFalse(listOf(userPage(dad), R.id.ll_follow, "豆豆妈"));
        assertFalse(listOf(userPage(mom), R.id.ll_fans, "乐乐爸爸"));
    }

    @Test
    public void readsPraiseCollectAndSystemMessages() {
        Screens.signIn(app, "13800000001");
        // Opened with null extras, the same way the app's own start helper is called.
        MsgActivity.Companion.start(host, null);
        MsgActivity msg = open(MsgActivity.class, next(MsgActivity.class));
        Await.until("unread likes", () -> msg.findViewById(R.id.tv_msg_like_num).getVisibility() == View.VISIBLE);
        // The seeded likes and collects add up to three unread items for this account.
        assertEquals("3", text(msg, R.id.tv_msg_like_num));

        msg.findViewById(R.id.rl_msg_like).performClick();
        MsgPraiseCollectActivity likes = open(MsgPraiseCollectActivity.class, next(MsgPraiseCollectActivity.class));
        Screens.await(likes, "赞和收藏");
        Screens.await(likes, "收藏了你的笔记");
        Screens.await(likes, "赞了你的笔记");

        // System messages reuse MsgPraiseCollectActivity, so next() returns the second intent of
        // that type.
        msg.findViewById(R.id.cl_msg_sys).performClick();
        MsgPraiseCollectActivity sys = open(MsgPraiseCollectActivity.class, next(MsgPraiseCollectActivity.class));
        Screens.await(sys, "系统公告");
        Screens.await(sys, "21天阅读打卡");
    }

    @Test
    public void sendsAChatMessageAndSeesItListed() {
        Screens.signIn(app, "13800000001");
        // A target id that changes with every run keeps this conversation apart from any earlier
        // one.
        Intent chat = new Intent(app, ConversationActivity.class)
                .putExtra("targetId", "chat-" + System.nanoTime())
                .putExtra("ConversationType", "private")
                .putExtra("title", "阅读推广人Amy");
        ConversationActivity conversation = open(ConversationActivity.class, chat);
        Screens.await(conversation, "阅读推广人Amy");
        EditText input = findEdit(Screens.root(conversation));
        input.setText("明天一起读绘本吗？");
        Screens.find(Screens.root(conversation), "发送").performClick();
        Screens.await(conversation, "明天一起读绘本吗？");

        // The same intent is built again as a new screen; the message must still be listed there,
        // not only in the screen that sent it.
        ConversationActivity again = open(ConversationActivity.class, chat);
        Screens.await(again, "明天一起读绘本吗？");
    }

    @Test
    public void blocksAndUnblocksAUserThenLogsOut() {
        String mom = Screens.signIn(app, "13800000004").getUserId();
        Screens.signIn(app, "13800000002");
        PersonalCenterActivity page = userPage(mom);
        Screens.await(page, "英语启蒙进行中");
        page.findViewById(R.id.iv_mine_more).performClick();
        // The options popup is a DialogFragment whose dialog can appear after the tap, so the test
        // waits for it and for its 拉黑 entry.
        Await.until("options", () -> popup(page) != null && Screens.find(popup(page), "拉黑") != null);
        Screens.find(popup(page), "拉黑").performClick();
        // The confirmation dialog's right-hand button is expected to read 拉黑.
        clickDialog("拉黑");
        Await.until("blocked", () -> "拉黑成功".equals(toast()));

        MainActivity main = mineTab();
        Screens.await(main, "周末带娃的理工男");
        main.findViewById(R.id.iv_mine_setting).performClick();
        SettingActivity settings = open(SettingActivity.class, next(SettingActivity.class));
        settings.findViewById(R.id.setting_blacklist_btn).performClick();
        BlockListActivity blocks = open(BlockListActivity.class, next(BlockListActivity.class));
        Screens.await(blocks, "豆豆妈");
        Screens.await(blocks, "取消拉黑").performClick();
        Await.until("unblocked", () -> "取消拉黑成功".equals(toast()));
        // After unblocking, the list is empty and shows its empty-state text.
        Screens.await(blocks, "黑名单里还没有人");

        // The token is kept so the test can check that logging out replaced it.
        String before = PreferenceHelper.getToken();
        settings.findViewById(R.id.tv_log_out).performClick();
        clickDialog("确定");
        Await.until("logged out", settings::isFinishing);
        // Logging out must start the login screen; next() throws if it did not.
        next(LoginActivity.class);
        assertNotEquals(before, PreferenceHelper.getToken());
        assertNull(PreferenceHelper.getUserInfo());
    }

    @Test
    public void picksACityAfterLocatingFails() {
        Screens.signIn(app, "13800000001");
        // With the permission granted, the screen tries to locate the device; the test expects
        // that attempt to fail.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationActivity.start(host, null);
        Intent intent = next(LocationActivity.class);
        LocationActivity location = open(LocationActivity.class, intent);
        Await.until("the locator's failure", () -> {
            // Each poll advances the main looper by one second so the locator's delayed callbacks
            // can run.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return "开启定位".equals(text(location, R.id.tv_location_tool));
        });
        // When no location is found, the current city falls back to 全国.
        assertEquals("全国", text(location, R.id.tv_location_name));
        Screens.await(location, "杭州市").performClick();
        // Picking a city ends the screen at once.
        assertTrue(location.isFinishing());

        // Opened again with the same intent, the screen must show the city just picked as the
        // first history entry.
        LocationActivity again = open(LocationActivity.class, intent);
        assertEquals(View.VISIBLE, again.findViewById(R.id.group_history).getVisibility());
        assertEquals("杭州市", ((TextView) ((android.view.ViewGroup) again.findViewById(R.id.tfl_location_history)).getChildAt(0)).getText().toString());
    }

    @Test
    public void aScannedCodeIsDecodedAndRouted() throws Exception {
        Screens.signIn(app, "13800000001");
        CaptureActivity capture = scan("9787500000011");
        // peekNextStartedActivity leaves the intent queued, so next() can still read it below.
        Await.until("book page", () -> shadowOf(capture).peekNextStartedActivity() != null);
        assertEquals("小熊的星期天", ((QueryBookBean) next(BookInfoActivity.class).getSerializableExtra("bookInfo")).getBookName());
        // Exactly one screen is started for a scanned code; nothing else follows it.
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void aCodeOfNoKnownBookOpensTheBlankAddPage() throws Exception {
        Screens.signIn(app, "13800000001");
        CaptureActivity capture = scan("9780000000002");
        Await.until("add page", () -> shadowOf(capture).peekNextStartedActivity() != null);
        // An unknown code opens the add page with no bookInfo extra, so the form starts blank.
        assertNull(next(BookAddActivity.class).getSerializableExtra("bookInfo"));
        assertNull(shadowOf(capture).getNextStartedActivity());
    }

    // ---- helpers ----

    /** Opens the scanner as BookReadSearchActivity does and lets its camera deliver a frame showing text as a QR code. */
    private CaptureActivity scan(String text) throws Exception {
        // Camera permission is granted first so the scanner can open its camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity.start(host, null, new ClockInTypeBean(), 273);
        // Built without visible(); the scanner only needs its surface and camera for this test.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, next(CaptureActivity.class)).setup().get();
        SurfaceView preview = capture.findViewById(R.id.preview_view);
        // The fake surface holder does not report a surface by itself, so each registered callback
        // is told one was created; the camera read next is expected to exist after this.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The camera sits in a private field of the camera manager and is read by reflection.
        android.hardware.Camera camera = (android.hardware.Camera) field(capture.getCameraManager(), "camera");
        // One preview frame is handed to the scanner's preview callback, as a real camera would
        // deliver it.
        shadowOf(camera).invokePreviewCallback(frameWithCode(capture, text));
        return capture;
    }

    /** The shown home screen with its 我的 tab tapped: the user's own page. */
    private MainActivity mineTab() {
        // visible() attaches the window so clicks and view lookups behave as on screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        home.findViewById(R.id.rb_main_mine).performClick();
        // Runs the tasks queued by the tab switch before the caller starts looking at the page.
        ShadowLooper.idleMainLooper();
        return home;
    }

    /** Taps the page's share icon and returns the link that it sends to WeChat. */
    private static String sharedLink(Activity page) {
        // A thread-safe list, because sendReq may be called on another thread while Await polls
        // it.
        List<BaseReq> sent = new CopyOnWriteArrayList<>();
        // The proxy records every sendReq request and answers any other IWXAPI call without doing
        // anything.
        MainActivity.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
            // Boolean methods get true, so the share appears to succeed; every other method gets
            // null.
            return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
        });
        try {
            page.findViewById(R.id.iv_mine_share).performClick();
            Await.until("a WeChat share", () -> !sent.isEmpty());
            // The first request is read as a web page message, and its URL is the link that was
            // shared.
            return ((WXWebpageObject) ((SendMessageToWX.Req) sent.get(0)).message.mediaObject).webpageUrl;
        } finally {
            // Restored to null even if the wait fails, so later tests never see the recording
            // proxy.
            MainActivity.wxApi = null;
        }
    }

    private PersonalCenterActivity userPage(String userId) {
        // Starts the given user's page from the host, then builds it from the intent it produced.
        PersonalCenterActivity.startForUser(host, userId);
        return open(PersonalCenterActivity.class, next(PersonalCenterActivity.class));
    }

    /** Taps the fans or follows count of a user's page and tells whether the list shows nick. */
    private boolean listOf(Activity page, int countId, String nick) {
        // A page counts as loaded once the count view is clickable and the nickname is filled in.
        Await.until("page loaded", () -> page.findViewById(countId).isClickable() && text(page, R.id.tv_mine_nick_name).length() > 0);
        page.findViewById(countId).performClick();
        // Any id other than the fans count opens the follows list.
        Class<? extends Activity> type = countId == R.id.ll_fans ? FanListActivity.class : FollowListActivity.class;
        Activity list = open(type, next(type));
        // Both list screens use rv_fan_list; loading ends when the list has items or the not-found
        // text is shown.
        Await.until("list loaded", () -> Screens.find(Screens.root(list), "该内容找不到了") != null
                || ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.rv_fan_list)).getAdapter().getItemCount() > 0);
        // The nickname may appear anywhere on the list screen, not only in a list row.
        return Screens.find(Screens.root(list), nick) != null;
    }

    private static String text(Activity activity, int id) {
        Screens.root(activity);
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's last toast (ToastUtils shows it in its own layout). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has been shown; otherwise the text is read from the message
        // view in the toast's own layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume; visible() then attaches the window.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /** The next screen started of this type (screens started before it, e.g. by the home page, are passed over). */
    private static Intent next(Class<?> type) {
        // Drains the application's queue until a match is found; intents of other types are
        // discarded on the way, so a later call cannot find them.
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        // An empty queue with no match fails the test with the screen's class name.
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** Answers the picture picker the screen started with a picture from the device's storage. */
    private void pickPicture(Activity screen) throws IOException {
        // The screen under test has started the picture picker, and the picker in turn asks for
        // content with ACTION_GET_CONTENT.
        Intent pick = next(PictureSelectActivity.class);
        PictureSelectActivity picker = Robolectric.buildActivity(PictureSelectActivity.class, pick).setup().get();
        Intent getContent = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, getContent.getAction());
        File photo = new File(app.getCacheDir(), "photo.png");
        // A 120 by 90 picture of one colour, saved as PNG in the cache directory, stands in for
        // the user's photo.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(250, 200, 120));
        try (OutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker receives the file's Uri as if a gallery had returned it.
        shadowOf(picker).receiveResult(getContent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picker's own result is then passed back to the screen that started it, using the
        // original pick intent as the request.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static View popup(FragmentActivity activity) {
        // Returns the decor view of the first DialogFragment that has a dialog, or null when none
        // is showing yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    private static void clickDialog(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The dialog is measured 720 wide and at most 1280 high and then laid out, so its views
        // have a size before the click.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 720, root.getMeasuredHeight());
        TextView right = root.findViewById(R.id.tv_dialog_right);
        // The right-hand button's label must match the expected action before it is clicked.
        assertEquals(button, right.getText().toString());
        right.performClick();
    }

    private static EditText findEdit(View view) {
        // Depth-first search in child order; the first EditText found wins, and null is returned
        // when the tree holds none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only searches the owner's own class, not its superclasses.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** A preview frame (landscape, YUV 4:2:0) with a QR code of text inside the scanner's framing square. */
    private static byte[] frameWithCode(CaptureActivity capture, String text) throws Exception {
        // Framing rectangle in preview coordinates, so the code is drawn where the scanner looks.
        android.graphics.Rect rect = capture.getCameraManager().getFramingRectInPreview();
        android.hardware.Camera.Size size = ((android.hardware.Camera) field(capture.getCameraManager(), "camera")).getParameters().getPreviewSize();
        // YUV 4:2:0 needs width*height brightness bytes plus half as many colour bytes; a 640 by
        // 480 preview gives 307200 + 153600 = 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0xFF makes every brightness byte white, so only the drawn modules are dark.
        java.util.Arrays.fill(frame, (byte) 0xFF);
        // The code is a square whose side is the shorter side of the framing rectangle, so it fits
        // inside it.
        int side = Math.min(rect.width(), rect.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // Each dark module becomes a black brightness byte at row (top + y), column
                    // (left + x) of the Y plane, indexed as row * width + column.
                    frame[(rect.top + y) * size.width + rect.left + x] = 0;
                }
            }
        }
        return frame;
    }
}
