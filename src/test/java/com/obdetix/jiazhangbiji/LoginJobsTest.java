/*
 * Drives first start, SMS login, sign-up and the agreement links through real screens under
 * Robolectric, with ApiStubServer answering the network calls. Activities are built through build,
 * which records each controller in built. next waits for the intent a screen started, checks its
 * class and builds it, and tap refuses hidden or disabled views, so every step is one a user could
 * take. setUp reopens the preferences so each test begins as a fresh install, and tearDown
 * destroys what was built. Picture picking, the SMS code step and toast reading are shared
 * helpers.
 */
package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.activity.GuideActivity;
import com.obdetix.jiazhangbiji.activity.GuideAgeActivity;
import com.obdetix.jiazhangbiji.activity.GuideTodoActivity;
import com.obdetix.jiazhangbiji.activity.GuideTopicActivity;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.activity.LoginAddBabyActivity;
import com.obdetix.jiazhangbiji.activity.LoginFollowActivity;
import com.obdetix.jiazhangbiji.activity.LoginSmsActivity;
import com.obdetix.jiazhangbiji.activity.LoginUserActivity;
import com.obdetix.jiazhangbiji.activity.WebActivity;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.tencent.smtt.sdk.WebView;
import com.wildma.pictureselector.PictureSelectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import stubserver.ApiStubServer;

/** The first start, phone login, a new user's sign-up and the agreement pages, from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /**
     * Controllers in build order; tearDown walks them newest first, so each screen is torn down
     * before the one that started it.
     */
    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void setUp() {
        ApiStubServer.start();
        // A fresh install: PreferenceHelper keeps the preferences it opened first in this JVM, so they are reopened here.
        ReflectionHelpers.setStaticField(PreferenceHelper.class, "instance", null);
        PreferenceHelper.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (int i = built.size() - 1; i >= 0; i--) {
            // The lifecycle is taken down in order: pause, then stop, then destroy.
            built.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void firstStartShowsAgreementAndGuideThenHome() {
        // Limiting the launcher query to the app's package makes the first resolved activity the
        // app's own entry point.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) needs at least one match; the assertion then requires that entry to be
        // GuideActivity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(GuideActivity.class.getName(), info.activityInfo.name);
        Activity guide = build(GuideActivity.class, launcher);

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertNotNull(Screens.find(agreement.getWindow().getDecorView(), "《用户协议》"));
        // exact matches the whole text, so "同意" finds the agree button and not "不同意", which
        // contains it.
        tap(exact(agreement.getWindow().getDecorView(), "同意"));
        Activity age = next(guide, GuideAgeActivity.class);
        Screens.await(age, "3-6岁");
        tap(row(age.findViewById(R.id.rv_age), "3-6岁"));

        Activity topic = next(age, GuideTopicActivity.class);
        Screens.await(topic, "睡前故事时间");
        tap(topic.findViewById(R.id.tv_next));

        Activity todo = next(topic, GuideTodoActivity.class);
        // The text view is not the clickable part; its parent, the item, takes the tap.
        tap((View) Screens.find(Screens.root(todo), "练钢琴").getParent());
        tap(Screens.find(Screens.root(todo), "选好了"));
        Activity home = next(todo, MainActivity.class);
        assertEquals(R.id.rb_main_home, ((RadioGroup) home.findViewById(R.id.rg_main_tab)).getCheckedRadioButtonId());
        // Both flags read 1 after agreeing and finishing the guide; the reset in setUp made them
        // start from the default 0.
        assertEquals(1, PreferenceHelper.getValue("home_guide_v200", 0));
        assertEquals(1, PreferenceHelper.getValue("user_agreement", 0));
        // Still logged out: the 关注 tab loaded beside the feed is an empty page, and no login screen opens.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        Screens.await(home, "该内容找不到了");
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void disagreeingClosesTheStartAndALaterStartGoesHome() {
        Activity first = build(GuideActivity.class, null);
        tap(exact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不同意"));
        assertTrue(first.isFinishing());
        assertNull(shadowOf(first).getNextStartedActivity());
        // Disagreeing leaves the flag at its default 0, so the next start asks again.
        assertEquals(0, PreferenceHelper.getValue("user_agreement", 0));

        // Setting both flags to 1 gives the state left by a completed first start.
        PreferenceHelper.putValue("user_agreement", 1);
        PreferenceHelper.putValue("home_guide_v200", 1);
        // Counting shown dialogs before the second start lets the assertion prove that no
        // agreement dialog appeared.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity later = build(GuideActivity.class, null);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        next(later, MainActivity.class);
    }

    @Test
    public void phoneLoginWithSmsCodeRefusesAWrongCodeAndOpensHome() {
        Activity login = start(from -> LoginActivity.start(from, LoginActivity.DEFAULT_PAGE_TYPE), LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.login_check_btn)).setChecked(true);
        tap(Screens.find(Screens.root(login), "手机号登录"));
        Activity sms = next(login, LoginSmsActivity.class);
        String code = smsCode(sms, "13800000003");

        ((EditText) sms.findViewById(R.id.et_phone_code)).setText(code.equals("000000") ? "111111" : "000000");
        tap(sms.findViewById(R.id.tv_next));
        Await.until("the refusal", () -> "验证码错误".equals(toastText()));
        // A refused code must leave the user on the SMS screen.
        assertNull(shadowOf(sms).getNextStartedActivity());

        ((EditText) sms.findViewById(R.id.et_phone_code)).setText(code);
        tap(sms.findViewById(R.id.tv_next));
        next(sms, MainActivity.class);
        assertTrue(PreferenceHelper.isLoggedIn());
        // The nickname comes from the user info that login stores from the server's answer for
        // this number.
        assertEquals("阅读推广人Amy", PreferenceHelper.getUserInfo().getUserNick());
    }

    @Test
    public void newUserCompletesNicknameAndChildFollowsParentsAndReachesHome() throws Exception {
        Activity login = start(from -> LoginActivity.start(from, LoginActivity.DEFAULT_PAGE_TYPE), LoginActivity.class);
        ((CheckBox) login.findViewById(R.id.login_check_btn)).setChecked(true);
        tap(Screens.find(Screens.root(login), "手机号登录"));
        Activity sms = next(login, LoginSmsActivity.class);
        ((EditText) sms.findViewById(R.id.et_phone_code)).setText(smsCode(sms, "13912345678"));
        tap(sms.findViewById(R.id.tv_next));

        // This number leads on to the profile screens rather than straight to home, as this step
        // checks.
        Activity user = next(sms, LoginUserActivity.class);
        pickPicture(user, R.id.add_baby_img);
        // The avatar upload counts as done once the placeholder layout over the image is gone.
        Await.until("the avatar uploaded", () -> user.findViewById(R.id.add_baby_img_rl).getVisibility() == View.GONE);
        ((EditText) user.findViewById(R.id.et_nick)).setText("小雨妈妈");
        tap(user.findViewById(R.id.tv_next));
        // This nickname is refused, and it is the same name the follow list later shows for
        // another parent.
        Await.until("the taken nickname refused", () -> "昵称不合法".equals(toastText()));
        assertNull(shadowOf(user).getNextStartedActivity());
        ((EditText) user.findViewById(R.id.et_nick)).setText("豆芽妈妈");
        // Under Robolectric, SystemClock.sleep advances the clock by 800 ms, so the second tap on
        // the same button comes well after the first.
        SystemClock.sleep(800);
        tap(user.findViewById(R.id.tv_next));

        Activity baby = next(user, LoginAddBabyActivity.class);
        ((EditText) baby.findViewById(R.id.et_nick)).setText("豆芽");
        tap(baby.findViewById(R.id.tv_sex));
        // The sex picker is a dialog; idling the looper lets it show, so the latest dialog is that
        // sheet.
        ShadowLooper.idleMainLooper();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sheet.findViewById(R.id.iv_girl));
        tap(sheet.findViewById(R.id.tv_select_determine));
        assertEquals("女", ((TextView) baby.findViewById(R.id.tv_sex)).getText().toString());
        pickPicture(baby, R.id.riv_avatar);
        // The button refuses with "请选择头像" until the picked avatar is uploaded, so tapPast keeps
        // tapping until that refusal stops.
        tapPast(baby.findViewById(R.id.tv_next), "请选择头像");

        Activity follow = next(baby, LoginFollowActivity.class);
        RecyclerView parents = follow.findViewById(R.id.rv_follow);
        Screens.await(follow, "小雨妈妈");
        tap(row(parents, "小雨妈妈").findViewById(R.id.fbv_follow));
        tap(row(parents, "豆豆妈").findViewById(R.id.fbv_follow));
        // The counter reads "2" after exactly two follow taps, one per parent.
        assertEquals("2", ((TextView) follow.findViewById(R.id.tv_follow_num)).getText().toString());
        tap(follow.findViewById(R.id.tv_register));

        next(follow, MainActivity.class);
        BeanUserInfo me = PreferenceHelper.getUserInfo();
        assertEquals("豆芽妈妈", me.getUserNick());
        assertEquals("豆芽", me.getChildInfo().get(0).getChildNick());
        assertEquals(1, me.getRegFollow());
    }

    @Test
    public void agreementAndPrivacyPagesOpenInTheWebScreen() {
        Activity guide = build(GuideActivity.class, null);
        // The privacy link is a span inside the dialog's text, not a view of its own, so the
        // ClickableSpan over its first character is looked up and clicked directly.
        TextView agreement = Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "《隐私协议》");
        Spanned text = (Spanned) agreement.getText();
        int at = text.toString().indexOf("《隐私协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(agreement);
        assertEquals("http://product.example/file/private.html", pageOf(next(guide, WebActivity.class)));

        Activity login = start(from -> LoginActivity.start(from, LoginActivity.DEFAULT_PAGE_TYPE), LoginActivity.class);
        tap(exact(Screens.root(login), "《用户协议》"));
        // The login screen's two links must load exactly the addresses held in WebActivity's
        // constants.
        assertEquals(WebActivity.REG_URL, pageOf(next(login, WebActivity.class)));
        tap(exact(Screens.root(login), "《隐私协议》"));
        assertEquals(WebActivity.PRIVATE_URL, pageOf(next(login, WebActivity.class)));
    }

    /** The address the web screen's page view loaded. */
    private static String pageOf(Activity web) {
        return ((WebView) web.findViewById(R.id.wb_content)).getUrl();
    }

    /** Taps the picture, picks a picture in the system picker and hands the picker's result back to the screen. */
    private void pickPicture(Activity screen, int viewId) throws Exception {
        tap(screen.findViewById(viewId));
        // startActivityForResult is recorded both as a for-result start and as a plain start; the
        // assertion takes the plain copy off the queue so later next calls do not pick it up.
        ShadowActivity.IntentForResult select = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(select.intent, shadowOf(screen).getNextStartedActivity());
        Activity picker = build(PictureSelectActivity.class, select.intent);
        // The 120 by 80 RGB image is written to the cache as a PNG, and its file Uri is what the
        // picker hands back.
        File png = new File(screen.getCacheDir(), "picked.png");
        ImageIO.write(new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB), "png", png);
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(pick.intent, shadowOf(picker).getNextStartedActivity());
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker's own GET_CONTENT request is answered with the file's Uri; the picker then
        // sets its result, and that result intent is delivered to the screen under the original
        // request.
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(select.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Taps the button again while the screen refuses it with the toast (an upload still under way). */
    private static void tapPast(View button, String refusal) {
        // Each round advances the clock 800 ms and taps once. The wait ends when the tap shows no
        // new toast or the latest toast says something else. Example: with 3 toasts shown, a tap
        // that raises a 4th carrying the refusal repeats the round; a tap that leaves the count at
        // 3 ends it.
        Await.until("\"" + refusal + "\" to stop", () -> {
            SystemClock.sleep(800);
            int shown = ShadowToast.shownToastCount();
            tap(button);
            return ShadowToast.shownToastCount() == shown || !refusal.equals(toastText());
        });
    }

    /** Types the phone, passes the captcha stand-in and waits for the code to be sent; returns the code. */
    private static String smsCode(Activity sms, String phone) {
        ((EditText) sms.findViewById(R.id.et_login_user_name)).setText(phone);
        tap(sms.findViewById(R.id.tv_next));
        // The first tap on next opens a verification dialog, and tapping its text lets the code
        // request go out.
        tap(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点击完成验证"));
        // The code step's group becomes visible only once the code has been sent.
        Await.until("the code step", () -> sms.findViewById(R.id.group_code).getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送", toastText());
        // The code is taken from ApiStubServer, which keeps the code it issued for each phone
        // number.
        return ApiStubServer.smsCode(phone);
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast has shown yet; otherwise the text of the view with the app's
        // message id inside the toast's view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /** Runs the app's own starter from a screen and builds the activity it started. */
    private <T extends Activity> T start(Consumer<Activity> starter, Class<T> cls) {
        // A blank activity is enough as the caller: the starter's intent is recorded on it and
        // read back by next.
        Activity from = build(Activity.class, null);
        starter.accept(from);
        return next(from, cls);
    }

    /** Taps a view the way a user can: only when it is shown and enabled. */
    private static void tap(View view) {
        assertTrue(view + " shown", view.isShown());
        assertTrue(view + " enabled", view.isEnabled());
        // performClick returns true only when a click listener ran, so a view with no listener
        // also fails the tap.
        assertTrue(view.performClick());
    }

    /** The shown view under root whose text is exactly text. */
    private static View exact(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree. The search is depth-first and
        // returns the first match in child order.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole character sequence, so spanned text matches too and
        // partial text does not.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = exact(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows currently attached to the list are searched, so a row scrolled off screen
        // counts as missing and fails the test.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    /** Builds the activity the given screen started last, after checking it is of the expected class. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // The one-element array lets the polling lambda keep the intent it took; each poll removes
        // one recorded intent.
        Intent[] started = new Intent[1];
        Await.until(cls.getSimpleName() + " started from " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return build(cls, started[0]);
    }

    private <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // The controller is recorded before setup, so tearDown covers every activity a test
        // created.
        built.add(controller);
        return controller.setup().visible().get();
    }
}
