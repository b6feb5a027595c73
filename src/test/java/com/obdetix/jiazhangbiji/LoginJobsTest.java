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
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.activity.GuideActivity;
import com.obdetix.jiazhangbiji.activity.GuideAgeActivity;
import com.obdetix.jiazhangbiji.activity.GuideTodoActivity;
import com.obdetix.jiazhangbiji.activity.GuideTopicActivity;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.activity.LoginSmsActivity;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

import stubserver.ApiStubServer;

/** Issue 5: the first start, phone login, a new user's sign-up and the agreement pages, from the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() {
        ApiStubServer.start();
    }

    @Test
    public void firstStartShowsAgreementAndGuideThenHome() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        assertEquals(GuideActivity.class.getName(), info.activityInfo.name);
        Activity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().visible().get();

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        assertNotNull(Screens.find(agreement.getWindow().getDecorView(), "《用户协议》"));
        tap(exact(agreement.getWindow().getDecorView(), "同意"));
        Activity age = next(guide, GuideAgeActivity.class);
        Screens.await(age, "3-6岁");
        tap(row(age.findViewById(R.id.rv_age), "3-6岁"));

        Activity topic = next(age, GuideTopicActivity.class);
        Screens.await(topic, "睡前故事时间");
        tap(topic.findViewById(R.id.tv_next));

        Activity todo = next(topic, GuideTodoActivity.class);
        tap((View) Screens.find(Screens.root(todo), "练钢琴").getParent());
        tap(Screens.find(Screens.root(todo), "选好了"));
        Activity home = next(todo, MainActivity.class);
        assertEquals(1, PreferenceHelper.getValue("home_guide_v200", 0));
        assertEquals(1, PreferenceHelper.getValue("user_agreement", 0));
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
        assertNull(shadowOf(sms).getNextStartedActivity());

        ((EditText) sms.findViewById(R.id.et_phone_code)).setText(code);
        tap(sms.findViewById(R.id.tv_next));
        next(sms, MainActivity.class);
        assertTrue(PreferenceHelper.isLoggedIn());
        assertEquals("阅读推广人Amy", PreferenceHelper.getUserInfo().getUserNick());
    }

    /** Types the phone, passes the captcha stand-in and waits for the code to be sent; returns the code. */
    private static String smsCode(Activity sms, String phone) {
        ((EditText) sms.findViewById(R.id.et_login_user_name)).setText(phone);
        tap(sms.findViewById(R.id.tv_next));
        tap(Screens.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "点击完成验证"));
        Await.until("the code step", () -> sms.findViewById(R.id.group_code).getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送", toastText());
        return ApiStubServer.smsCode(phone);
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
    }

    /** Runs the app's own starter from a screen and builds the activity it started. */
    private static <T extends Activity> T start(Consumer<Activity> starter, Class<T> cls) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        starter.accept(from);
        return next(from, cls);
    }

    /** Taps a view the way a user can: only when it is shown and enabled. */
    private static void tap(View view) {
        assertTrue(view + " shown", view.isShown());
        assertTrue(view + " enabled", view.isEnabled());
        assertTrue(view.performClick());
    }

    /** The shown view under root whose text is exactly text. */
    private static View exact(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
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
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + text + "\"");
    }

    /** Builds the activity the given screen started last, after checking it is of the expected class. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent[] started = new Intent[1];
        Await.until(cls.getSimpleName() + " started from " + from.getClass().getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(cls, started[0]).setup().visible().get();
    }
}
