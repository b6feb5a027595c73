/*
 * Login screen that offers phone-number login or WeChat authorization, both allowed only after the
 * agreement box is checked. A WeChat authorization request goes out through the shared
 * MainActivity.wxApi, and the resulting unionid comes back as a WXUnionidBean event, which starts
 * a login through wxLoginPresenter. showLoginResult then routes by the returned action: to phone
 * binding, child info, follow, or to saving the token and finishing login through
 * tokenLoginPresenter. Success arrives in showUserInfo, which opens the main screen and closes
 * this one. Presenters are attached in initWidget and detached in onDestroy, and a looping icon
 * animation runs while the page is shown.
 */
package com.obdetix.jiazhangbiji.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.MainActivity;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.contract.UserInfoView2;
import com.obdetix.jiazhangbiji.contract.LoginActionView;
import com.obdetix.jiazhangbiji.contract.MsgView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanLoginAction;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus;
import com.obdetix.jiazhangbiji.bean.LoginInfoUploadBean;
import com.obdetix.jiazhangbiji.bean.MainGuideEventBus;
import com.obdetix.jiazhangbiji.bean.MsgBean;
import com.obdetix.jiazhangbiji.bean.WXUnionidBean;
import com.obdetix.jiazhangbiji.presenter.UserInfoPresenter2;
import com.obdetix.jiazhangbiji.presenter.LoginPresenter4;
import com.obdetix.jiazhangbiji.presenter.MessagePresenter;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.jetbrains.annotations.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginActionView, UserInfoView2, MsgView {
    private TextView phoneNumberView;
    private ImageView checkTipsImage;
    private CheckBox agreeCheckBox;
    private LoginPresenter4 wxLoginPresenter;
    private UserInfoPresenter2 tokenLoginPresenter;
    private MessagePresenter userInfoPresenter;
    private LinearLayout loginLayout;
    private LoginInfoUploadBean loginInfoUpload;
    /**
     * Index into iconIds; it starts at 0 to match the icon set in initView.
     */
    private int animationIndex = 0;

    public static final int DEFAULT_PAGE_TYPE = 18;
    /**
     * Replaced in initWidget by the PAGE_TYPE extra, which defaults to 0 when missing.
     */
    private int pageType = -1;
    private boolean isTask;
    /**
     * Holds the last unionid from getWXUnionidEvent; it is passed on to the phone-binding,
     * child-info and follow screens.
     */
    private String wxUnionid = "";
    private ImageView animatedImage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    private void startIconAnimation(){
        // Thirteen keyframes spread over 2600 ms give 12 steps of about 217 ms each. The image
        // rises from 100 dp to 0 over 4 steps, holds for 4 steps, then rises to -100 dp over 4
        // steps, while alpha fades in, holds and fades out on the same steps.
        float totleLength = DisplayUtils.dpToPx(100);
        ObjectAnimator my = ObjectAnimator.ofFloat(animatedImage, "translationY",
                totleLength, DisplayUtils.dpToPx(75), DisplayUtils.dpToPx(50), DisplayUtils.dpToPx(25), 0f, 0f, 0f, 0f, 0f,
                DisplayUtils.dpToPx(-25), DisplayUtils.dpToPx(-50), DisplayUtils.dpToPx(-75), DisplayUtils.dpToPx(-100));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(animatedImage, "alpha",
                0f, 0.25f, 0.5f, 0.75f, 1f, 1f, 1f, 1f, 1f, 0.75f, 0.5f, 0.25f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.play(my).with(alpha);
        // The set's duration is applied to both child animators, so the two stay in step.
        set.setDuration(2600);
        // A repeat count of -1 loops forever; the repeats are set on the child animators, so each
        // child restarts itself.
        my.setRepeatCount(-1);
        alpha.setRepeatCount(-1);
        set.start();

        int[] iconIds = new int[]{R.drawable.icon_login_list1, R.drawable.icon_login_list2,
                R.drawable.icon_login_list3, R.drawable.icon_login_list4};
        // The listener is added after start, which is fine because the first repeat comes only
        // after one full 2600 ms cycle.
        my.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Only the translation animator drives the swap, once per cycle; the index runs 1,
                // 2, 3, 0.
                animationIndex++;
                if (animationIndex % iconIds.length == 0) {
                    animationIndex = 0;
                }
                animatedImage.setBackgroundResource(iconIds[animationIndex]);
            }
        });
    }

    public static void start(Context context, int pageType){
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("PAGE_TYPE", pageType);
        context.startActivity(intent);
    }

    /**
     * The first overload leaves IS_TASK out, which initWidget then reads as false.
     */
    public static void start(Context context, int pageType, boolean isTask) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("PAGE_TYPE", pageType);
        intent.putExtra("IS_TASK", isTask);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        // This registration lets the @Subscribe methods receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        isTask = getIntent().getBooleanExtra("IS_TASK", false);
        setStatusBarTransparent();// 设置沉浸状态栏
        // The background header is sized to the status bar height so it fills the area under the
        // transparent status bar.
        findViewById(R.id.rl_iv_bg).getLayoutParams().height = SystemBarUtils.getStatusBarHeight(context);
        wxLoginPresenter = new LoginPresenter4(context);
        wxLoginPresenter.attachView(this);
        userInfoPresenter = new MessagePresenter(this);
        userInfoPresenter.attachView(this);

        tokenLoginPresenter = new UserInfoPresenter2(context);
        tokenLoginPresenter.attachView(this);
    }

    @Subscribe
    public void getWXUnionidEvent(WXUnionidBean bean){
        // The unionid is stored even when blank, but a login starts only for a non-blank one, with
        // an empty first argument.
        if (bean != null) {
            wxUnionid = bean.getWxUnionid();
            if (wxLoginPresenter != null && !ParagraphTextUtils.isBlank(wxUnionid)) {
                ToastUtils.showAppToast("授权成功");
                wxLoginPresenter.login("", wxUnionid);
            }
        }
    }

    @Override
    protected void initListener() {
        // Checking the box hides the tip; unchecking does not show it again, only a blocked login
        // tap does.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkTipsImage.setVisibility(View.GONE);
                }
            }
        });
        phoneNumberView.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
        findViewById(R.id.user_agreement).setOnClickListener(v -> {
            WebActivity.start(context, v, "http://files.example/file/reg.html");
        });
        findViewById(R.id.tv_privacy).setOnClickListener(v ->{
            WebActivity.start(context, v, "http://files.example/file/private.html");
        });
    }

    @Override
    protected void initView() {
        phoneNumberView = findViewById(R.id.tv_phone_number);
        checkTipsImage = findViewById(R.id.login_check_tips);
        agreeCheckBox = findViewById(R.id.login_check_btn);
        loginLayout = findViewById(R.id.ll_sign_in);
        animatedImage = findViewById(R.id.lmv_home_login_txt);
        animatedImage.setBackgroundResource(R.drawable.icon_login_list1);
        startIconAnimation();
    }

    @Override
    public void onClick(View v) {
        // Both login routes stop at the agreement check and show the tip instead of going on.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_phone_number:
                if (ClickUtils.isFastClick(v, 700L)) {
                    return;
                }
                if (!agreeCheckBox.isChecked()) {
                    checkTipsImage.setVisibility(View.VISIBLE);
                    return;
                }
                // This passes 1 and an empty unionid, while the bind_phone path in showLoginResult
                // passes 0 and the stored unionid.
                LoginSmsActivity.start(context, 1, pageType, "", isTask);
                break;
            case R.id.ll_sign_in:
                if (!agreeCheckBox.isChecked()) {
                    checkTipsImage.setVisibility(View.VISIBLE);
                    return;
                }
                // The WeChat API object is a static field on MainActivity, created and registered
                // on first use only, so later taps reuse it.
                if (MainActivity.wxApi == null) {
                    MainActivity.wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
                    MainActivity.wxApi.registerApp("YOUR_WX_APP_ID");//将该app注册到微信
                }
                //授权
                SendAuth.Req req = new SendAuth.Req();
                //应用授权作用域，获取用户个人信息
                req.scope = "snsapi_userinfo";
                //用于保持请求和回调的状态，授权请求后原样带回
                req.state = "jzbj_sdk_state";
                // The request only sends out the authorization; login continues when the unionid
                // arrives through getWXUnionidEvent.
                MainActivity.wxApi.sendReq(req);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Presenters are detached and nulled before super.onDestroy, and the EventBus registration
        // is removed afterwards.
        if (wxLoginPresenter != null) {
            wxLoginPresenter.detachView();
            wxLoginPresenter = null;
        }
        if (tokenLoginPresenter != null) {
            tokenLoginPresenter.detachView();
            tokenLoginPresenter = null;
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView();
            userInfoPresenter = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData() {
    }

    @Subscribe
    public void onOpenPageEventBus(FinishLoginInPageEventBus event){
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An analytics event is recorded on every resume, not only the first visit.
        Analytics.initZhuge(LoginActivity.this, "登录-进入登录页");
    }

    @Override
    public void showError() { }

    @Override
    public void showEmpty() { }

    @Override
    public void finishLoading() { }

    /**
     * The back key is consumed without calling super, so it never leaves this page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void showUserInfo(BeanUserInfo userInfo) {
        EventBus.getDefault().post(new MainGuideEventBus(false, false));
        userInfoPresenter.loadUnreadMessages();
        MainActivity.start(context, 0);
        finish();
    }

    @Override
    public void showLoginResult(BeanLoginAction bean) {
        // An action that is null or not one of the three names is handled as a direct login by
        // token.
        String loginAction = bean.getLoginAction();
        if ("bind_phone".equals(loginAction)) {
            LoginSmsActivity.start(context, 0, pageType, wxUnionid, isTask);
        } else if ("bind_child".equals(loginAction)) {
            // The bind_child and follow branches build the same upload bean and differ only in the
            // screen they open.
            loginInfoUpload = new LoginInfoUploadBean();
            loginInfoUpload.setIsoCode(bean.getIsoCode());
            loginInfoUpload.setCodeRequestId(bean.getCodeRequestId());
            loginInfoUpload.setChildAge(bean.getChildAge());
            String mobile = bean.getMobile();
            loginInfoUpload.setPhone(mobile);
            loginInfoUpload.setWxUnionId(wxUnionid);
            LoginBabyInfoActivity.startBabyInfo(context, loginInfoUpload, pageType, wxUnionid, false, isTask);
        } else if ("follow".equals(loginAction)) {
            loginInfoUpload = new LoginInfoUploadBean();
            loginInfoUpload.setIsoCode(bean.getIsoCode());
            loginInfoUpload.setCodeRequestId(bean.getCodeRequestId());
            loginInfoUpload.setChildAge(bean.getChildAge());
            String mobile = bean.getMobile();
            loginInfoUpload.setPhone(mobile);
            loginInfoUpload.setWxUnionId(wxUnionid);
            LoginFollowActivity.startFollow(context, loginInfoUpload, pageType, wxUnionid, false, isTask);
        }else {    // 登录
            String token = bean.getToken();
            // A blank token does nothing, so the page stays open with no message.
            if (!ParagraphTextUtils.isBlank(token)) {
                PreferenceHelper.saveToken(token);
                tokenLoginPresenter.loginAndConnect(token, pageType, isTask);
            }
        }
    }

    @Override
    public void showMsg(@Nullable MsgBean bean) {

    }
}
