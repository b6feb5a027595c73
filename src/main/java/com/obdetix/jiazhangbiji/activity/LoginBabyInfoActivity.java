/*
 * Collects a child's avatar, nickname, gender and birthday during login and passes them on to the
 * follow screen. initWidget reads the intent extras into fields and registers an upload listener.
 * initData needs the views bound in initView, because it writes today's date into the birthday
 * text. Choosing an avatar opens the picture selector, and the cropped result is shown and
 * uploaded; the upload callback fills headUrl. Submit validates the input, stores a
 * RegisterChildInfo in bean and asks the presenter to check the nickname. Only a passing check in
 * onTextRiskChecked opens LoginFollowActivity, and "skip" goes there with no child.
 */
package com.obdetix.jiazhangbiji.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.contract.TextRiskView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus;
import com.obdetix.jiazhangbiji.bean.LoginInfoUploadBean;
import com.obdetix.jiazhangbiji.bean.RegisterChildInfo;
import com.obdetix.jiazhangbiji.bean.TextRiskBean;
import com.obdetix.jiazhangbiji.presenter.TextRiskPresenter;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.CosUploadManager;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.SexSelectViewDialog;
import com.obdetix.jiazhangbiji.view.picker.TimePickerView;
import com.obdetix.jiazhangbiji.view.picker.builder.TimePickerBuilder;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 填写宝宝信息页面
 */
public class LoginBabyInfoActivity extends BaseActivity implements View.OnClickListener,
        IndexListener, TextRiskView {

    //返回按钮
    private ImageView backIv;
    //头像
    private RoundedImageView headIv;
    //昵称
    private EditText nickTv;
    //性别
    private TextView sexTv;
    //生日
    private TextView birthdayTv;
    //提交
    private TextView submit;
    //时间选择器
    private TimePickerView pvTime;
    //暂时没有宝宝
    private TextView tvNoBaby;
    /**
     * Birthday in the form returned by DateUtils.dateToSeconds for a "yyyy-MM-dd" string; this
     * value, not the displayed text, is sent with the child info.
     */
    private String strdate;
    //头像链接
    private String headUrl;
    //是否是任务进入
    private boolean isFromTask;
    /**
     * Overwritten in initWidget, where a missing extra yields 0, not -1.
     */
    private int pageType = -1;
    private String wxUnionId = "";

    private TextRiskPresenter presenter;
    private CosUploadManager cosUploadManager;
    /**
     * Holds the SexSelectViewDialog index; onIndexChanged shows 1 as 男 and any other value as 女.
     */
    private int sex = 1; //1为男

    /**
     * Login data carried through the flow; it is forwarded unchanged except for its child entry.
     */
    private LoginInfoUploadBean bean;

    private boolean isNewUser;

    /**
     * 时间处理
     */
    private String getTime(Date date) {
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 时间选择器设置
     */
    private void initTimePicker() {
        // On confirm, strdate takes the seconds form of the picked day, while the label shows the
        // plain "yyyy-MM-dd" text of the same date.
        pvTime = new TimePickerBuilder(this, (date, view) -> {
            strdate = getTime(date);
            strdate = DateUtils.dateToSeconds(strdate);
            birthdayTv.setText(getTime(date));
        })
                .setTimeSelectChangeListener(date -> {
                })
                .setCyclic(false)
                .setType(new boolean[]{true, true, true, true, true, true})
                .setOutSideCancelable(true)
                .addOnCancelClickListener(view -> {
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isDialog(true).build();
        // The picker was built with isDialog(true); the dialog's content is stretched to full
        // width and pinned to the bottom with a light dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);//底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * The extra keys here must match those read in initWidget; bean travels as a Serializable
     * under "LOGIN_BEAN".
     */
    public static void startBabyInfo(Context context, LoginInfoUploadBean bean, int pageType,
                                     String wxUnionId, boolean isNewUser, boolean isTask) {
        Intent intent = new Intent(context, LoginBabyInfoActivity.class);
        intent.putExtra("PAGE_TYPE", pageType);
        intent.putExtra("WX_UNIONID", wxUnionId);
        intent.putExtra("IS_NEW_USER", isNewUser);
        intent.putExtra("IS_TASK", isTask);
        Bundle b = new Bundle();
        b.putSerializable("LOGIN_BEAN", bean);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        setStatusBarTransparent();
        findViewById(R.id.status_bar).getLayoutParams().height = SystemBarUtils.getStatusBarHeight(context);
        EventBus.getDefault().register(this);

        presenter = new TextRiskPresenter(this);
        presenter.attachView(this);

        // A missing PAGE_TYPE extra becomes 0.
        pageType = getIntent().getIntExtra("PAGE_TYPE", 0);
        wxUnionId = getIntent().getStringExtra("WX_UNIONID");
        isNewUser = getIntent().getBooleanExtra("IS_NEW_USER", false);
        isFromTask = getIntent().getBooleanExtra("IS_TASK", false);
        // LOGIN_BEAN is read only when present, and a null bean is replaced by an empty one, so
        // bean is non-null for the rest of the page.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("LOGIN_BEAN") != null) {
                bean = (LoginInfoUploadBean) getIntent().getExtras().get("LOGIN_BEAN");
            }
        }
        if (bean == null) {
            bean = new LoginInfoUploadBean();
        }

        // The manager is a shared instance with a single listener slot, so this replaces any
        // earlier listener; onDestroy clears it again.
        cosUploadManager = CosUploadManager.getInstance();
        cosUploadManager.setSingleListener(new CosUploadManager.SingleUploadListener() {
            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onUploaded(String path, String cosPath) {
                // headUrl is set from the callback's path argument, through postToContentView. It
                // stays null until an upload reports success, and onFail leaves it unchanged, so
                // submit keeps asking for an avatar.
                postToContentView(() -> headUrl = path);
            }
        });
    }

    @Override
    public void onIndexChanged(int position) {
        // Keeps the chosen index for the next dialog and for the submitted gender.
        sex = position;
        sexTv.setText(position == 1 ? "男" : "女");
    }

    /**
     * 设置生日时间
     */
    public void setBirthday(String birthday) {
        // Does nothing until initTimePicker has created pvTime. The argument is in the seconds
        // form; formatUnixDate turns it back into text, which is parsed as "yyyy-MM-dd" to preset
        // the picker. If parsing fails, the label is already set but the picker keeps its own
        // default.
        if (pvTime != null) {
            birthday = DateUtils.formatUnixDate(birthday);
            birthdayTv.setText(birthday);

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(Objects.requireNonNull(sdf.parse(birthday)));
                pvTime.setDate(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void initData() {
        //设置时间
        Date date = new Date();
        // Today is the default birthday, so submitting without opening the picker still sends a
        // date.
        birthdayTv.setText(getTime(date));
        strdate = DateUtils.dateToSeconds(getTime(date));
        //展示出生年月的时间选择器
        initTimePicker();

        // Must follow initTimePicker, since setBirthday skips all work while pvTime is null.
        setBirthday(strdate);
    }

    @Override
    protected void initListener() {
        /**
         * 返回按钮
         */
        backIv.setOnClickListener(this);
        /**
         * 性别
         */
        sexTv.setOnClickListener(this);
        /**
         * 生日
         */
        birthdayTv.setOnClickListener(this);
        /**
         * 提交注册
         */
        submit.setOnClickListener(this);
        /**
         * 跳过宝宝
         */
        tvNoBaby.setOnClickListener(this);
        headIv.setOnClickListener(this);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_baby_info;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.back_iv);
        headIv = findViewById(R.id.riv_avatar);
        nickTv = findViewById(R.id.et_nick);
        sexTv = findViewById(R.id.tv_sex);
        birthdayTv = findViewById(R.id.tv_birthday);
        submit = findViewById(R.id.tv_submit);
        tvNoBaby = findViewById(R.id.tv_no_child);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 21 is the request code passed to PictureSelector.create in onClick.
        if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // Only a cropped picture is shown and uploaded; otherwise the avatar and headUrl
                // stay as they were.
                if (pictureBean.isCut()) {
                    //裁剪成功处理
                    GlideImageUtils.loadUserHeadImage(this, pictureBean.getPath(), headIv);
                    cosUploadManager.uploadUserAvatar(pictureBean.getPath());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 返回
             */
            case R.id.back_iv:
                finish();
                break;
            /**
             * 性别
             */
            case R.id.tv_sex:
                SexSelectViewDialog dialog = SexSelectViewDialog.newInstance(sex);
                dialog.show(getSupportFragmentManager(), "");
                break;
            /**
             * 生日
             */
            case R.id.tv_birthday:
                pvTime.show(v);
                break;
            /**
             * 提交
             */
            case R.id.tv_submit:
                // Taps within 700 ms of the last one are ignored.
                if (ClickUtils.isFastClick(v, 700)) return;
                RegisterChildInfo childInfo = new RegisterChildInfo();
                // The avatar is checked before the nickname; each failure shows a toast and
                // returns before bean is touched.
                if (ParagraphTextUtils.isBlank(headUrl)) {
                    ToastUtils.showAppToast("请选择头像");
                    return;
                }
                String nick = nickTv.getText().toString().trim();
                if (ParagraphTextUtils.isBlank(nick)) {
                    ToastUtils.showAppToast("请输入昵称");
                    return;
                }
                childInfo.setChildHeadImg(headUrl);
                childInfo.setGender(sex);
                childInfo.setChildNick(nick);
                childInfo.setBirthdayStr(strdate);

                // The child is stored before the nickname check finishes. A rejected nickname
                // leaves it in bean, and the next submit overwrites it.
                bean.setChild(childInfo);
                if (presenter != null) {
                    presenter.checkTextRisk("NICKNAME", nick);
                }

                break;
            /**
             * 跳过宝宝
             */
            case R.id.tv_no_child:
                // Clearing the child makes the follow screen request users with an empty birthday.
                bean.setChild(null);
                LoginFollowActivity.startFollow(context, bean, pageType, wxUnionId, isNewUser, isFromTask);
                break;
            // Opens the selector with request code 21; the result comes back in onActivityResult.
            case R.id.riv_avatar:
                PictureSelector.create(this, 21)
                        .selectPicture(true, 0, 0, 1, 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching and clearing the upload listener stop callbacks from reaching this finished
        // page.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (cosUploadManager != null) {
            cosUploadManager.setSingleListener(null);
        }
        super.onDestroy();
        // Undoes the register call made in initWidget.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onOpenPageEventBus(FinishLoginInPageEventBus bus) {
        // Any non-null finish event closes this page, along with the other login pages subscribed
        // to it.
        if (bus != null) {
            finish();
        }
    }

    @Override
    public void onTextRiskPending() {}

    @Override
    public void onTextRiskChecked(TextRiskBean bean) {
        // The parameter shadows the field, so this.bean is the login data being forwarded, not the
        // check result.
        if (!bean.isStatus()) {
            ToastUtils.showAppToast("昵称不合法");
        } else {
            LoginFollowActivity.startFollow(context, this.bean, pageType, wxUnionId, isNewUser, isFromTask);
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {

    }

}
