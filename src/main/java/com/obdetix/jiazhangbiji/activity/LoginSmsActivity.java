/*
 * Runs a two-stage phone screen for signing in or binding, with codeState tracking the stage. In
 * the first stage the user enters a number and passes an image captcha, and the captcha token goes
 * with the number to SmsPresenter to request an SMS code. After showSmsResult confirms the send,
 * the code field appears and the next button submits phone, country code, WeChat union id and code
 * through LoginPresenter3. showLoginAction then either forwards a "reg" result to
 * LoginUserActivity with a filled LoginInfoUploadBean, or hands the returned token to
 * UserInfoPresenter2 and stores it. Presenters attach in initWidget and detach in onDestroy, and a
 * FinishLoginInPageEventBus opens MainActivity and closes this screen.
 */
package com.obdetix.jiazhangbiji.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.obdetix.jiazhangbiji.MainActivity;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanLoginAction;
import com.obdetix.jiazhangbiji.bean.BeanPhoneSms;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus;
import com.obdetix.jiazhangbiji.bean.LoginInfoUploadBean;
import com.obdetix.jiazhangbiji.bean.MainGuideEventBus;
import com.obdetix.jiazhangbiji.bean.MsgBean;
import com.obdetix.jiazhangbiji.contract.LoginView;
import com.obdetix.jiazhangbiji.contract.MsgView;
import com.obdetix.jiazhangbiji.contract.PhoneSmsView;
import com.obdetix.jiazhangbiji.contract.UserInfoView2;
import com.obdetix.jiazhangbiji.presenter.LoginPresenter3;
import com.obdetix.jiazhangbiji.presenter.MessagePresenter;
import com.obdetix.jiazhangbiji.presenter.SmsPresenter;
import com.obdetix.jiazhangbiji.presenter.UserInfoPresenter2;
import com.obdetix.jiazhangbiji.utils.DeviceUtils2;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.SmsCountDownTimer;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.dialog.CaptchaDialog;

import org.jetbrains.annotations.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginSmsActivity extends BaseActivity implements View.OnClickListener, PhoneSmsView, LoginView, UserInfoView2, MsgView {
    /**
     * 0:绑定
     * 其他:登录
     */
    private int loginType;
    private TextView codeTitleText;
    private TextView countryCodeText;
    private EditText phoneEdit;
    private EditText codeEdit;
    private ImageView backButton;
    private Group codeGroup;
    private ImageView clearCodeButton;
    private TextView sendCodeText;
    private TextView nextButton;
    private SmsPresenter smsPresenter;
    private CaptchaDialog captchaDialog;
    private UserInfoPresenter2 tokenPresenter;
    private MessagePresenter userInfoPresenter;
    private LoginPresenter3 loginPresenter;
    private boolean codeSent;
    /**
     * pageType and isTask come from the start intent and are passed unchanged to loginAndConnect
     * after a login or bind succeeds.
     */
    private int pageType = -1;
    private boolean isTask;

    /**
     * 0:没有验证码
     * 1:验证码
     */
    private int codeState = 0;
    /**
     * Dial code without the plus sign. initData replaces this initial value with the digits after
     * '+' in countryCodeText, and the result is sent with both the SMS request and the login call.
     */
    private String countryCode = "86";
    /**
     * 图形验证码的回参
     */
    private String captchaToken = "";
    /**
     * Replaced in initWidget by the intent extra, so it is null when the extra is absent. It goes
     * with the login call, and it is copied into loginInfo for registration only when it is not
     * empty.
     */
    private String wxUnionId = "";
    /**
     * Collects registration data (union id, iso code, code request id, phone) that is handed to
     * LoginUserActivity when the server reports a new user.
     */
    private LoginInfoUploadBean loginInfo;
    /**
     * Drives the countdown on sendCodeText with 60 000 ms total and 1 000 ms ticks, i.e. 60 ticks.
     * It starts after each successful send and on each resend tap, and it is cancelled in
     * onDestroy.
     */
    private SmsCountDownTimer countDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_sms;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Packs the arguments into the extras that initWidget reads back, so the keys must match on
     * both sides. A loginType of 0 opens binding mode, and any other value opens login mode.
     */
    public static void start(Context context, int loginType, int pageType, String wxUnionId, boolean isTask) {
        Intent intent = new Intent(context, LoginSmsActivity.class);
        intent.putExtra("WX_UNIONID", wxUnionId);
        intent.putExtra("LOGIN_TYPE", loginType);
        intent.putExtra("PAGE_TYPE", pageType);
        intent.putExtra("IS_TASK", isTask);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        //订阅EventBus
        EventBus.getDefault().register(this);
        loginInfo = new LoginInfoUploadBean();
        // When extras are missing, loginType falls back to 0 (binding), pageType to 0, isTask to
        // false, and wxUnionId becomes null.
        wxUnionId = getIntent().getStringExtra("WX_UNIONID");
        loginType = getIntent().getIntExtra("LOGIN_TYPE", 0);
        pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        isTask = getIntent().getBooleanExtra("IS_TASK", false);
        setStatusBarTransparent();
        View layoutHead = findViewById(R.id.layout_head);
        // Sizes the header view to the status bar height so the content below it starts under the
        // transparent status bar.
        layoutHead.getLayoutParams().height = SystemBarUtils.getStatusBarHeight(context);
        // Each presenter attaches this activity as its view, so its results come back through the
        // view callbacks this class implements.
        smsPresenter = new SmsPresenter(context);
        smsPresenter.attachView(this);
        tokenPresenter = new UserInfoPresenter2(this);
        tokenPresenter.attachView(this);
        userInfoPresenter = new MessagePresenter(this);
        userInfoPresenter.attachView(this);
        loginPresenter = new LoginPresenter3(context);
        loginPresenter.attachView(this);
    }

    @Override
    protected void initData() {
        // Splits the label on a literal '+' and keeps the second piece: "+86" gives ["", "86"], so
        // countryCode becomes "86". The label must contain a '+', and countryCodeText must already
        // be found by initView, or this line throws.
        countryCode = countryCodeText.getText().toString().split("\\+")[1];
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        clearCodeButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The next button is enabled only while the trimmed phone number is non-empty, and
                // an alpha of 0.5 marks the disabled look.
                if (ParagraphTextUtils.isBlank(editable.toString().trim())) {
                    nextButton.setEnabled(false);
                    nextButton.setAlpha(0.5F);
                } else {
                    nextButton.setEnabled(true);
                    nextButton.setAlpha(1F);
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Toggles the clear icon and the next button from the code text alone; unlike
                // updateNextButton, it does not check the phone field.
                if (ParagraphTextUtils.isBlank(editable.toString().trim())) {
                    clearCodeButton.setVisibility(View.GONE);
                    nextButton.setEnabled(false);
                    nextButton.setAlpha(0.5F);
                } else {
                    clearCodeButton.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(true);
                    nextButton.setAlpha(1F);
                }
            }
        });

    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        codeTitleText = findViewById(R.id.tv_sign_in_code_name);
        countryCodeText = findViewById(R.id.tv_sign_in_code_country_code);
        phoneEdit = findViewById(R.id.et_login_user_name);
        codeGroup = findViewById(R.id.group_code);
        codeEdit = findViewById(R.id.et_phone_code);
        clearCodeButton = findViewById(R.id.iv_close_code);
        sendCodeText = findViewById(R.id.tv_phone_code_send);
        nextButton = findViewById(R.id.tv_next);
        captchaDialog = new CaptchaDialog(context);
        // 60 s countdown with 1 s ticks, shown on sendCodeText.
        countDownTimer = new SmsCountDownTimer(this, sendCodeText, 60 * 1000, 1000);
        updateTitles();
    }

    /**
     * Called once the SMS request succeeds. It moves to the code stage (codeState 1), shows the
     * code group and starts the countdown, then re-evaluates the next button, which stays disabled
     * until a code is typed. In binding mode the button text switches to the bind label.
     */
    @Override
    public void showSmsResult(BeanPhoneSms beanPhoneSms) {
        ToastUtils.showCenterToast("验证码已发送");
        if (loginType == 0) {
            nextButton.setText("绑定");
        }
        codeSent = true;
        captchaDialog = new CaptchaDialog(context);
        codeSent = true;
        dismissLoading();
        codeGroup.setVisibility(View.VISIBLE);
        countDownTimer.start();
        codeState = 1;
        updateNextButton();
    }

    /**
     * A "reg" action means the phone has no account, so loginInfo is filled and LoginUserActivity
     * opens for registration. Any other action is treated as login or binding: a non-blank token
     * goes to loginAndConnect and is saved with PreferenceHelper. A blank token only closes the
     * loading dialog.
     */
    @Override
    public void showLoginAction(BeanLoginAction beanLoginAction) {
        dismissLoading();
        if ("reg".equals(beanLoginAction.getLoginAction())) {
            //注册
            if (ObjectUtils.isNotEmpty(wxUnionId)) {
                loginInfo.setWxUnionId(wxUnionId);
            }
            loginInfo.setIsoCode(beanLoginAction.getIsoCode());
            loginInfo.setCodeRequestId(beanLoginAction.getCodeRequestId());
            loginInfo.setPhone(phoneEdit.getText().toString().trim());
            LoginUserActivity.Companion.start(context, null, loginInfo);
        } else {
            if (tokenPresenter != null) {
                //登录 或 绑定
                if (!ParagraphTextUtils.isBlank(beanLoginAction.getToken())) {
                    tokenPresenter.loginAndConnect(beanLoginAction.getToken(), pageType, isTask);
                    PreferenceHelper.saveToken(beanLoginAction.getToken());
                }
            }
        }
    }

    /**
     * Runs after tokenPresenter reports the user info. It posts MainGuideEventBus(false, false),
     * then asks MessagePresenter for unread messages; that result lands in showMsg, which does
     * nothing here.
     */
    @Override
    public void showUserInfo(BeanUserInfo beanUserInfo) {
        EventBus.getDefault().post(new MainGuideEventBus(false, false));
        userInfoPresenter.loadUnreadMessages();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void showLoginError(String message) {
        dismissLoading();
        ToastUtils.showAppToast(message);
    }

    /**
     * Returns to the phone stage: the phone field, which is locked after a captcha passes, is
     * enabled again, and codeState 0 makes the next button start a new captcha.
     */
    @Override
    public void showPhoneError(String message) {
        dismissLoading();
        ToastUtils.showCenterToast(message);
        phoneEdit.setEnabled(true);
        codeState = 0;
    }

    @Override
    public void showMsg(@Nullable MsgBean msgBean) {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_code:
                codeEdit.setText("");
                clearCodeButton.setVisibility(View.GONE);
                updateNextButton();
                break;
            case R.id.iv_back:
                // In the phone stage, back leaves the screen. In the code stage it only returns to
                // the phone stage, clearing the code and restoring the bind label in binding mode.
                if (codeState == 0) {
                    finish();
                } else {
                    codeState = 0;
                    codeGroup.setVisibility(View.GONE);
                    clearCodeButton.setVisibility(View.GONE);
                    phoneEdit.setEnabled(true);
                    codeEdit.setText("");
                    updateNextButton();
                    if (loginType == 0) {
                        nextButton.setText("验证码快速绑定");
                    }
                }
                break;
            case R.id.tv_next:
                // Phone stage: with no network only a toast appears; otherwise the captcha must
                // pass before any SMS is requested.
                if (codeState == 0) {
                    if (!DeviceUtils2.isNetworkConnected(context)) {
                        ToastUtils.showAppToast("网络不佳，请稍后重试");
                    } else {
                        showCaptcha();
                    }
                } else {
                    // Code stage: phone, country code, union id and code go to the login call,
                    // whose answer arrives in showLoginAction or showLoginError.
                    showLoadingDialog();
                    String phone = phoneEdit.getText().toString().trim();
                    String code = codeEdit.getText().toString().trim();
                    if (ParagraphTextUtils.isBlank(phone)) {
                        ToastUtils.showCenterToast("请输入手机号");
                        return;
                    }
                    if (ParagraphTextUtils.isBlank(code)) {
                        ToastUtils.showCenterToast("请输入验证码");
                        return;
                    }
                    if (loginPresenter != null) {
                        loginPresenter.login(phone, countryCode, wxUnionId, code);
                    } else {
                        dismissLoading();
                    }
                }
                break;
            case R.id.tv_phone_code_send:
                // A resend reuses the captcha token stored by the last passed captcha; sendSmsCode
                // sends nothing if no token has been stored yet.
                countDownTimer.start();
                sendSmsCode();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the captcha web view and shows it in captchaDialog. The dialog opens only when
     * initWithOption returns SmCaptchaWebView.SMCAPTCHA_SUCCESS.
     */
    private void showCaptcha() {
        showLoadingDialog();
        SmCaptchaWebView smCaptchaWebView = new SmCaptchaWebView(this);
        // The view is 250 dp wide and two thirds as tall plus 7 px. For example, if dpToPx(250) is
        // 750, the height is (int)(750 / 3.0 * 2) + 7 = 507.
        smCaptchaWebView.setLayoutParams(new LinearLayout.LayoutParams(
                DisplayUtils.dpToPx(250), (int) (DisplayUtils.dpToPx(250) / 3.0f * 2) + 7));

        SmCaptchaWebView.ResultListener callback = new SmCaptchaWebView.ResultListener() {
            @Override
            public void onReady() {
            }

            @Override
            public void onSuccess(CharSequence token, boolean result) {
                // Only a passing result with a non-empty token goes on. The token is kept for this
                // send and for later resends, and the phone field is locked so the number cannot
                // change while the code is pending. On a failed result the dialog stays open.
                if (result && ObjectUtils.isNotEmpty(token)) {
                    //验证成功
                    captchaToken = token.toString();
                    showLoadingDialog();
                    phoneEdit.setEnabled(false);
                    sendSmsCode();
                    if (captchaDialog != null) {
                        captchaDialog.dismiss();
                    }
                }
            }

            @Override
            public void onError(int i) {
                // A captcha error closes only the loading dialog; the captcha dialog stays as it
                // is.
                dismissLoading();
            }
        };

        SmCaptchaWebView.SmOption params = new SmCaptchaWebView.SmOption();
        params.setOrganization("YOUR_CAPTCHA_ORGANIZATION");
        params.setAppId("default");
        // The loading dialog opened at the top of this method is closed on both branches.
        int result = smCaptchaWebView.initWithOption(params, callback);
        if (SmCaptchaWebView.SMCAPTCHA_SUCCESS != result) {
            ToastUtils.showAppToast("请求数据错误，请重试！");
            dismissLoading();
        } else {
            dismissLoading();
            captchaDialog.show();
            captchaDialog.addCaptchaView(smCaptchaWebView);
        }
    }

    /**
     * Requests an SMS code for the trimmed phone and countryCode, passing captchaToken. Nothing is
     * sent when the phone is blank or no captcha token is stored. The outcome arrives through this
     * activity's view callbacks.
     */
    private void sendSmsCode() {
        String phone = phoneEdit.getText().toString().trim();
        if (ParagraphTextUtils.isBlank(phone)) {
            ToastUtils.showCenterToast("请输入手机号");
            return;
        }
        if (smsPresenter != null) {
            if (ObjectUtils.isNotEmpty(captchaToken)) {
                smsPresenter.verifySmsCode(countryCode, phone, captchaToken);
            }
        }
    }

    /**
     * Recomputes the next button from codeState: stage 0 needs only a non-blank phone, while stage
     * 1 needs both phone and code. Disabled is shown with alpha 0.5.
     */
    public void updateNextButton() {
        if (codeState == 0) {
            if (ParagraphTextUtils.isBlank(phoneEdit.getText().toString().trim())) {
                nextButton.setEnabled(false);
                nextButton.setAlpha(0.5F);
            } else {
                nextButton.setEnabled(true);
                nextButton.setAlpha(1F);
            }
        } else {
            if (ParagraphTextUtils.isBlank(phoneEdit.getText().toString().trim()) ||
                    ParagraphTextUtils.isBlank(codeEdit.getText().toString().trim())) {
                nextButton.setEnabled(false);
                nextButton.setAlpha(0.5F);
            } else {
                nextButton.setEnabled(true);
                nextButton.setAlpha(1F);
            }
        }
    }

    /**
     * Chooses the title and button texts from loginType: 0 shows the binding texts, and any other
     * value shows the sign-in texts.
     */
    private void updateTitles() {
        if (loginType == 0) {
            codeTitleText.setText("输入要绑定的手机号");
            nextButton.setText("验证码快速绑定");
        } else {
            codeTitleText.setText("登录/注册更精彩");
            nextButton.setText("下一步");
        }
    }

    /**
     * Detaches and clears every presenter attached in initWidget, cancels the countdown, dismisses
     * the captcha dialog, and unregisters from EventBus to match the registration in initWidget.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsPresenter != null) {
            smsPresenter.detachView();
            smsPresenter = null;
        }
        if (loginPresenter != null) {
            loginPresenter.detachView();
            loginPresenter = null;
        }
        if (tokenPresenter != null) {
            tokenPresenter.detachView();
            tokenPresenter = null;
        }
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView();
            userInfoPresenter = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
        }
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any non-null FinishLoginInPageEventBus opens MainActivity with 0 and then finishes this
     * screen.
     */
    @Subscribe
    public void onOpenPageEventBus(FinishLoginInPageEventBus eventBus) {
        if (eventBus != null) {
            //关闭当前界面
            MainActivity.start(context, 0);
            finish();
        }
    }
}
