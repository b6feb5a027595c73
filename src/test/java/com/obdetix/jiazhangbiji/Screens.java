package com.obdetix.jiazhangbiji;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.bean.BeanLoginAction;
import com.obdetix.jiazhangbiji.bean.BeanPhoneSms;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.contract.LoginView;
import com.obdetix.jiazhangbiji.contract.PhoneSmsView;
import com.obdetix.jiazhangbiji.contract.UserInfoView2;
import com.obdetix.jiazhangbiji.presenter.LoginPresenter3;
import com.obdetix.jiazhangbiji.presenter.SmsPresenter;
import com.obdetix.jiazhangbiji.presenter.UserInfoPresenter2;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import stubserver.ApiStubServer;

/** Test helpers: lay a screen out, find its texts, and log a seeded user in through the app's presenters. */
final class Screens {

    private Screens() {
    }

    /** Measures and lays the activity's window out on a 720x1280 screen and returns its root view. */
    static View root(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return root;
    }

    /** The first shown TextView under view whose text contains the given text, or null. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the activity shows the text, and returns the view showing it. */
    static TextView await(Activity activity, String text) {
        TextView[] found = new TextView[1];
        Await.until("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> (found[0] = find(root(activity), text)) != null);
        return found[0];
    }

    /** Logs the seeded user with this phone in (sms code, then login), as LoginSmsActivity does; returns the token. */
    static String login(Context context, String phone) {
        Object[] answer = new Object[1];
        SmsPresenter sms = new SmsPresenter(context);
        sms.attachView(new PhoneSmsView() {
            @Override public void showSmsResult(BeanPhoneSms bean) { answer[0] = bean; }
            @Override public void showPhoneError(String msg) { answer[0] = msg; }
            @Override public void showEmpty() { }
            @Override public void showError() { }
        });
        sms.requestSmsCode("86", phone);
        Await.until("sms code", () -> answer[0] != null);
        answer[0] = null;
        LoginPresenter3 login = new LoginPresenter3(context);
        login.attachView(new LoginView() {
            @Override public void showLoginError(String msg) { answer[0] = msg; }
            @Override public void showLoginAction(BeanLoginAction bean) { answer[0] = bean; }
            @Override public void showEmpty() { }
            @Override public void showError() { }
        });
        login.login(phone, "86", "", ApiStubServer.smsCode(phone));
        Await.until("login", () -> answer[0] != null);
        assertNotNull(String.valueOf(answer[0]), PreferenceHelper.getToken());
        return PreferenceHelper.getToken();
    }

    /** login, then the step LoginSmsActivity takes next: UserInfoPresenter2 loads the user's profile and keeps it. */
    static BeanUserInfo signIn(Context context, String phone) {
        String token = login(context, phone);
        boolean[] done = new boolean[1];
        UserInfoPresenter2 profile = new UserInfoPresenter2(context);
        profile.attachView(new UserInfoView2() {
            @Override public void finishLoading() { }
            @Override public void showUserInfo(BeanUserInfo bean) { done[0] = true; }
            @Override public void showEmpty() { }
            @Override public void showError() { }
        });
        profile.loginAndConnect(token, 0, false);
        Await.until("the user's profile", () -> done[0]);
        return PreferenceHelper.getUserInfo();
    }
}
