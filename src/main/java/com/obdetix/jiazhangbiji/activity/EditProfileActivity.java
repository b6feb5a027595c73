/*
 * Lets the signed-in user edit their avatar, nickname, gender, birthday, region and
 * self-introduction, starting from the user info that PreferenceHelper holds. fillUserInfo copies
 * that info into fields, and hasUnsavedChanges compares the fields against the same snapshot to
 * decide whether leaving needs confirmation and whether saving needs a request. Region data
 * arrives through showRegion and is flattened on a background thread into parallel province and
 * city lists; the handler then builds the city picker on its own thread. A picked avatar is
 * uploaded through the shared CosUploadManager, whose callback fills avatarUrl. Saving validates
 * the fields, then calls updateUserInfo, and onUserInfoLoaded broadcasts the change and closes the
 * page.
 */
package com.obdetix.jiazhangbiji.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.contract.RegionView;
import com.obdetix.jiazhangbiji.contract.UserInfoView3;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.CityBean;
import com.obdetix.jiazhangbiji.bean.LoginStateEventBus;
import com.obdetix.jiazhangbiji.bean.MainEditBabyEventBus;
import com.obdetix.jiazhangbiji.bean.RegionBean;
import com.obdetix.jiazhangbiji.presenter.RegionPresenter;
import com.obdetix.jiazhangbiji.presenter.UserInfoPresenter4;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.CosUploadManager;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.SecondTitleView;
import com.obdetix.jiazhangbiji.view.SexSelectViewDialog;
import com.obdetix.jiazhangbiji.view.picker.TimePickerView;
import com.obdetix.jiazhangbiji.view.picker.builder.OptionsPickerBuilder;
import com.obdetix.jiazhangbiji.view.picker.builder.TimePickerBuilder;
import com.obdetix.jiazhangbiji.view.pickerview.view.OptionsPickerView;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class EditProfileActivity extends BaseActivity implements
        View.OnClickListener,
        IndexListener,
        UserInfoView3,
        RegionView {
    /**
     * 自我简介跳转编辑页码code
     */
    public static final int REQUEST_EDIT_BIO = 0x112;
    /**
     * 自我简介返回编辑页码code
     */
    public static final int RESULT_EDIT_BIO = 0x111;

    /**
     * 头像
     */
    private RoundedImageView avatarView;
    /**
     * 昵称编辑框
     */
    private EditText nickEdit;
    /**
     * 地区
     */
    private LinearLayout areaLayout;
    /**
     * Shows "province city", or "未知" when the stored province id is "0" or the city is blank.
     */
    private TextView areaText;
    /**
     * 性别
     */
    private LinearLayout sexLayout;
    /**
     * Shows "男" when gender is 1 and "女" for any other value.
     */
    private TextView sexText;
    private LinearLayout birthdayLayout;
    /**
     * Shows the birthday as yyyy-MM-dd, while the birthday field keeps it as a seconds string.
     */
    private TextView birthdayText;
    /**
     * 自我介绍
     */
    private ConstraintLayout introLayout;
    private TextView introText;

    /**
     * 出生年
     */
    private String birthday = "";
    /**
     * 住址
     */
    private String cityId = "";
    /**
     * These start from the stored user info and are replaced together in the city picker callback;
     * a cityId of "0" means no region, so hasUnsavedChanges ignores it and saving is refused.
     */
    private String provinceId = "";
    private String cityName = "";
    private String provinceName = "";
    /**
     * Parallel lists filled by the parse thread: cityLists.get(i) holds the cities of
     * provinces.get(i), which is the shape the two-level picker expects.
     */
    private List<CityBean> provinces = new ArrayList<>();
    private ArrayList<ArrayList<CityBean>> cityLists = new ArrayList<>();
    private OptionsPickerView cityPicker;
    private TimePickerView birthdayPicker;
    /**
     * cityPicker is only built once parsing finishes, so area clicks are ignored until this turns
     * true.
     */
    private boolean regionsReady = false;
    /**
     * Initial picker selections. The parse thread overwrites them with the position of the stored
     * ids, and they stay 1 when no id matches.
     */
    private int cityIndex = 1;
    private int provinceIndex = 1;

    private static final int MSG_PARSE_REGIONS = 1;
    private static final int MSG_REGIONS_PARSED = 2;
    private static final int MSG_SPARE = 3;
    /**
     * Non-null after the first parse starts, which keeps a later showRegion from starting a second
     * parse that would append duplicate entries to the lists.
     */
    private Thread parseThread;
    private RegionBean region;

    /**
     * Snapshot of the stored info that hasUnsavedChanges compares against.
     */
    private BeanUserInfo userInfo;
    private UserInfoPresenter4 userInfoPresenter;
    private String avatarUrl = "";
    private int gender = 1;
    private SecondTitleView titleView;
    private String bio = "";
    private CosUploadManager cosUploadManager;
    private RelativeLayout uploadProgressLayout;
    private ProgressBar uploadProgressBar;
    private TextView uploadRetryText;
    /**
     * True from the start of an avatar upload until its success or failure callback; while true,
     * the save button only shows a toast.
     */
    private boolean uploading = false;
    private RegionPresenter regionPresenter;

    /**
     * The listener stays registered and runs before every draw, so the alignment follows later
     * text changes: one line is right-aligned and several lines are left-aligned. Returning true
     * lets the draw go ahead.
     */
    public static void alignTextGravity(TextView content) {
        //获取真实高度
        content.getViewTreeObserver().addOnPreDrawListener(() -> {
            int lineCount = content.getLineCount();
            if (lineCount == 1) {
                content.setGravity(Gravity.RIGHT);
            } else {
                content.setGravity(Gravity.LEFT);
            }
            return true;
        });
    }

    @SuppressLint("SetTextI18n")
    private void fillUserInfo() {
        // Each value copied here is the one hasUnsavedChanges later compares with the snapshot, so
        // an untouched form reports no changes.
        BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
        this.userInfo = userInfo;
        avatarUrl = userInfo.getHeadImgFile();
        GlideImageUtils.loadThumbnailUserHead(this, userInfo.getUserHeadImg(), avatarView, 80);
        nickEdit.setText(userInfo.getUserNick());
        // The cursor goes no further than 10 characters: a 14-character nickname puts it at 10, a
        // 6-character one at 6, and a blank one at 0.
        if (userInfo.getUserNick().length() > 10) {
            nickEdit.setSelection(10);
        } else {
            nickEdit.setSelection(ParagraphTextUtils.isBlank(userInfo.getUserNick()) ? 0 : userInfo.getUserNick().length());
        }
        sexText.setText(userInfo.getGender() == 1 ? "男" : "女");
        // Sets gender from the stored value and passes it to the dialog factory in the same
        // expression; the instance returned here is not shown.
        SexSelectViewDialog.newInstance(gender = userInfo.getGender());
        alignTextGravity(introText);
        introText.setText(userInfo.getUserBio());

        if ("0".equals(userInfo.getUserProvinceId()) ||
                ParagraphTextUtils.isBlank(userInfo.getUserCity())) {
            areaText.setText("未知");
        } else {
            areaText.setText(userInfo.getUserProvinceName() + " " + userInfo.getUserCity());
        }
        cityId = userInfo.getUserCityId();
        cityName = userInfo.getUserCity();
        provinceId = userInfo.getUserProvinceId();
        provinceName = userInfo.getUserProvinceName();
        // Expected to be a Unix time in seconds, the same format that formatBirthday writes.
        birthday = userInfo.getBirthday();
        showBirthday(birthday);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EditProfileActivity.class));
    }

    /**
     * With unsaved changes, "是" closes the page and "否" leaves the user editing; with no changes,
     * the page closes at once.
     */
    private void confirmExit() {
        if (hasUnsavedChanges()) {
            DialogUtils.showCommonDialog(context, null, "否", "是", "资料未保存，是否要退出？", "",
                    new DialogListener() {
                        @Override
                        public void onPositive() {
                            EditProfileActivity.this.finish();
                        }

                        @Override
                        public void onNegative() {

                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Besides formatting the date, this stores the date in birthday as whole seconds. For example,
     * 1,000,000,000,000 ms becomes "1000000000". The returned text uses the default time zone.
     */
    private String formatBirthday(Date date) {
        birthday = String.valueOf(date.getTime()/1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    @SuppressLint("SetTextI18n")
    private void showCityPicker() {

        // The callback receives the selected indices. Empty lists give empty names and ids instead
        // of an index error, and the ids are read from the same positions as the names.
        cityPicker = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            String tx_province = provinces.size() > 0 ? provinces.get(options1).getCityName() : "";
            // Yields "" when no lists were parsed or when the chosen province has no cities;
            // otherwise it takes the city at option2 in that province.
            String tx_city = cityLists.size() > 0 ? cityLists.get(options1).size() > 0 ? cityLists.get(options1).get(option2).getCityName() : "" : "";
            cityName = tx_city;
            provinceName = tx_province;
            areaText.setText(provinceName + " " + cityName);
            provinceId = provinces.size() > 0 ? provinces.get(options1).getCityId() : "";
            cityId = cityLists.size() > 0 ? cityLists.get(options1).size() > 0 ? cityLists.get(options1).get(option2).getCityId() : "" : "";
        })
                .setTitleText("城市选择")
                .setSelectOptions(provinceIndex, cityIndex)
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .setOutSideCancelable(true)
                .build();

        // Links each province to its city list by position.
        cityPicker.setPicker(provinces, cityLists);
    }

    private void initBirthdayPicker() {
        // Picking a date updates both the shown text and the birthday field, through
        // formatBirthday.
        birthdayPicker = new TimePickerBuilder(this, (date, v) -> {
            birthdayText.setText(formatBirthday(date));
        })
                .setTimeSelectChangeListener((Date date) -> {

                })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setOutSideCancelable(true)
                .addOnCancelClickListener(view -> {

                })
                .setCyclic(false)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isDialog(true)
                .build();
        Dialog kTimePickerDialog = birthdayPicker.getDialog();

        // The dialog is only present in dialog mode; here it is pinned to the bottom at full width
        // with a 0.3 dim.
        if (kTimePickerDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            birthdayPicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = kTimePickerDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Returns false when no snapshot exists. It also refreshes bio from the shown text as a side
     * effect, and saving relies on that. The nickname is compared after trimming, and the region
     * counts only when cityId is not "0".
     */
    private boolean hasUnsavedChanges() {
        boolean flag = false;
        if (userInfo != null) {
            bio = introText.getText().toString().trim();
            flag = !avatarUrl.equals(userInfo.getHeadImgFile()) ||
                    gender != userInfo.getGender() ||
                    !nickEdit.getText().toString().trim().equals(userInfo.getUserNick()) ||
                    !bio.equals(userInfo.getUserBio()) ||
                    !birthday.equals(userInfo.getBirthday()) ||
                    (!cityId.equals("0") && !cityId.equals(userInfo.getUserCityId()));
        }
        return flag;
    }

    @Override
    protected void initWidget() {
        initBirthdayPicker();
        userInfoPresenter = new UserInfoPresenter4(context);
        userInfoPresenter.attachView(this);
        regionPresenter = new RegionPresenter(context);
        regionPresenter.attachView(this);
        uploadProgressLayout = (RelativeLayout) findViewById(R.id.rl_upload_progress);
        uploadProgressBar = findViewById(R.id.pb_upload);
        uploadRetryText = findViewById(R.id.tv_retry);

        titleView = (SecondTitleView) findViewById(R.id.add_baby_title);
        titleView.setTitle("编辑资料");
        titleView.setRightKeepIconVisibility(View.VISIBLE);

        cosUploadManager = CosUploadManager.getInstance();
        cosUploadManager.setSingleListener(new CosUploadManager.SingleUploadListener() {
            @Override
            public void onProgress(float v) {

            }

            @Override
            public void onUploaded(String s, String fileName) {
                // The upload callbacks make their UI changes through postToContentView and do not
                // touch the views directly.
                postToContentView(() -> {
                    avatarUrl = s;
                    uploading = false;
                    uploadProgressLayout.setVisibility(View.GONE);
                });
            }

            @Override
            public void onFail() {
                // Clears the flag before the UI is updated, so saving is allowed again even while
                // the retry prompt is being shown.
                uploading = false;
                postToContentView(() -> {
                    uploadProgressBar.setVisibility(View.GONE);
                    uploadProgressLayout.setVisibility(View.VISIBLE);
                    uploadRetryText.setVisibility(View.VISIBLE);
                });
            }
        });
        uploadRetryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadProgressLayout.setVisibility(View.VISIBLE);
                uploadProgressBar.setVisibility(View.VISIBLE);
                uploadRetryText.setVisibility(View.GONE);
                if (cosUploadManager != null) {
                    // The flag takes whatever resumeUpload returns, so a resume that returns false
                    // leaves saving unblocked.
                    uploading = cosUploadManager.resumeUpload();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 解析数据成功
                case MSG_REGIONS_PARSED: {
                    regionsReady = true;
                    showCityPicker();
                    break;
                }
                case MSG_PARSE_REGIONS: {
                    if (parseThread == null) {
                        parseThread = new Thread(() -> {
                            // The province index is the key's position in the map's iteration
                            // order. For example, if the third key equals provinceId,
                            // provinceIndex becomes 2.
                            Map<String, RegionBean.InfoBean> info = region.getInfo();
                            Set<String> keys = info.keySet();
                            int i = 0;
                            for (String key : keys) {
                                CityBean provinceBean = new CityBean();
                                provinceBean.setCityId(key);
                                provinceBean.setCityName(Objects.requireNonNull(info.get(key)).getName());

                                if (provinceId.equals(key)) {
                                    provinceIndex = i;
                                }
                                provinces.add(provinceBean);
                                i++;

                                Map<String, String> cityInfo = info.get(key).getCity();
                                Set<String> cityKeys = cityInfo.keySet();
                                ArrayList<CityBean> cityList = new ArrayList<>();
                                int j = 0;
                                for (String cityKey : cityKeys) {
                                    CityBean cityBean = new CityBean();
                                    cityBean.setCityId(cityKey);
                                    cityBean.setCityName(cityInfo.get(cityKey));
                                    // cityIndex is a position inside the matching province's own
                                    // list, so it is set from whichever province contains the key.
                                    if (cityId.equals(cityKey)) {
                                        cityIndex = j;
                                    }
                                    j++;
                                    cityList.add(cityBean);
                                }
                                cityLists.add(cityList);
                            }
                            handler.sendEmptyMessage(MSG_REGIONS_PARSED);
                        });
                        parseThread.start();
                    }
                }
            }
        }
    };

    @Override
    public void showRegion(RegionBean data) {
        region = data;
        handler.sendEmptyMessage(MSG_PARSE_REGIONS);
    }

    /**
     * Formats the seconds value to yyyy-MM-dd for display, then parses that text back to set the
     * picker's date. If parsing fails, the error is printed and the picker keeps its previous
     * date.
     */
    public void showBirthday(String timestamp) {
        if (birthdayPicker != null) {

            String date = DateUtils.formatUnixDate(timestamp);
            birthdayText.setText(date);

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                calendar.setTime(Objects.requireNonNull(dateFormat.parse(date)));
                birthdayPicker.setDate(calendar);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onIndexChanged(int index) {
        gender = index;
        sexText.setText(index == 1 ? "男" : "女");
    }

    @Override
    public void showError() {
        showLoadingDialog();
    }

    @Override
    public void showEmpty() {
        dismissLoading();
    }

    @Override
    protected void initData() {
        fillUserInfo();
        if (regionPresenter != null) {
            regionPresenter.loadRegions(PreferenceHelper.getToken());
        }
    }

    @Override
    protected void initListener() {
        areaLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        sexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SexSelectViewDialog
                        .newInstance(gender)
                        .show(getSupportFragmentManager(), "");
            }
        });
        titleView.setOnClickListener((SecondTitleView.CloseClickListener) view -> confirmExit());
        titleView.setRightKeepClickListener(new SecondTitleView.KeepClickListener() {
            @Override
            public void onKeepClick(View v) {
                // Checks run in order: an upload in progress, no changes (close without a
                // request), no avatar, a blank nickname, then no region. Only a form that passes
                // all five is submitted.
                if (uploading) {
                    ToastUtils.showAppToast("头像正在上传");
                    return;
                }
                if (!hasUnsavedChanges()) {
                    finish();
                    return;
                }
                if (ParagraphTextUtils.isBlank(avatarUrl)) {
                    ToastUtils.showAppToast("请选择头像");
                    return;
                }
                String nickname = nickEdit.getText().toString().trim();
                bio = introText.getText().toString().trim();
                if (ParagraphTextUtils.isBlank(nickname)) {
                    ToastUtils.showAppToast("请填写名字");
                    return;
                }
                if (cityId.equals("0")) {
                    ToastUtils.showAppToast("请选择地区");
                    return;
                }
                //最后提交修改数据
                if (userInfoPresenter != null) {
                    // The result comes back through onUserInfoLoaded.
                    userInfoPresenter.updateUserInfo(avatarUrl, nickname, bio, gender, birthday, cityId, provinceId, cityName, provinceName);
                }
            }
        });
    }

    @Override
    protected void initView() {
        areaLayout = (LinearLayout) findViewById(R.id.ll_area_select);
        areaText = (TextView) findViewById(R.id.tv_area_select);
        sexLayout = (LinearLayout) findViewById(R.id.ll_sex_select);
        sexText = (TextView) findViewById(R.id.tv_sex_select);
        birthdayLayout = (LinearLayout) findViewById(R.id.ll_birthday_select);
        birthdayText = (TextView) findViewById(R.id.tv_birthday_select);
        introLayout = (ConstraintLayout) findViewById(R.id.rl_self_introduction);
        introText = (TextView) findViewById(R.id.tv_self_introduction_content);
        avatarView = (RoundedImageView) findViewById(R.id.iv_user_avatar);
        nickEdit = (EditText) findViewById(R.id.et_nick_content);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_EDIT_BIO && requestCode == REQUEST_EDIT_BIO) {
            if (data != null) {
                bio = data.getStringExtra("edit_user_bio");
                introText.setText(bio);
                if (introText != null) {
                    alignTextGravity(introText);
                }
            }
        } else if (requestCode == 21) {
            if (data != null) {
                PictureBean pictureBean = data.getParcelableExtra("picture_result");
                // Only cropped pictures are previewed and uploaded; an uncropped picture is
                // ignored.
                if (pictureBean.isCut()) {
                    GlideImageUtils.loadUserHeadImage(this, pictureBean.getPath(), avatarView);
                    uploading = true;
                    cosUploadManager.uploadUserAvatar(pictureBean.getPath());
                    uploadProgressLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Request code 21 here must match the one checked in onActivityResult. The birthday picker
        // is re-synced to the current birthday field before every show.
        switch (v.getId()) {
            case R.id.iv_user_avatar:
                PictureSelector
                        .create(this, 21)
                        .selectPicture(true, 0, 0, 1, 1);
                break;
            case R.id.ll_area_select:
                if (regionsReady) {
                    cityPicker.show();
                }
                break;
            case R.id.ll_birthday_select:
                showBirthday(birthday);
                birthdayPicker.show(v);
                break;
            case R.id.rl_self_introduction:
                IntroductionActivity.launch(context, introText.getText().toString().trim());
                break;
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        if (userInfoPresenter != null) {
            userInfoPresenter.detachView();
            userInfoPresenter = null;
        }
        if (regionPresenter != null) {
            regionPresenter.detachView();
            regionPresenter = null;
        }
        if (cosUploadManager != null) {
            cosUploadManager.setSingleListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onUserInfoLoaded(BeanUserInfo beanLogin) {
        EventBus.getDefault().post(new MainEditBabyEventBus(true));
        EventBus.getDefault().post(new LoginStateEventBus().setLoginState(2));
        finish();
    }
}
