package com.obdetix.jiazhangbiji.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.Result;
import com.huantansheng.easyphotos.utils.uri.UriUtils;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.BabyAdapter;
import com.obdetix.jiazhangbiji.adapter.BlueTopicAdapter;
import com.obdetix.jiazhangbiji.adapter.GreyTopicAdapter;
import com.obdetix.jiazhangbiji.adapter.RenotePicAdapter;
import com.obdetix.jiazhangbiji.adapter.RightSpaceDecoration;
import com.obdetix.jiazhangbiji.adapter.SocialCircleAdapter2;
import com.obdetix.jiazhangbiji.adapter.SpaceItemDecoration;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanFollowInfo;
import com.obdetix.jiazhangbiji.bean.BeanSearchTopicList;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.BeanTopicList;
import com.obdetix.jiazhangbiji.bean.BeanVideoBaseInfo;
import com.obdetix.jiazhangbiji.bean.MentionedUsersBean;
import com.obdetix.jiazhangbiji.bean.NewUserBean;
import com.obdetix.jiazhangbiji.bean.NoteBaseInfoBean;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.NotePublicBean;
import com.obdetix.jiazhangbiji.bean.NotePushSuccessEventBus;
import com.obdetix.jiazhangbiji.bean.PicListBean;
import com.obdetix.jiazhangbiji.bean.ShortReviewEventBus;
import com.obdetix.jiazhangbiji.bean.SocialCircleBean;
import com.obdetix.jiazhangbiji.bean.TextRiskBean;
import com.obdetix.jiazhangbiji.bean.TopicListBean;
import com.obdetix.jiazhangbiji.bean.UploadChildListBean;
import com.obdetix.jiazhangbiji.bean.UploadPicListBean;
import com.obdetix.jiazhangbiji.bean.UploadVideoInfo;
import com.obdetix.jiazhangbiji.contract.ChildInfoView;
import com.obdetix.jiazhangbiji.contract.NewUserView;
import com.obdetix.jiazhangbiji.contract.NoteDetailsView;
import com.obdetix.jiazhangbiji.contract.PagingView;
import com.obdetix.jiazhangbiji.contract.TextRiskView;
import com.obdetix.jiazhangbiji.contract.TopicListView;
import com.obdetix.jiazhangbiji.presenter.ChildInfoPresenter;
import com.obdetix.jiazhangbiji.presenter.NewUserPresenter;
import com.obdetix.jiazhangbiji.presenter.NoteDetailPresenter;
import com.obdetix.jiazhangbiji.presenter.NotePublishPresenter;
import com.obdetix.jiazhangbiji.presenter.TextRiskPresenter;
import com.obdetix.jiazhangbiji.presenter.TopicListPresenter;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.BitmapUtils2;
import com.obdetix.jiazhangbiji.utils.Constants;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.DebugFlagUtil;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.FileUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageLoader;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PermissionUtils2;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.cos.CosUploadManager;
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils;
import com.obdetix.jiazhangbiji.view.MsgEditText;
import com.obdetix.jiazhangbiji.view.UploadProgressDialog;
import com.obdetix.jiazhangbiji.view.dialog.CheckNickDialog;
import com.obdetix.jiazhangbiji.view.dialog.MediaDialog;
import com.obdetix.jiazhangbiji.view.dialog.NoteBlockExitDialog;
import com.qiniu.pili.droid.shortvideo.PLMediaFile;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each presenter created here reports back through one of these view interfaces, so most callbacks
 * below run when a request finishes rather than when the user acts.
 */
public class ReleaseNoteActivity extends BaseActivity implements ChildInfoView, NewUserView,
        NoteDetailsView, TextRiskView, TopicListView, PagingView {

    private static final String TAG = ReleaseNoteActivity.class.getSimpleName();
    /**
     * Note type codes: noteType holds one of these two, refreshPhotos parses it to an int for the
     * uploader, and fillEditData's switch uses the matching numeric values 2 and 3.
     */
    private static final String NOTE_TYPE_PICTURE = "3";
    private static final String NOTE_TYPE_VIDEO = "2";
    public static final int REQUEST_NOTE_DETAIL = 278;
    /**
     * Request code that startEdit uses; callers check for RESULT_NOTE_PUBLISHED, which showPage
     * sets before finishing.
     */
    public static final int REQUEST_EDIT_NOTE = 279;
    public static final int RESULT_NOTE_PUBLISHED = 280;

    private RecyclerView bottomTopicRecycler;
    private RecyclerView topicRecycler;
    private RecyclerView photoRecycler;
    private RecyclerView babyRecycler;
    private RecyclerView socialRecycler;
    private LinearLayout addBabyLayout;
    private RelativeLayout addTopicLayout;
    private RelativeLayout socialAddLayout;
    private ImageView closeButton;
    private ImageView topicIcon;
    private ImageView addTopicButton;
    private ImageView babyIcon;
    private ImageView addBabyButton;
    private ImageView socialIcon;
    private ImageView socialAddButton;
    private ImageView addPhotoButton;
    private TextView textNumber;
    private MsgEditText contentEdit;
    private TextView publishButton;
    private TextView topicText;
    private TextView babyText;
    private TextView socialText;
    private BlueTopicAdapter topicAdapter;
    private GreyTopicAdapter bottomTopicAdapter;
    private BabyAdapter babyAdapter;
    private SocialCircleAdapter2 socialCircleAdapter;
    private RenotePicAdapter photoAdapter;
    /**
     * A single 8dp right-spacing decoration instance is added to the topic, baby, circle and
     * recommended-topic lists; the photo list uses its own 12dp SpaceItemDecoration instead.
     */
    private RightSpaceDecoration spaceDecoration;

    private ChildInfoPresenter childInfoPresenter;
    private NoteDetailPresenter noteDetailPresenter;
    private NewUserPresenter newUserPresenter;
    private TopicListPresenter topicListPresenter;
    private TextRiskPresenter textRiskPresenter;
    private NotePublishPresenter notePublishPresenter;

    /**
     * Backing list of photoAdapter; refreshPhotos clears and refills this same object, so it must
     * never be reassigned or the adapter would keep showing the old list.
     */
    private ArrayList<Photo> photos;
    /**
     * Pictures restored from an edited note, already on the server and marked uploaded;
     * refreshPhotos places them ahead of newly picked items.
     */
    private ArrayList<Photo> remotePhotos = new ArrayList<>();
    /**
     * Created in initWidget, filled by submitNote and sent to NotePublishPresenter; onMessageEvent
     * can replace it with a bean received over EventBus.
     */
    private NotePublicBean notePublicBean;
    private List<Photo> pendingPhotos;
    /**
     * Topic passed in the TOPIC extra; initData adds it to selectedTopics so it starts selected.
     */
    private BeanTopicInfo initialTopic;
    /**
     * Currently chosen circle; null means none, and refreshSocialCircle mirrors it into
     * socialCircles and toggles the placeholder views.
     */
    private SocialCircleBean socialCircle;
    /**
     * Video metadata sent with the note; set by addVideoFromPath, loadRemoteVideo or
     * recordVideoInfo, with the server file name filled in by onPhotoUploaded. When non-null it
     * also lets a topic that requires media pass the publish check.
     */
    private UploadVideoInfo uploadVideoInfo;
    private NoteDetailsBean noteDetails;

    /**
     * Shared with topicAdapter, so changes here show after refreshTopicViews notifies it; it is
     * also passed whole to TopicListActivity as the current selection.
     */
    private ArrayList<BeanTopicInfo> selectedTopics = new ArrayList<>();
    /**
     * recommendTopics is what the bottom list shows, while allRecommendTopics keeps the full
     * capped set so refreshTopicSelection can rebuild the visible list after a pick.
     */
    private ArrayList<BeanTopicInfo> recommendTopics = new ArrayList<>();
    private ArrayList<BeanTopicInfo> allRecommendTopics = new ArrayList<>();
    /**
     * Holds at most the one circle from socialCircle; refreshSocialCircle clears it before adding.
     */
    private ArrayList<SocialCircleBean> socialCircles = new ArrayList<>();

    /**
     * Starts as a picture note; refreshPhotos switches it to video when the first media item's
     * type contains "video".
     */
    private String noteType = NOTE_TYPE_PICTURE;

    /**
     * Children ticked in babyAdapter; submitNote turns each into an UploadChildListBean, and
     * showChildren clears it before re-selecting.
     */
    private List<BeanChildInfo> selectedChildren = new ArrayList<>();

    /**
     * Edit mode is read from the isEdit extra; noteId is only used to fetch details when no
     * NoteDetailsBean was passed, and noteContent keeps the text between the publish tap and the
     * async risk check.
     */
    private boolean isEdit = false;
    private String noteId;
    private boolean hasCircleInfo;
    private String circleId;
    private String noteContent;

    /**
     * 图片拖拽监听器，拖拽开始和结束时提供背景颜色动画。
     */
    private OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            final BaseViewHolder myViewHolder = (BaseViewHolder) viewHolder;
            int baseColor = Color.rgb(245, 245, 245);
            int toColor = Color.WHITE;
            // ValueAnimator.ofArgb exists only from API 21, so older devices drag without the
            // color animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator animator = ValueAnimator.ofArgb(baseColor, toColor);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        myViewHolder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue());
                    }
                });
                animator.setDuration(300);
                animator.start();
            }
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            final BaseViewHolder myViewHolder = (BaseViewHolder) viewHolder;
            int baseColor = Color.rgb(245, 245, 245);
            int toColor = Color.WHITE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Same endpoints as the drag start but reversed, so the item returns to the grey
                // it began with.
                ValueAnimator animator = ValueAnimator.ofArgb(toColor, baseColor);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        myViewHolder.itemView.setBackgroundColor((Integer) animation.getAnimatedValue());
                    }
                });
                animator.setDuration(300);
                animator.start();
            }
        }
    };

    /**
     * Must run before initView, since the adapters built here are attached there. In edit mode a
     * passed NoteDetailsBean is used directly; with only a noteId the details are fetched and come
     * back through showNoteDetails. A new note instead takes an optional topic, circle and video
     * path from the intent.
     */
    @Override
    protected void initWidget() {
        //设置EasyPhotos的ImageEngine及FileProvider
        EasyPhotos.createAlbum(this, true, GlideImageLoader.getInstance()).setFileProviderAuthority("com.obdetix.jiazhangbiji.fileprovider");
        notePublishPresenter = new NotePublishPresenter(this);
        notePublishPresenter.attachView(this);
        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            noteDetails = (NoteDetailsBean) intent.getSerializableExtra("noteDetailsBean");
            if (noteDetails != null) {
                // hasCircleInfo is only computed when the bean came in the intent; a note loaded
                // by id keeps it false when the circle adapter is built below.
                hasCircleInfo = ObjectUtils.isNotEmpty(noteDetails.getCircleInfo());
            }
            noteId = intent.getStringExtra("noteId");
            // Fetches details only when an id exists and no bean was passed, so a passed bean is
            // never overwritten by a second request.
            if (!ParagraphTextUtils.isBlank(noteId) && noteDetails == null) {
                noteDetailPresenter = new NoteDetailPresenter(this);
                noteDetailPresenter.attachView(this);
                noteDetailPresenter.loadNoteDetail(noteId);
            }
        } else {
            initialTopic = (BeanTopicInfo) intent.getSerializableExtra("TOPIC");
            socialCircle = (SocialCircleBean) intent.getSerializableExtra("SocialCircle");
            // Does nothing for a blank path; otherwise the video goes into Result.photos, where
            // initData's refreshPhotos picks it up.
            addVideoFromPath(intent.getStringExtra("videoPath"));
        }

        topicListPresenter = new TopicListPresenter(this);
        topicListPresenter.attachView(this);
        notePublicBean = new NotePublicBean();
        childInfoPresenter = new ChildInfoPresenter(this);
        childInfoPresenter.attachView(this);
        newUserPresenter = new NewUserPresenter(this);
        newUserPresenter.attachView(this);
        textRiskPresenter = new TextRiskPresenter(this);
        textRiskPresenter.attachView(this);
        photos = new ArrayList<>();
        topicAdapter = new BlueTopicAdapter(this, selectedTopics);
        // The third argument is true only when editing a note whose passed details already had a
        // circle.
        socialCircleAdapter = new SocialCircleAdapter2(this, socialCircles, isEdit && hasCircleInfo);
        photoAdapter = new RenotePicAdapter(this, photos);
        babyAdapter = new BabyAdapter(this, false);
        //启用拖拽模块，拖拽监听提供了颜色变化的动画。
        photoAdapter.getDraggableModule().setDragEnabled(true);
        photoAdapter.getDraggableModule().setOnItemDragListener(dragListener);
        // Singleton uploader whose listeners are set in initListener and which onDestroy releases.
        uploadManager = CosUploadManager.getInstance();
    }

    @Override
    public void showNewUser(NewUserBean newUserBean) {
        if (newUserBean != null) {
            if (newUserBean.getNewUserNote().isNewUser()) {
                contentEdit.setText(newUserBean.getNewUserNote().getNoteContent());
            }
        }
    }

    @Override
    public void finishLoadMore() {
        if (pendingPhotos != null) {
            pendingPhotos.clear();
            pendingPhotos = null;
        }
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
        topicListPresenter.loadRecommendTopicList();
        if (initialTopic != null) {
            selectedTopics.add(initialTopic);
        }
        childInfoPresenter.loadChildren("");
        if (isEdit) {
            fillEditData();
        } else {
            refreshTopicViews();
            refreshPhotos(Result.photos);
            refreshSocialCircle();
        }
    }

    @Override
    protected void initListener() {

        // Upload callbacks are matched to list items by name and finish with runOnUiThread, since
        // they are not assumed to arrive on the main thread. Loading state 1 marks success, 2
        // marks failure, and a retry resets it to 0.
        uploadManager.setPhotoListener(new CosUploadManager.PhotoUploadListener() {

            @Override
            public void onPhotoProgress(Photo uploadPhoto, long currentSize, long totalSize) {

            }

            @Override
            public void onPhotoUploaded(Photo photo) {
                for (Photo selectedPhoto : photos) {
                    // Matching is by name, so every entry with the uploaded photo's name is marked
                    // done.
                    if (photo.name.equals(selectedPhoto.name)) {
                        selectedPhoto.setUpLoad(true);
                        selectedPhoto.setLoadingState(1);
                    }
                    // For a video note the uploader's file name is copied into uploadVideoInfo, so
                    // the published note refers to the uploaded file rather than the local one.
                    if (NOTE_TYPE_VIDEO.equals(noteType)) {
                        uploadVideoInfo.setFileName(photo.getFileName());
                    }
                }
                ReleaseNoteActivity.this.runOnUiThread(() -> {
                    photoAdapter.notifyDataSetChanged();
                });
            }

            @Override
            public void onPhotoFailed(Photo uploadPhoto) {
                for (Photo selectedPhoto : photos) {
                    if (uploadPhoto.name.equals(selectedPhoto.name)) {
                        selectedPhoto.setUpLoad(false);
                        selectedPhoto.setLoadingState(2);// 记录上传失败状态
                    }
                }
                ReleaseNoteActivity.this.runOnUiThread(() -> {
                    photoAdapter.notifyDataSetChanged();
                });
            }
        });

        socialCircleAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                // Removing the chip also nulls socialCircle, so submitNote then sends an empty
                // circle id.
                if (view.getId() == R.id.item_social_del) {
                    socialCircle = null;
                    socialCircles.remove(i);
                    socialCircleAdapter.notifyDataSetChanged();
                }
            }
        });

        // Opens the circle picker with the current choice; the pick comes back in
        // onActivityResult.
        socialAddLayout.setOnClickListener(view -> SocialCircleActivity.Companion.start(this, socialCircle));

        photoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int i) {
                Photo photo = photos.get(i);
                if (view.getId() == R.id.item_renote_pic_close) {
                    // The item must also leave remotePhotos or Result.photos. Otherwise the next
                    // refreshPhotos, which rebuilds photos from those two lists, would bring it
                    // back.
                    photos.remove(photo);

                    // Stops any transfer still running for the removed item before its list entry
                    // is dropped.
                    uploadManager.cancelUpload(photo);

                    //修改移除相应相册数据源
                    if (remotePhotos.contains(photo)) {
                        remotePhotos.remove(photo);
                    } else if (Result.photos.contains(photo)) {
                        Result.removePhoto(photo);
                        Result.removePhoto(photo);
                    }


                    photoAdapter.notifyDataSetChanged();
                    // Dropping below 20 items brings back the add button as header 0 if it had
                    // been removed.
                    if (photos.size() < 20) {
                        if (photoAdapter.getHeaderLayoutCount() == 0) {
                            photoAdapter.addHeaderView(addPhotoButton, 0, 0);
                        }
                    }
                } else if (view.getId() == R.id.item_renote_pic_fail) {
                    // A failed item is resumed and set back to state 0 so the adapter stops
                    // showing the failure.
                    uploadManager.resumeUpload(photo);
                    photo.setLoadingState(0);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });

        // Keeps selectedChildren in step with the adapter's tick marks; submitNote reads this
        // list, not the adapter.
        babyAdapter.setListener(new BabyAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(BeanChildInfo childInfo) {
                selectedChildren.add(childInfo);
            }

            @Override
            public void onItemDeselected(BeanChildInfo childInfo) {
                selectedChildren.remove(childInfo);
            }
        });

        addBabyButton.setOnClickListener(v -> {
            AddBabyActivity.start(ReleaseNoteActivity.this);
        });

        closeButton.setOnClickListener(view -> closeActivity());

        addTopicLayout.setOnClickListener(v -> TopicListActivity.Companion.start(ReleaseNoteActivity.this, selectedTopics));

        // Typing the mention trigger opens the follower list, and the chosen user comes back
        // through onActivityResult.
        contentEdit.setAtListener(() -> FollowerListActivity.launch(ReleaseNoteActivity.this));

        // The listener receives the current count, shown against a 5000 limit, e.g. 120 shows
        // "120/5000".
        contentEdit.setNumberListener(number -> textNumber.setText(number + "/5000"));

        // Checks run in order and each failure stops with a toast: the nickname check, then
        // uploads, then topics that require media, then empty content. Passing them only starts
        // the text risk check; publishing continues in onTextRiskChecked.
        publishButton.setOnClickListener(view -> {
            if (DebugFlagUtil.needsNickCheck()) {
                new CheckNickDialog(ReleaseNoteActivity.this).show();
                return;
            }

            //判断是否所有照片都已经上传完毕
            for (Photo photo : photoAdapter.getData()) {
                // Items that failed are also left with isUpLoad false, so a failed upload blocks
                // publishing until it is retried or removed.
                if (photo.isUpLoad() == false) {
                    ToastUtils.showAppToast("图片/视频上传中");
                    return;
                }
            }

            //选中的话题，话题是否一定要图片等
            for (BeanTopicInfo info : selectedTopics) {
                if (info.isMustPicVideo()) {
                    // A required-media topic passes when either a video's info exists or the photo
                    // list has any item.
                    if (ObjectUtils.isEmpty(uploadVideoInfo) && ObjectUtils.isEmpty(photoAdapter.getData())) {
                        ToastUtils.showAppToast(String.format("参与%s话题必须要添加图片或视频哦", info.getTitle()));
                        return;
                    }
                }
            }

            // Kept in a field because submitNote reads it after the asynchronous risk check
            // returns.
            noteContent = contentEdit.getText().toString();
            if (!ParagraphTextUtils.isBlank(noteContent)) {
                textRiskPresenter.checkTextRisk("ARTICLE", noteContent);
            } else {
                ToastUtils.showAppToast("请输入内容");
            }
        });
    }

    @Override
    protected void initView() {
        // 创建右边框间距
        spaceDecoration = new RightSpaceDecoration(DisplayUtils.dpToPxSystem(8));
        closeButton = findViewById(R.id.release_note_close);
        publishButton = findViewById(R.id.release_note_publish);
        photoRecycler = findViewById(R.id.release_note_rlv);
        photoRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoRecycler.addItemDecoration(new SpaceItemDecoration(DisplayUtils.dpToPxSystem(12)));
        photoRecycler.setAdapter(photoAdapter);
        topicIcon = findViewById(R.id.note_icon_topic_iv);
        topicText = findViewById(R.id.note_icon_topic_tv);
        addTopicButton = findViewById(R.id.note_add_topic_btn);
        addTopicLayout = findViewById(R.id.note_add_topic_btn_rl);
        topicRecycler = findViewById(R.id.note_topic_rlv);
        babyIcon = findViewById(R.id.note_icon_baby_iv);
        addBabyLayout = findViewById(R.id.note_add_baby_btn_ll);
        addBabyButton = findViewById(R.id.note_add_baby_btn);
        babyRecycler = findViewById(R.id.note_baby_rlv);
        contentEdit = findViewById(R.id.release_note_et);
        topicRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topicRecycler.addItemDecoration(spaceDecoration);
        topicRecycler.setAdapter(topicAdapter);
        babyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        babyRecycler.addItemDecoration(spaceDecoration);
        babyRecycler.setAdapter(babyAdapter);
        textNumber = findViewById(R.id.release_note_text_num);
        socialAddLayout = findViewById(R.id.note_add_social_btn_rl);
        socialIcon = findViewById(R.id.note_icon_social_iv);
        socialText = findViewById(R.id.note_icon_social_tv);
        socialAddButton = findViewById(R.id.note_add_social_btn);
        socialRecycler = findViewById(R.id.note_social_rlv);
        socialRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        socialRecycler.addItemDecoration(spaceDecoration);
        socialRecycler.setAdapter(socialCircleAdapter);

        babyText = findViewById(R.id.note_icon_baby_tv);
        babyIcon = findViewById(R.id.note_icon_baby_iv);

        bottomTopicRecycler = findViewById(R.id.note_topic_rlv_bottom);
        bottomTopicAdapter = new GreyTopicAdapter(this, recommendTopics);
        //指定recycleView的布局方式
        bottomTopicRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        bottomTopicRecycler.addItemDecoration(spaceDecoration);
        bottomTopicRecycler.setAdapter(bottomTopicAdapter);

        bottomTopicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter,
                          @NonNull View view, int i) {
                refreshTopicSelection(i);
            }
        });
    }

    @Override
    public void showTopicList(List<TopicListBean> topicListBeans) {

    }

    @Override
    public void showTopicPage(BeanTopicList beanTopicList) {
        if (ObjectUtils.isNotEmpty(beanTopicList.getRecommend())) {
            List<BeanTopicInfo> recommendTopicList = beanTopicList.getRecommend();
            if (recommendTopicList.size() > 5) {
                recommendTopicList = recommendTopicList.subList(0, 5);
            }
            recommendTopics.addAll(recommendTopicList);
            allRecommendTopics.addAll(recommendTopicList);
            bottomTopicRecycler.setVisibility(View.VISIBLE);
            bottomTopicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_note;
    }

    /**
     * Delivered on the main thread for any posted NotePublicBean. A bean without photos is reset
     * to a picture note with no video or picture list before it is published.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotePublicBean notePublicBean) {
        this.notePublicBean = notePublicBean;
        if (ObjectUtils.isEmpty(notePublicBean.getPhotos())) {
            notePublicBean.setVideoInfo(null);
            notePublicBean.setPicList(null);
            notePublicBean.setNoteType("3");
        }
        notePublishPresenter.publishNote(notePublicBean);
    }

    /**
     * Called from onResume, so the page-view event is sent each time the screen comes to the
     * foreground.
     */
    private void trackPageView() {
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("笔记类型", "普通");
        Analytics.trackZhugeEventWithContext(this, "进入笔记发布页", properties);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && 17 == requestCode) {
            // 拍摄的视频
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
                // Recorded video is not added directly but goes through processVideo, which
                // transcodes it first and adds it when done.
                processVideo(MiscUtils.buildPhotoFromUri(this, cameraUri));
            } else if (cameraFile != null && cameraFile.isFile()) {
                processVideo(MiscUtils.buildPhotoFromFile(this, cameraFile));
            } else {
                throw new RuntimeException("拍摄保存文件不存在");
            }
        } else if (resultCode == RESULT_OK && 11 == requestCode) {
            // 拍摄的图片
            Photo photo = null;
            if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.Q) {
                photo = MiscUtils.buildPhotoFromUri(this, cameraUri);
                if (ObjectUtils.isNotEmpty(photo)) {
                    // The photo is added to Result.photos before refreshPhotos, which rebuilds the list from
                    // Result.photos.
                    Result.addPhoto(photo);
                    EventBus.getDefault().post(photo);
                    refreshPhotos(Result.photos);
                }
            } else if (cameraFile != null && cameraFile.isFile()) {
                photo = MiscUtils.buildPhotoFromFile(this, cameraFile);
                if (ObjectUtils.isNotEmpty(photo)) {
                    Result.addPhoto(photo);
                    EventBus.getDefault().post(photo);
                    refreshPhotos(Result.photos);
                }
            } else {
                throw new RuntimeException("拍摄保存文件不存在");
            }
        } else if (requestCode == FollowerListActivity.REQUEST_FOLLOWER && resultCode == FollowerListActivity.RESULT_FOLLOWER) {
            BeanFollowInfo followInfo = (BeanFollowInfo) data.getSerializableExtra("follower");
            // The mention is inserted with the user id as a string, and focus plus the keyboard
            // return to the editor so typing can continue.
            contentEdit.insertMention(followInfo.getUserNick(), followInfo.getUserId() + "");
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.requestFocus();
            KeyboardUtils.showKeyboard(ReleaseNoteActivity.this);
        } else if (requestCode == TopicListActivity.Companion.getRequestCode() && resultCode == TopicListActivity.Companion.getResultCode()) {
            // The topic page's selection replaces the current one entirely, and
            // refreshTopicSelection(-1) restores the full recommended list.
            ArrayList<BeanTopicInfo> topics = (ArrayList) data.getSerializableExtra("select");
            selectedTopics.clear();
            selectedTopics.addAll(topics);
            refreshTopicSelection(-1);
            refreshTopicViews();
        } else if (requestCode == AddBabyActivity.REQUEST_ADD_BABY && resultCode == AddBabyActivity.RESULT_BABY_ADDED) {
            BeanChildInfo childInfo = (BeanChildInfo) data.getSerializableExtra("childInfo");
            babyAdapter.addData(childInfo);
        } else if (requestCode == SocialCircleActivity.REQUEST_CODE_SOCIAL_CIRCLE && resultCode == SocialCircleActivity.RESULT_CODE_SOCIAL_CIRCLE) {
            // circleId follows the pick here, but submitNote recomputes it from socialCircle
            // before sending.
            socialCircle = (SocialCircleBean) data.getSerializableExtra("social");
            if (socialCircle != null) {
                circleId = socialCircle.getCircleId();
            }
            refreshSocialCircle();
        }
    }

    /**
     * 刷新下面推荐话题
     *
     * @param position 点击的推荐话题位置；从话题列表页返回时为-1
     */
    private void refreshTopicSelection(int position) {
        if (position >= 0) {
            BeanTopicInfo info = recommendTopics.get(position);
            // 只选中这一个话题
            selectedTopics.clear();
            selectedTopics.add(info);
            refreshTopicViews();
            recommendTopics.clear();
            recommendTopics.addAll(allRecommendTopics);
            recommendTopics.remove(info);
            bottomTopicAdapter.notifyDataSetChanged();
        } else {
            recommendTopics.clear();
            recommendTopics.addAll(allRecommendTopics);
            bottomTopicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Result.removeAll();
        if (childInfoPresenter != null) {
            childInfoPresenter.detachView();
            childInfoPresenter = null;
        }
        if (newUserPresenter != null) {
            newUserPresenter.detachView();
            newUserPresenter = null;
        }
        if (noteDetailPresenter != null) {
            noteDetailPresenter.detachView();
            noteDetailPresenter = null;
        }
        if (topicListPresenter != null) {
            topicListPresenter.detachView();
            topicListPresenter = null;
        }
        if (textRiskPresenter != null) {
            textRiskPresenter.detachView();
            textRiskPresenter = null;
        }
        if (notePublishPresenter != null) {
            notePublishPresenter.detachView();
            notePublishPresenter = null;
        }
        if (uploadManager != null) {
            uploadManager.release();
        }
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private NoteBlockExitDialog exitDialog;
    private CosUploadManager uploadManager;

    /**
     * The dialog is built once and reused. Its cancel button leaves the page after posting the two
     * refresh events, while its confirm button only closes the dialog and keeps the draft.
     */
    private void closeActivity() {
        if (exitDialog == null) {
            exitDialog = new NoteBlockExitDialog(this);
            exitDialog.setCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    EventBus.getDefault().post(new NotePushSuccessEventBus());
                    EventBus.getDefault().post(new ShortReviewEventBus());
                    finish();
                }
            });
            exitDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
        }
        exitDialog.show();

    }

    @Override
    public void showChildren(List<BeanChildInfo> childInfoList) {
        selectedChildren.clear();
        if (!ObjectUtils.isEmpty(childInfoList)) {
            babyRecycler.setVisibility(View.VISIBLE);
            babyIcon.setVisibility(View.GONE);
            babyText.setVisibility(View.GONE);
            if (isEdit) {
                restoreSelectedChildren(childInfoList);
            } else {
                selectedChildren.add(childInfoList.get(0));
                childInfoList.get(0).setSelected(true);
            }
            babyAdapter.setList(childInfoList);
        } else {
            babyIcon.setVisibility(View.VISIBLE);
            babyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPage(int id, int complainAuth) {
        EventBus.getDefault().post(notePublicBean);
        ToastUtils.showAppToast("发布成功");
        HashMap<String, Object> properties = new HashMap<>();
        properties.put("笔记id", id);
        properties.put("笔记属性", notePublicBean.getNoteType());
        properties.put("笔记类型", "普通");
        Analytics.trackZhugeEventWithContext(this, "笔记发布成功", properties);
        // Leaving only now: onDestroy detaches the presenter, which would drop a request still under way.
        setResult(RESULT_NOTE_PUBLISHED, getIntent());
        EventBus.getDefault().post(new NotePushSuccessEventBus());
        EventBus.getDefault().post(new ShortReviewEventBus());
        finish();
    }

    @Override
    public void onTextRiskChecked(TextRiskBean result) {
        if (!result.isStatus()) {
            ToastUtils.showAppToast("内容含违禁词");
        } else {
            // 文本审核通过才上传
            submitNote();
        }
    }

    @Override
    public void onTextRiskPending() {

    }

    /**
     * 提交拼装好的笔记，向后台发布请求
     */
    private void submitNote() {
        if (socialCircle == null) {
            circleId = "";
        } else {
            circleId = socialCircle.getCircleId();
        }
        // 拼装各种bean等
        notePublicBean.setCircleId(circleId);
        notePublicBean.setPhotos(photoAdapter.getData());
        notePublicBean.setNoteContent(noteContent);
        List<NotePublicBean.AtUid> userList = contentEdit.getUserList();
        notePublicBean.setAtUid(userList);
        List<UploadChildListBean> childList = new ArrayList<>();
        for (BeanChildInfo childInfo : selectedChildren) {
            UploadChildListBean uploadChildListBean = new UploadChildListBean();
            uploadChildListBean.setId(childInfo.getChildId());
            uploadChildListBean.setChildName(childInfo.getChildNick());
            childList.add(uploadChildListBean);
        }

        notePublicBean.setChildList(childList);
        List<NotePublicBean.TopicList> topicList = new ArrayList<>();
        for (BeanTopicInfo beanTopicInfo : selectedTopics) {
            NotePublicBean.TopicList t = new NotePublicBean.TopicList();
            t.setId(beanTopicInfo.getId());
            t.setTitle(beanTopicInfo.getTitle());
            topicList.add(t);
        }

        notePublicBean.setTopicList(topicList);
        notePublicBean.setNoteType(noteType);
        // The video info is only written when present, so a picture note leaves the bean's video
        // field as it was.
        if (uploadVideoInfo != null) {
            notePublicBean.setVideoInfo(uploadVideoInfo);
        }

        // 是否是图片笔记，并判断 笔记有无图片
        if (NOTE_TYPE_PICTURE.equals(noteType) && (ObjectUtils.isNotEmpty(photoAdapter.getData()))) {
            // The cast relies on the adapter's data being an ArrayList.
            ArrayList<Photo> origPhotos = (ArrayList<Photo>) photoAdapter.getData();
            List<UploadPicListBean> picList = buildUploadPicList(origPhotos);
            notePublicBean.setPicList(picList);
        }
        // 编辑状态下带上原笔记id
        notePublicBean.setEdit(isEdit);
        if (isEdit) {
            notePublicBean.setNoteId(noteDetails.getNoteBaseInfo().getId());
        }
        // 把笔记发送出去; showPage closes the page once the server has the note
        notePublishPresenter.publishNote(notePublicBean);
    }

    /**
     * 使用原图重新获取宽高，拼装上传用的图片列表
     *
     * @param origPhotos 原始数据，其中的 width height 会被重新填充
     */
    @NotNull
    private List<UploadPicListBean> buildUploadPicList(ArrayList<Photo> origPhotos) {
        List<UploadPicListBean> picList = new ArrayList<>();
        for (Photo picInfo : origPhotos) {
            Pair<Integer, Integer> imageSize = BitmapUtils2.getImageSize(picInfo.path);
            picInfo.width = imageSize.first;
            picInfo.height = imageSize.second;
            UploadPicListBean uploadPicListBean = new UploadPicListBean();
            uploadPicListBean.setHeight(picInfo.height);
            uploadPicListBean.setWidth(picInfo.width);
            uploadPicListBean.setPic_name(picInfo.getFileName());
            picList.add(uploadPicListBean);
        }
        return picList;
    }

    /**
     * 刷新照片和视频列表，并上传尚未上传的文件
     *
     * @param selectPhotos
     */
    private void refreshPhotos(ArrayList<Photo> selectPhotos) {
        if (addPhotoButton == null) {
            addPhotoButton = new ImageView(this);
            addPhotoButton.setOnClickListener(v -> {
                // The media dialog only opens after the permission check passes; its album, photo
                // and video choices each dismiss it before starting their own screen.
                if (PermissionUtils2.checkPermissions(this)) {
                    MediaDialog mediaDialog = new MediaDialog();
                    mediaDialog.setAlbumClickListener(v1 -> {
                        // 点相册，进入PhotoActivity选图片
                        mediaDialog.dismiss();
                        PhotoActivity.Companion.start(this, photos, 2);
                    });
                    mediaDialog.setTakePhotoClickListener(v1 -> {
                        mediaDialog.dismiss();
                        // The returned Uri is kept for onActivityResult, which reads it on API 29
                        // under the same request code 11.
                        cameraUri = MiscUtils.startImageCapture(this, 11, new ReleaseNoteFileListener(this));
                    });
                    mediaDialog.setRecordVideoClickListener(v12 -> {
                        // 点录视频，拍摄视频
                        mediaDialog.dismiss();
                        cameraUri = MiscUtils.startVideoCapture(this, 17, new ReleaseNoteFileSetter(this));
                    });
                    // The dialog's video option is set differently depending on whether any media
                    // is already chosen.
                    if (photos.size() > 0) {
                        mediaDialog.setVideoVisibility(8);
                    } else {
                        mediaDialog.setVideoVisibility(0);
                    }
                    mediaDialog.show(getSupportFragmentManager(), "");
                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addPhotoButton.setLayoutParams(params);
            addPhotoButton.setImageResource(R.drawable.icon_add_photo);
        }

        photos.clear();
        if (remotePhotos.size() > 0) {
            photos.addAll(remotePhotos);
        }
        if (!ObjectUtils.isEmpty(selectPhotos)) {
            photos.addAll(selectPhotos);
        }

        //照片最多20张为限制处理
        if (photos.size() < 20) {
            //addPhotoButton代表添加照片或视频的按钮
            if (photoAdapter.getHeaderLayoutCount() == 0) {
                photoAdapter.addHeaderView(addPhotoButton, 0, 0);
            }
        } else if (photos.size() == 20) {
            photoAdapter.removeAllHeaderView();
        }
        photoAdapter.notifyDataSetChanged();

        // With no media the method returns before the type check, so noteType keeps its previous
        // value and nothing is uploaded.
        if (photos.size() == 0) {
            return;
        }

        // The first item decides the note type. Remote videos are typed "video" and remote
        // pictures "image/jpeg". For a video the add button is removed so nothing can be added
        // alongside it.
        if (photos.get(0).type.contains("video")) {
            noteType = NOTE_TYPE_VIDEO;
            recordVideoInfo(photos.get(0));
            photoAdapter.removeAllHeaderView();
        } else {
            noteType = NOTE_TYPE_PICTURE;
        }

        // Only items not yet uploaded go to the uploader, so repeated refreshes do not resend
        // restored or finished files; the type code passed is 2 or 3.
        ArrayList<Photo> needPhotos = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo.isUpLoad() != true) {
                needPhotos.add(photo);
            }
        }
        uploadManager.uploadNotes(needPhotos, Integer.parseInt(noteType));
    }

    /**
     * 刷新界面上部的话题部分
     */
    private void refreshTopicViews() {
        if (ObjectUtils.isEmpty(selectedTopics)) {
            topicRecycler.setVisibility(View.GONE);
            topicIcon.setVisibility(View.VISIBLE);
            topicText.setVisibility(View.VISIBLE);
        } else {
            topicIcon.setVisibility(View.GONE);
            topicText.setVisibility(View.GONE);
            topicRecycler.setVisibility(View.VISIBLE);
        }
        topicAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新界面上方的圈子部分，做界面隐显，数据更新
     */
    private void refreshSocialCircle() {
        if (socialCircle != null) {
            // socialCircles 中只放入这一个圈子
            socialIcon.setVisibility(View.GONE);
            socialText.setVisibility(View.GONE);
            socialRecycler.setVisibility(View.VISIBLE);
            socialCircles.clear();
            socialCircles.add(socialCircle);
            socialCircleAdapter.notifyDataSetChanged();
        } else {
            socialIcon.setVisibility(View.VISIBLE);
            socialText.setVisibility(View.VISIBLE);
            newUserPresenter.loadNewUser();
            socialRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSearchTopicList(BeanSearchTopicList beanSearchTopicList) {
    }


    @Override
    public void showCollectState(NoteDetailsBean noteDetailsBean) {
    }

    @Override
    public void showVideoNote(NoteDetailsBean noteDetailsBean, int imgHeight) {
    }

    @Override
    public void showPicNote(NoteDetailsBean noteDetailsBean) {
    }

    @Override
    public void showShareState(NoteDetailsBean noteDetailsBean) {
    }

    @Override
    public void showNoteDetails(NoteDetailsBean noteDetailsBean) {
        noteDetails = noteDetailsBean;
        this.fillEditData();
    }

    @Override
    public void showNoMoreData() {
    }

    @Override
    public void showEmptyChildren() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showPicNoteWithHeight(NoteDetailsBean noteDetailsBean, int imgHeight) {

    }

    @Override
    protected String getPageName() {
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        trackPageView();
    }

    /**
     * Plain launch; the result is not awaited.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ReleaseNoteActivity.class);
        // 已存在时移到前台
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * Edit launch with the full details bean; it is started for a result so the caller can see
     * RESULT_NOTE_PUBLISHED.
     */
    public static void startEdit(Activity activity, NoteDetailsBean noteDetailsBean) {
        Intent intent = new Intent(activity, ReleaseNoteActivity.class);
        intent.putExtra("noteDetailsBean", noteDetailsBean);
        intent.putExtra("isEdit", true);
        activity.startActivityForResult(intent, REQUEST_EDIT_NOTE);
    }


    /**
     * Edit launch with only an id; initWidget fetches the details, and the caller gets no result
     * back.
     */
    public static void startEditById(Activity activity, String noteId) {
        Intent intent = new Intent(activity, ReleaseNoteActivity.class);
        intent.putExtra("noteId", noteId);
        intent.putExtra("isEdit", true);
        activity.startActivity(intent);
    }

    /**
     * The caller picks the request code; the topic arrives as initialTopic and starts selected.
     */
    public static void startWithTopic(Activity activity, BeanTopicInfo topic, int requestCode) {
        Intent intent = new Intent(activity, ReleaseNoteActivity.class);
        // 已存在时移到前台
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("TOPIC", topic);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The circle arrives as socialCircle and is shown by refreshSocialCircle in initData.
     */
    public static void startWithCircle(Activity activity, SocialCircleBean socialCircle, int requestCode) {
        Intent intent = new Intent(activity, ReleaseNoteActivity.class);
        // 已存在时移到前台
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("SocialCircle", socialCircle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts with a local video file, which addVideoFromPath places in Result.photos along with
     * its upload info.
     */
    public static void startWithVideo(Activity activity, String videoPath, BeanTopicInfo topic) {
        Intent intent = new Intent(activity, ReleaseNoteActivity.class);
        // 已存在时移到前台
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("videoPath", videoPath);
        intent.putExtra("TOPIC", topic);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance, brought forward by FLAG_ACTIVITY_REORDER_TO_FRONT, only refreshes its
        // media from Result.photos. Other extras in the new intent are not read.
        refreshPhotos(Result.photos);
    }

    /**
     * 恢复编辑的图片笔记
     *
     * @param picList
     */
    private void loadRemotePics(List<PicListBean> picList) {
        remotePhotos.clear();
        Photo newPhoto;
        for (PicListBean picInfo : picList) {
            newPhoto = new Photo(
                    picInfo.getPic_filename(), // 文件名（包括后缀名）
                    Uri.parse(""), // 本地uri
                    picInfo.getPic_url(), // 远端url
                    picInfo.getCreate_time(),
                    picInfo.getPic_width(),
                    picInfo.getPic_height(),
                    0,// 原始文件大小
                    0,// 原始文件时长
                    "image/jpeg"
            );
            newPhoto.url = picInfo.getPic_url();
            newPhoto.setFileName(picInfo.getPic_filename());
            newPhoto.setUpLoad(true);
            newPhoto.setLoadingState(1);// 恢复编辑时，所有项都是已上传状态
            remotePhotos.add(newPhoto);
        }
    }

    /**
     * 恢复编辑的视频笔记
     *
     * @param videoInfo
     */
    private void loadRemoteVideo(BeanVideoBaseInfo videoInfo) {
        if (ParagraphTextUtils.isBlank(videoInfo.getVideoUrl())) {
            return;
        }
        String videoUrl = videoInfo.getVideoUrl().trim();
        String videoFileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
        Photo newPhoto = new Photo(
                videoFileName, // 文件名（包括后缀名）
                Uri.parse(""), // 本地uri
                videoUrl, // 远端url
                0,
                videoInfo.getVideoWidth(),
                videoInfo.getVideoHeight(),
                0,// 原始文件大小
                videoInfo.getVideoDuration(),// 原始文件时长
                "video"
        );
        newPhoto.url = videoInfo.getVideoThumbUrl();
        newPhoto.setFileName(videoFileName);
        newPhoto.setUpLoad(true);
        newPhoto.setLoadingState(1);
        Result.photos.add(newPhoto);
        uploadVideoInfo = new UploadVideoInfo();
        uploadVideoInfo.setFileName(videoFileName);
        uploadVideoInfo.setSize(videoInfo.getVideoSize());
        uploadVideoInfo.setWidth(videoInfo.getVideoWidth());
        uploadVideoInfo.setHeight(videoInfo.getVideoHeight());
        uploadVideoInfo.setDuration(videoInfo.getVideoDuration());
    }

    private void restoreSelectedChildren(List<BeanChildInfo> childInfoList) {
        // Matches the note's saved children to the loaded ones by child id and ticks each match,
        // both in selectedChildren and on the item; it does nothing without noteDetails or saved
        // children.
        if (noteDetails == null) {
            return;
        }
        if (!ObjectUtils.isEmpty(noteDetails.getRelChildList())) {
            for (BeanChildInfo relInfo : noteDetails.getRelChildList()) {
                for (BeanChildInfo info : childInfoList) {
                    if (relInfo.getChildId().equals(info.getChildId())) {
                        selectedChildren.add(info);
                        info.setSelected(true);
                    }
                }
            }
            babyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 记录本地视频文件的上传信息
     *
     * @param selectPhoto
     */
    private void recordVideoInfo(Photo selectPhoto) {
        if (ParagraphTextUtils.isBlank(selectPhoto.path)) {
            return;
        }

        if (selectPhoto.getLoadingState() != 1) {
            uploadVideoInfo = new UploadVideoInfo();
            uploadVideoInfo.setSize(FileUtils.getFileSize(selectPhoto.path)); // 获取文件大小
            uploadVideoInfo.setWidth(selectPhoto.width);
            uploadVideoInfo.setHeight(selectPhoto.height);
            uploadVideoInfo.setDuration(selectPhoto.duration);
        }

    }

    private void addVideoFromPath(String videoPath) {
        // A blank path adds nothing. Duration is milliseconds divided by 1000 and rounded down,
        // with a floor of 1, so 12,500 ms gives 12 and 800 ms gives 1.
        if (!ParagraphTextUtils.isBlank(videoPath)) {
            PLMediaFile mediaFile = new PLMediaFile(videoPath);
            long durationMs = mediaFile.getDurationMs() / 1000;
            if (durationMs == 0) {
                durationMs = 1;
            }

            Photo photo = new Photo(
                    videoPath,
                    UriUtils.getUriByPath(this, videoPath),
                    videoPath,
                    0,
                    mediaFile.getVideoWidth(),
                    mediaFile.getVideoHeight(),
                    FileUtils.getFileSize(videoPath), // 文件大小
                    durationMs,
                    "video"
            );
            Result.photos.add(photo);
            uploadVideoInfo = new UploadVideoInfo();
            uploadVideoInfo.setFileName(videoPath);
            uploadVideoInfo.setSize(FileUtils.getFileSize(videoPath)); // 获取文件大小
            uploadVideoInfo.setWidth(mediaFile.getVideoWidth());
            uploadVideoInfo.setHeight(mediaFile.getVideoHeight());
            uploadVideoInfo.setDuration(durationMs);
        }
    }

    /**
     * 编辑笔记时，用笔记详情恢复圈子、图片/视频、内容、@用户、话题和宝宝的选中状态
     */
    private void fillEditData() {
        if (noteDetails == null) {
            return;
        }
        socialCircle = noteDetails.getCircleInfo();
        if (socialCircle != null) {
            socialAddButton.setVisibility(View.GONE);
            socialAddLayout.setEnabled(false);

            socialCircleAdapter.setDeletable(isEdit);
        } else {
            newUserPresenter.loadNewUser();
        }
        refreshSocialCircle();
        NoteBaseInfoBean baseInfoBean = noteDetails.getNoteBaseInfo();
        // The case values match the note type constants: 2 is video and 3 is picture. A video goes
        // through Result.photos. Pictures are kept in remotePhotos, so refreshPhotos gets null to show only
        // them. Any other type restores no media.
        switch (baseInfoBean.getNoteType()) {
            case 2:
                loadRemoteVideo(noteDetails.getVideoInfo());
                refreshPhotos(Result.photos);
                break;
            case 3:
                loadRemotePics(noteDetails.getPicList());
                refreshPhotos(null);
                break;
        }

        contentEdit.setText(baseInfoBean.getNoteContent());
        // 恢复 atSpan
        for (MentionedUsersBean atUser : noteDetails.getMentionedUsers()) {
            String text = "@" + atUser.getUserNick().trim();
            // Only the first occurrence of "@nick" in the text gets a span. For example, in "hi
            // @Ann", "@Ann" starts at 3 and the span ends at 3 + 4 = 7; a name not found is
            // skipped.
            int startPos = baseInfoBean.getNoteContent().indexOf(text);
            if (-1 != startPos) {
                contentEdit.addMentionSpan(atUser.getUserNick(), startPos, startPos + text.length(), atUser.getUserId());
            }
        }

        if (!ObjectUtils.isEmpty(noteDetails.getTopicList())) {
            for (BeanTopicInfo topicInfo : noteDetails.getTopicList()) {
                // Entries flagged as circles (isCircle 1) are left out, since the circle is shown
                // in its own row.
                if (topicInfo.getIsCircle() != 1) {
                    selectedTopics.add(topicInfo);
                }
            }
        }
        refreshTopicViews();

        // Children are only restored here if showChildren already filled the adapter; otherwise
        // showChildren does it when the list arrives.
        if (!ObjectUtils.isEmpty(babyAdapter.getData())) {
            restoreSelectedChildren(babyAdapter.getData());
        }
    }

    /**
     * Target file for camera captures on versions other than API 29; onActivityResult requires it
     * to exist as a file there.
     */
    File cameraFile = null;

    /**
     * 转码拍摄的视频，完成后加入已选列表并刷新
     *
     * @param videoPhoto
     */
    private void processVideo(final Photo videoPhoto) {
        UploadProgressDialog uploadProgressDialog = new UploadProgressDialog(ReleaseNoteActivity.this);
        uploadProgressDialog.show();
        Photo[] videos = {videoPhoto};
        String fileName = Constants.VIDEO_DIR + "JZBJ_VID_" + DateUtils.currentTimeMillis() + ".mp4";
        MiscUtils.transcodeVideo(
                ReleaseNoteActivity.this,
                videos[0].path,
                fileName,
                new PLVideoSaveListener() {

                    @Override
                    public void onSaveVideoFailed(int errorCode) {
                        // Listener callbacks are not assumed to be on the main thread, so list and
                        // dialog changes are posted to the content view.
                        postToContentView(() -> {
                            if (ObjectUtils.isNotEmpty(videos)) {
                                Result.addPhoto(videos[0]);
                                EventBus.getDefault().post(videos[0]);
                                refreshPhotos(Result.photos);
                            }
                            uploadProgressDialog.dismiss();
                            ToastUtils.showUploadError(errorCode);
                        });
                    }

                    @Override
                    public void onSaveVideoCanceled() {
                    }

                    @Override
                    public void onProgressUpdate(float percent) {
                        // The fraction is scaled by 100 and truncated, so 0.425 shows as 42.
                        postToContentView(() -> uploadProgressDialog.setProgress((int) (100 * percent)));
                    }

                    @Override
                    public void onSaveVideoSuccess(String s) {
                        PLMediaFile mediaFile = new PLMediaFile(fileName);
                        long fileDuration = mediaFile.getDurationMs() / 1000;
                        if (fileDuration == 0) {
                            fileDuration = 1;
                        }
                        videos[0] = new Photo(
                                fileName,
                                UriUtils.getUriByPath(ReleaseNoteActivity.this, fileName),
                                fileName,
                                0,
                                mediaFile.getVideoWidth(),
                                mediaFile.getVideoHeight(),
                                FileUtils.getFileSize(fileName), // 文件大小
                                fileDuration,
                                "video"
                        );
                        postToContentView(() -> {
                            if (ObjectUtils.isNotEmpty(videos[0])) {
                                Result.addPhoto(videos[0]);
                                EventBus.getDefault().post(videos[0]);
                                refreshPhotos(Result.photos);
                            }
                            uploadProgressDialog.dismiss();
                        });
                    }
                });
    }

    /**
     * Uri returned when starting a capture; onActivityResult reads it on API 29 to build the
     * captured Photo.
     */
    private Uri cameraUri = null;
}
