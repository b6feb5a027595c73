/*
 * Creates or edits a child profile. With no child id in the intent, childId stays "0" and the
 * screen adds a new child; with one, it loads that child through ChildInfoPresenter and fills the
 * form in onChildInfoUpdated. An avatar picked through PictureSelector is uploaded by
 * CosUploadManager, whose callbacks store the returned URL in headImgFile and clear the uploading
 * flag. The save button sends avatar URL, name, gender and birthday seconds to presenter.addChild,
 * and onChildInfoAdded posts EventBus events, returns the child to the caller and finishes.
 */
package com.obdetix.jiazhangbiji.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.AddBabySuccessEventBus;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.MainEditBabyEventBus;
import com.obdetix.jiazhangbiji.contract.ChildInfoView2;
import com.obdetix.jiazhangbiji.presenter.ChildInfoPresenter;
import com.obdetix.jiazhangbiji.utils.CosUploadManager;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.SecondTitleView;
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

public class AddBabyActivity extends BaseActivity implements IndexListener, ChildInfoView2 {
    /**
     * Request code used by both start and startForEdit; on a successful save the caller gets
     * RESULT_BABY_ADDED with the child under the childInfo extra.
     */
    public static final int REQUEST_ADD_BABY = 1013;
    public static final int RESULT_BABY_ADDED = 1014;
    private static final String TAG = "AddBabyActivity";
    private SecondTitleView titleView;
    private LinearLayout sexSelectLayout, timeSelectLayout;
    private TextView sexText, birthdayText;
    private EditText nameEdit;
    /**
     * Gender index sent to addChild as a string; 1 displays 男 and any other value displays 女.
     */
    private int gender = 1;
    /**
     * Birthday in seconds: dates set here are Date.getTime() / 1000, e.g. 1500 ms becomes 1, while
     * edit mode copies childInfo.getBirthday() straight in.
     */
    private long birthdayMillis;
    /**
     * Uploaded avatar URL, or in edit mode the child's stored head image file; saving is refused
     * while it is blank.
     */
    private String headImgFile;
    private RoundedImageView headImage;
    private String babyName;
    private RelativeLayout loadingLayout;
    private ProgressBar progressBar;
    private TextView retryView;
    /**
     * "0" marks add mode; any other value is an existing child's id, which makes initData load
     * that child and is sent to addChild as its last argument.
     */
    private String childId = "0";

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_baby;
    }

    @Override
    protected void initView() {
        loadingLayout = findViewById(R.id.upload_head_layout);
        progressBar = findViewById(R.id.retry_progress);
        retryView = findViewById(R.id.upload_retry);
        headImage = findViewById(R.id.iv_add_baby_head);
        sexSelectLayout = findViewById(R.id.ll_sex_select);
        timeSelectLayout = findViewById(R.id.ll_time_select);
        sexText = findViewById(R.id.tv_sex_select);
        birthdayText = findViewById(R.id.tv_birthday_select);
        titleView = findViewById(R.id.add_baby_title);
        // The title depends on childId at the moment initView runs, while childId is read from the
        // intent only in initWidget.
        if ("0".equals(childId)) {
            titleView.setTitle("添加宝贝");
        } else {
            titleView.setTitle("编辑宝贝");
        }
        nameEdit = findViewById(R.id.add_baby_name_et);
        // Defaults the birthday to today, in the label and as seconds, so a save without using the
        // picker sends today's date.
        Date date = new Date();
        birthdayText.setText(formatDate(date));
        birthdayMillis = date.getTime() / 1000;
        initTimePicker();
    }

    private String formatDate(Date date) {
        //默认的时间显示
        String timeStr = "choice date millis: " + date.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        timeStr = format.format(date);
        return timeStr;
    }

    private TimePickerView pvCustomTime;

    private void initTimePicker() {
        // On confirm, the picked date replaces birthdayMillis (in seconds) and the label text; the
        // change and cancel listeners do nothing.
        pvCustomTime = new TimePickerBuilder(this, (date, v) -> {
            birthdayMillis = date.getTime() / 1000;
            String timeStr = formatDate(date);
            birthdayText.setText(timeStr);
        }).setCyclic(false)
                .setTimeSelectChangeListener(date -> {
                })
                .setType(new boolean[]{true, true, true, true, true, true})
                .setOutSideCancelable(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2)
                .isDialog(true)
                .build();
        // In dialog mode the picker container is stretched to full width with no side margins, and
        // the window is pinned to the bottom with a 0.3 dim, so it opens like a bottom sheet.
        final Dialog mDialog = pvCustomTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvCustomTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Add mode: no childid extra is set, so initWidget falls back to "0".
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddBabyActivity.class);
        activity.startActivityForResult(intent, REQUEST_ADD_BABY);
    }


    /**
     * Edit mode: the id travels under the childid key and is read back in initWidget.
     */
    public static void startForEdit(Activity activity, String childId) {
        Intent intent = new Intent(activity, AddBabyActivity.class);
        intent.putExtra("childid", childId);
        activity.startActivityForResult(intent, REQUEST_ADD_BABY);
    }

    @Override
    protected void initWidget() {
        // A missing or blank childid extra resets childId to "0", the add-mode marker.
        childId = getIntent().getStringExtra("childid");
        if (ParagraphTextUtils.isBlank(childId)) {
            childId = "0";
        }
        presenter = new ChildInfoPresenter(this);
        presenter.attachView(this);
        locationHelper = CosUploadManager.getInstance();
        // This listener is cleared again in onDestroy.
        locationHelper.setSingleListener(new CosUploadManager.SingleUploadListener() {
            @Override
            public void onProgress(float v) {

            }

            @Override
            public void onUploaded(String url, String key) {
                // The flag is cleared together with the stored URL through postToContentView.
                postToContentView(() -> {
                    headImgFile = url;
                    uploading = false;
                    loadingLayout.setVisibility(View.GONE);
                });
            }

            @Override
            public void onFail() {
                // On failure, the overlay stays visible but shows the retry view instead of the
                // progress bar, and tapping retry resumes the same upload.
                uploading = false;
                postToContentView(() -> {
                    progressBar.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    retryView.setVisibility(View.VISIBLE);
                });
            }
        });
    }


    @Override
    protected void initListener() {
        // Retry shows the progress bar again and takes the uploading flag from resumeUpload's
        // return value, so a resume that does not start leaves saving unblocked.
        retryView.setOnClickListener(v -> {
            loadingLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            retryView.setVisibility(View.GONE);
            if (locationHelper != null) {
                uploading = locationHelper.resumeUpload();
            }
        });
        titleView.setOnClickListener((SecondTitleView.CloseClickListener) v -> {
            finish();
        });
        titleView.setRightKeepIconVisibility(View.VISIBLE);
        // Checks run in order: a save already in flight, an avatar still uploading, no avatar URL,
        // then a blank name. Only after all of them pass is addChild called; submitting is toggled
        // through showLoading and hideLoading.
        titleView.setRightKeepClickListener(v -> {
            if (submitting) {
                return;
            }
            if (uploading) {
                ToastUtils.showAppToast("头像正在上传");
                return;
            }
            if (ParagraphTextUtils.isBlank(headImgFile)) {
                ToastUtils.showAppToast("请选择头像");
                return;
            }
            babyName = nameEdit.getText().toString();
            if (ParagraphTextUtils.isBlank(babyName)) {
                ToastUtils.showAppToast("请输入名称");
                return;
            }
            presenter.addChild(headImgFile, babyName, String.valueOf(gender), String.valueOf(birthdayMillis), childId);
        });
        sexSelectLayout.setOnClickListener(v -> {
            SexSelectViewDialog sexSelectViewDialog = SexSelectViewDialog.newInstance(gender);
            sexSelectViewDialog.show(getSupportFragmentManager(), "");
        });
        timeSelectLayout.setOnClickListener(v -> {
            // The picker is moved to the stored birthday before it opens, so it shows the loaded
            // or last picked date.
            setBirthday(birthdayMillis + "");
            pvCustomTime.show(v);
        });
        headImage.setOnClickListener(this::selectPicture);
    }

    @Override
    protected void initData() {
        if (!"0".equals(childId)){
            presenter.loadChildInfo(childId);
        }
    }

    @Override
    public void onIndexChanged(int index) {
        gender = index;
        sexText.setText(index == 1 ? "男" : "女");
    }


    /**
     * Takes the birthday in seconds as a string and formats it with DateUtils.formatUnixDate for
     * the label. It then parses that text with yyyy-MM-dd to position the picker; if the text does
     * not parse, the stack trace is printed and the picker keeps its previous date. It does
     * nothing until initTimePicker has built the picker.
     */
    public void setBirthday(String date) {
        if (pvCustomTime == null) {
            return;
        }
        String strTime = DateUtils.formatUnixDate(date);
        birthdayText.setText(strTime);
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            instance.setTime(Objects.requireNonNull(format.parse(strTime)));
            pvCustomTime.setDate(instance);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 matches the one given to PictureSelector.create. Only a cropped picture
        // is shown and uploaded, and uploading is set before the upload begins, so save stays
        // blocked until an upload callback clears it.
        if (requestCode == 21 && data != null) {
            PictureBean picture = data.getParcelableExtra("picture_result");
            if (picture.isCut()) { //裁剪过为true
                GlideImageUtils.loadImageWithPlaceholderOptions(this, picture.getPath(), headImage, R.drawable.icon_user_head);
                uploading = true;
                locationHelper.uploadUserAvatar(picture.getPath());
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private ChildInfoPresenter presenter;
    private CosUploadManager locationHelper;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and dropped, and the upload listener is removed, so neither is
        // left pointing at this destroyed activity.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
        if (locationHelper != null) {
            locationHelper.setSingleListener(null);
        }
    }

    /**
     * 选择图片
     */
    public void selectPicture(View view) {
        // The chosen picture comes back through onActivityResult under request code 21.
        PictureSelector.create(this, 21)//参数1 Activity/Fragment 参数2 请求码
                .selectPicture(true, 0, 0, 1, 1);//单选
    }

    /**
     * True from the start of an avatar upload until onUploaded or onFail runs; while true, save
     * only shows a toast.
     */
    private boolean uploading = false;

    /**
     * Set from showLoading to hideLoading while a save request runs, so repeated taps on save are
     * ignored.
     */
    private boolean submitting = false;

    @Override
    public void onChildInfoAdded(BeanChildInfo childInfo) {
        // Both events are posted before the result is set. The launching intent is then reused as
        // the result, carrying the saved child under childInfo.
        EventBus.getDefault().post(new MainEditBabyEventBus(true));
        EventBus.getDefault().post(new AddBabySuccessEventBus(childInfo));
        Intent intent = getIntent();
        intent.putExtra("childInfo", childInfo);
        setResult(RESULT_BABY_ADDED, intent);
        this.childInfo = childInfo;
        finish();
    }

    private BeanChildInfo childInfo;

    @Override
    public void showLoading() {
        submitting = true;
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        submitting = false;
        dismissLoading();
    }

    /** ChildInfoPresenter.addChild calls this as its request starts. */
    @Override
    public void showError() {
        showLoading();
    }

    /** ChildInfoPresenter.addChild calls this as its request ends. */
    @Override
    public void showEmpty() {
        hideLoading();
    }

    @Override
    public void onChildInfoUpdated(BeanChildInfo childInfo) {
        // Fills the form from the loaded child. headImgFile takes the stored image file, so saving
        // works without a new upload, while the preview loads getChildHeadImg as an 80 thumbnail.
        // setBirthday then moves the picker to that birthday.
        headImgFile = childInfo.getHeadImgFile();
        GlideImageUtils.loadThumbnailUserHead(this, childInfo.getChildHeadImg(), headImage, 80);
        sexText.setText(childInfo.getGender() == 1 ? "男" : "女");
        gender = childInfo.getGender();
        birthdayText.setText(childInfo.getBirthdayStr());
        nameEdit.setText(childInfo.getChildNick());
        birthdayMillis = childInfo.getBirthday();
        setBirthday(birthdayMillis + "");
    }
}
