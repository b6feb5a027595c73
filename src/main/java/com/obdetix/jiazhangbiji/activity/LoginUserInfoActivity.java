/*
 * Collects a new user's nickname, gender and optional avatar, then forwards them in a
 * LoginInfoUploadBean to LoginBabyInfoActivity. When a WeChat union id is passed in, initData
 * requests the WeChat user profile with the stored access token and open id. WeChatUserInfoHandler
 * then fills nickname, avatar and gender from the JSON reply. A picked, cropped avatar is shown at
 * once and uploaded through CosUploadManager, whose listener stores the returned URL. The next
 * button checks nickname and gender, writes them into loginInfo and sends the nickname to
 * TextRiskPresenter, and only an accepted result in onTextRiskChecked moves on.
 */
package com.obdetix.jiazhangbiji.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus;
import com.obdetix.jiazhangbiji.bean.LoginInfoUploadBean;
import com.obdetix.jiazhangbiji.bean.TextRiskBean;
import com.obdetix.jiazhangbiji.contract.TextRiskView;
import com.obdetix.jiazhangbiji.d0.NetworkUtil2;
import com.obdetix.jiazhangbiji.presenter.TextRiskPresenter;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.CosUploadManager;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserInfoActivity extends BaseActivity implements View.OnClickListener, TextRiskView {
    /**
     * Bean received from the previous screen, or a new one when none was passed. It collects the
     * profile fields and is forwarded unchanged in onTextRiskChecked.
     */
    private LoginInfoUploadBean loginInfo;
    private CardView avatarCard;
    private RoundedImageView avatarView;
    private EditText nicknameEdit;
    private ImageView manButton;
    private ImageView womanButton;
    private TextView nextButton;
    private LoginUserInfoActivity.WeChatUserInfoHandler weChatHandler;

    /**
     * 0 未填写
     * 1 男
     * 2 女
     */
    private int gender = 0;
    /**
     * Shared CosUploadManager instance. Its single listener is set in initWidget and cleared in
     * onDestroy.
     */
    private CosUploadManager pictureUploader;
    private String nickname;
    /**
     * Remote avatar URL, set either from the WeChat headimgurl or from the upload callback,
     * whichever arrives last. A blank value makes loginInfo store an empty string.
     */
    private String avatarUrl;
    private ImageView backButton;
    /**
     * The initial value is replaced in initWidget by the PAGE_TYPE extra, which defaults to 0.
     */
    private int pageType = -1;
    private String wxUnionId = "";
    private boolean isTask = false;
    private TextRiskPresenter uploadPresenter;

    /**
     * Handles only NetworkUtil2.TYPE_USER_INFO, the message code initData passes to requestData.
     */
    @SuppressLint("HandlerLeak")
    private class WeChatUserInfoHandler extends Handler {
        private final WeakReference<LoginUserInfoActivity> activityRef;

        public WeChatUserInfoHandler(LoginUserInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == NetworkUtil2.TYPE_USER_INFO) {
                Bundle bundle = message.getData();
                try {
                    // The reply string is read from the "result" key of the message data. A
                    // missing JSON key or malformed JSON lands in the catch, which still closes
                    // the loading dialog.
                    JSONObject json = new JSONObject(bundle.getString("result"));
                    //解析微信用户信息：昵称、头像、性别
                    LoginUserInfoActivity.this.nickname = json.getString("nickname");
                    LoginUserInfoActivity.this.avatarUrl = json.getString("headimgurl");
                    // sex arrives as a string and is parsed, so "2" becomes gender 2; a blank
                    // value keeps the current gender.
                    String gender = json.getString("sex");
                    if (!ParagraphTextUtils.isBlank(gender)) {
                        LoginUserInfoActivity.this.gender = Integer.parseInt(gender);
                    }
                    // 1 selects the man button, 2 selects the woman button; any other value selects neither.
                    if (LoginUserInfoActivity.this.gender == 1) {
                        //男
                        LoginUserInfoActivity.this.manButton.setSelected(true);
                        LoginUserInfoActivity.this.womanButton.setSelected(false);
                    } else if (LoginUserInfoActivity.this.gender == 2) {
                        //女
                        LoginUserInfoActivity.this.manButton.setSelected(false);
                        LoginUserInfoActivity.this.womanButton.setSelected(true);
                    }
                    // Prefills the nickname field and loads the avatar thumbnail at size 66.
                    LoginUserInfoActivity.this.nicknameEdit.setText(LoginUserInfoActivity.this.nickname);
                    GlideImageUtils.loadThumbnailUserHead(LoginUserInfoActivity.this, LoginUserInfoActivity.this.avatarUrl, LoginUserInfoActivity.this.avatarView,  66);
                    LoginUserInfoActivity.this.dismissLoading();
                } catch (JSONException e) {
                    e.fillInStackTrace();
                    LoginUserInfoActivity.this.dismissLoading();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_user_info;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * The bean travels as a Serializable extra under LOGIN_BEAN, which initWidget reads back.
     * PAGE_TYPE, WX_UNIONID and IS_TASK use the same keys as LoginSmsActivity.
     */
    public static void start(Context context, LoginInfoUploadBean loginInfoBabyUploadBean, int pageType, String wxUnionId, boolean isTask) {
        Intent intent = new Intent(context, LoginUserInfoActivity.class);
        intent.putExtra("PAGE_TYPE", pageType);
        intent.putExtra("WX_UNIONID", wxUnionId);
        intent.putExtra("IS_TASK", isTask);
        Bundle bundle = new Bundle();
        bundle.putSerializable("LOGIN_BEAN", loginInfoBabyUploadBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        // The handler must exist before initData passes it to requestData.
        weChatHandler = new LoginUserInfoActivity.WeChatUserInfoHandler(this);
        setStatusBarTransparent();
        View layoutHead = findViewById(R.id.layout_head);
        layoutHead.getLayoutParams().height = SystemBarUtils.getStatusBarHeight(context);
        EventBus.getDefault().register(this);
        pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        wxUnionId = getIntent().getStringExtra("WX_UNIONID");
        isTask = getIntent().getBooleanExtra("IS_TASK", false);
        uploadPresenter = new TextRiskPresenter(context);
        uploadPresenter.attachView(this);
        // When no LOGIN_BEAN extra is found, a fresh bean is created so later setters never meet
        // null.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                loginInfo = (LoginInfoUploadBean) getIntent().getExtras().get("LOGIN_BEAN");
            }
        }
        if (loginInfo == null) {
            loginInfo = new LoginInfoUploadBean();
        }
        pictureUploader = CosUploadManager.getInstance();
        pictureUploader.setSingleListener(new CosUploadManager.SingleUploadListener() {
            @Override
            public void onUploaded(String cosKey, String url) {
                // Only the URL changes here, because the picked image is already shown from its
                // local path in onActivityResult.
                postToContentView(() -> {
                    avatarUrl = url;
                });
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFail() {

            }
        });
    }

    public void setNickname(String nickname) {
        nicknameEdit.setText(nickname);
    }

    @Override
    protected void initData() {
        // Runs only when a union id was passed. The request URL uses the stored access_token and
        // wx_open_id preferences (empty if absent), and the loading dialog stays up until the
        // handler closes it.
        if (!ParagraphTextUtils.isBlank(wxUnionId)) {
            String openid = (String) PreferenceHelper.getValue("wx_open_id", "");
            String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + (String) PreferenceHelper.getValue("access_token", "") + "&openid=" + openid;
            NetworkUtil2.requestData(weChatHandler, url, NetworkUtil2.TYPE_USER_INFO);
            showLoadingDialog();
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        avatarCard.setOnClickListener(this);
        manButton.setOnClickListener(this);
        womanButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        avatarCard = findViewById(R.id.cv_avatar);
        avatarView = findViewById(R.id.iv_avatar);
        nicknameEdit = findViewById(R.id.et_login_user_info_name);
        manButton = findViewById(R.id.iv_man);
        womanButton = findViewById(R.id.iv_woman);
        nextButton = findViewById(R.id.tv_next);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the request code given to PictureSelector.create in onClick. Only a cropped result
        // is shown and uploaded.
        if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                if (pictureBean.isCut()) {
                    GlideImageUtils.loadUserHeadImage(this, pictureBean.getPath(), avatarView);
                    pictureUploader.uploadUserAvatar(pictureBean.getPath());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cv_avatar:
                // Request code 21 routes the picked picture back to onActivityResult.
                PictureSelector.create(this, 21).selectPicture(true, 0, 0, 1, 1);
                break;
            case R.id.iv_man:
                gender = 1;
                manButton.setSelected(true);
                womanButton.setSelected(false);
                break;
            case R.id.iv_woman:
                gender = 2;
                manButton.setSelected(false);
                womanButton.setSelected(true);
                break;
            case R.id.tv_next:
                // Returns early when isFastClick reports a quick repeat tap within 700, so a burst
                // of taps sends one check.
                if (ClickUtils.isFastClick(view, 700)) {
                    return;
                }
                nickname = nicknameEdit.getText().toString().trim();
                if (ParagraphTextUtils.isBlank(nickname)) {
                    ToastUtils.showAppToast("请填写昵称");
                    return;
                }

                // A WeChat sex value of 0 also leaves gender at 0, so the user must then pick one
                // by hand.
                if (gender == 0) {
                    ToastUtils.showAppToast("请选择性别");
                    return;
                }
                loginInfo.setUserHeadImg(ParagraphTextUtils.isBlank(avatarUrl) ? "" : avatarUrl);
                loginInfo.setUserNick(nickname);
                loginInfo.setGender(gender);
                // loginInfo is filled before the check so onTextRiskChecked can forward it as is;
                // nothing opens until that callback arrives.
                uploadPresenter.checkTextRisk("NICKNAME", nickname);
                break;
            default:
                break;
        }
    }

    /**
     * Clears the shared uploader's listener so the singleton no longer calls back into this
     * finished activity.
     */
    @Override
    protected void onDestroy() {
        if(uploadPresenter!=null){
            uploadPresenter.detachView();
            uploadPresenter=null;
        }
        if (pictureUploader != null) {
            pictureUploader.setSingleListener(null);
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onOpenPageEventBus(FinishLoginInPageEventBus eventBus) {
        if (eventBus != null) {
            //关闭当前界面
            finish();
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onTextRiskPending() {

    }

    @Override
    public void onTextRiskChecked(TextRiskBean textRiskBean) {
        // A false status rejects the nickname and keeps the user on this screen. Otherwise
        // LoginBabyInfoActivity opens with loginInfo, pageType, the union id, true and isTask.
        if(!textRiskBean.isStatus()) {
            ToastUtils.showAppToast("昵称不合法");
            return;
        }

        LoginBabyInfoActivity.startBabyInfo(context, loginInfo, pageType, wxUnionId, true, isTask);
    }
}
