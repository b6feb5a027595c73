/*
 * Displays one note loaded by id, with three content layouts (a vertical image list, a paged image
 * banner or a video player) built into a header view above a list of recommended notes. The
 * intent's note id goes to the detail presenter, and results come back through this activity's
 * view callbacks. onNoteLoaded stores the bean and fills the body, topics, children, time, author
 * and bottom bar, while showPicNote, showPicNoteWithHeight or showVideoNote picks the content
 * layout. Separate presenters handle follow, collect, delete, like and comment sending, and each
 * result updates the shared noteDetails and noteBaseInfo fields and the bottom layout. Many
 * actions read noteBaseInfo, so they assume a note has already been loaded.
 */
package com.obdetix.jiazhangbiji.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.NoteDetailPicAdapter;
import com.obdetix.jiazhangbiji.adapter.notedetail.NoteRecommendAdapter;
import com.obdetix.jiazhangbiji.adapter.SpaceItemDecoration;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.AuthorInfoBean;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.BeanVideoBaseInfo;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.CommentSendBean;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.bean.MineRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.NoteBaseInfoBean;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.bean.PicListBean;
import com.obdetix.jiazhangbiji.contract.CommentView;
import com.obdetix.jiazhangbiji.contract.LikeListener;
import com.obdetix.jiazhangbiji.contract.LoadStateView;
import com.obdetix.jiazhangbiji.contract.NoteActionView;
import com.obdetix.jiazhangbiji.contract.NoteDetailView;
import com.obdetix.jiazhangbiji.contract.RecommendView;
import com.obdetix.jiazhangbiji.fragment.CommentFragment;
import com.obdetix.jiazhangbiji.presenter.CollectPresenter;
import com.obdetix.jiazhangbiji.presenter.FollowPresenter;
import com.obdetix.jiazhangbiji.presenter.LikePresenter;
import com.obdetix.jiazhangbiji.presenter.NoteDeletePresenter;
import com.obdetix.jiazhangbiji.presenter.NoteDetailPresenter;
import com.obdetix.jiazhangbiji.presenter.NoteDetailPresenterImpl;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.LoginUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.video.view.NoteJzvdStd;
import com.obdetix.jiazhangbiji.view.ChildrenTextView;
import com.obdetix.jiazhangbiji.view.CommentBottomLayout;
import com.obdetix.jiazhangbiji.view.CusConvenientBanner;
import com.obdetix.jiazhangbiji.view.FollowBtnView;
import com.obdetix.jiazhangbiji.view.NullView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.dialog.CommentInputDialog;
import com.obdetix.jiazhangbiji.view.dialog.ReportDialog;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The overridden hooks depend on one another: initViews uses the layout manager, adapter and
 * decoration created in initData, and the listeners in bindListeners use the views found in
 * initViews.
 */
public class NoteDetailsActivity extends BaseActivity implements NoteDetailView, LoadStateView, CommentView, NoteActionView, RecommendView {

    /**
     * Inflated separately in initHeaderView and added as the adapter header, so every header child
     * is looked up on this view rather than on the activity.
     */
    private View headerView;
    private TextView headerTv;
    private TextView recommendTv;
    private TagFlowLayout topicLayout;
    private TagFlowLayout childrenLayout;
    private TextView timeTv;
    private View lineView;
    private LinearLayout contentLayout;
    private RelativeLayout contentType3Layout;
    private CusConvenientBanner banner;
    /**
     * Replaced by the bean's list in showPicNoteWithHeight; the page counter reads its size.
     */
    private List<PicListBean> picList = new ArrayList<>();
    /**
     * Filled in banner order from picList and passed to the picture viewer together with the
     * tapped banner position.
     */
    private List<String> picUrls = new ArrayList<>();
    private TextView countTv;

    private LinearLayout contentType1Layout;
    private TextView type1TitleTv;
    private RecyclerView type1Rlv;

    private RelativeLayout contentType2Layout;
    /**
     * The header's player; showVideoNote sizes it to the image height and starts it.
     */
    private NoteJzvdStd videoView;
    /**
     * Overlay shown when playback completes and hidden again by the replay button; it also holds
     * the first recommended note's card.
     */
    private RelativeLayout videoCompleteLayout;
    private LinearLayout videoFunLayout;
    private ImageView replayBtn;
    private ImageView shareBtn;
    private TextView recommendTitleTv;
    private TextView recommendAuthorTv;
    private RoundedImageView recommendIv;
    private RoundedImageView recommendAuthorIv;

    private RecyclerView noteRecyclerView;
    private LinearLayoutManager layoutManager;
    private NoteRecommendAdapter recommendAdapter;
    private SpaceItemDecoration spaceDecoration;
    private ImageView backBtn;

    private RelativeLayout avatarLayout;
    private RoundedImageView avatarIv;
    private TextView nickTv;
    private ChildrenTextView childNameOne;
    private ChildrenTextView childNameTwo;
    private ImageView darenIv;
    private FollowBtnView followBtn;
    private ImageView moreBtn;
    private LinearLayout starDarenGroup;
    private TextView starDarenTv;
    private ImageView starDarenIv;
    private TextView descTv;

    private CommentBottomLayout bottomLayout;
    private LinearLayout errorView;

    /**
     * Id from the launching intent; used for detail requests, likes, comments and the comment
     * fragment.
     */
    private String noteId;
    private NoteDetailPresenterImpl detailPresenter;
    private NoteDetailPresenter notePresenter;
    private FollowPresenter followPresenter;
    private CollectPresenter collectPresenter;
    private NoteDeletePresenter deletePresenter;
    private LikePresenter likePresenter;
    private CommentFragment commentFragment;

    /**
     * Last loaded detail; the follow click and the more menu read it, so they need a completed
     * load.
     */
    private NoteDetailsBean noteDetails;
    /**
     * Set in bindNoteDetail; like, collect, comment count, share, report and delete all read or
     * change it in place.
     */
    private NoteBaseInfoBean noteBaseInfo;
    /**
     * Comments shown in the bottom layout; replaced on every load and appended locally after a
     * successful send.
     */
    private List<CommentBean> comments;
    private AuthorInfoBean authorInfo;
    /**
     * Created on the first edit click and reused afterwards; showComment dismisses it.
     */
    private CommentInputDialog commentDialog;
    /**
     * 是否需要打开评论弹窗
     */
    private int openComment;

    /**
     * 打开页面
     */
    public static void start(Activity activity, View view, String noteId) {
        // A second tap on the same view within 700 ms is ignored, so one tap cannot open two
        // detail pages.
        if (ClickUtils.isFastClick(view, 700L)) {
            return;
        }
        Intent intent = new Intent(activity, NoteDetailsActivity.class);
        // initData reads this extra back under the same key.
        intent.putExtra("noteId", noteId);
        activity.startActivity(intent);
    }

    /**
     * 打开页面并打开评论弹窗
     */
    public static void startWithComment(Activity activity, View view, String noteId, int openComment) {
        if (ClickUtils.isFastClick(view, 700L)) {
            return;
        }
        Intent intent = new Intent(activity, NoteDetailsActivity.class);
        intent.putExtra("noteId", noteId);
        // Stored as openComment: value 1 opens the comment sheet once the note is bound, while any
        // other value or a missing extra (read as 0) does not.
        intent.putExtra("open_com", openComment);
        activity.startActivity(intent);
    }


    @Override
    protected void loadData() {
        // Delegates to requestDetail, which asks the detail presenter created in initData for this
        // note.
        requestDetail();
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_details;
    }

    @Override
    protected void initData() {
        noteId = getIntent().getStringExtra("noteId");
        openComment = getIntent().getIntExtra("open_com", 0);

        // Each presenter gets this activity and is attached so its results arrive through the
        // matching view interface; onDestroy detaches them again.
        notePresenter = new NoteDetailPresenter(this);
        notePresenter.attachView(this);

        detailPresenter = new NoteDetailPresenterImpl(this);
        detailPresenter.attachView(this);

        followPresenter = new FollowPresenter(this);
        followPresenter.attachView(this);

        collectPresenter = new CollectPresenter(this);
        collectPresenter.attachView(this);

        deletePresenter = new NoteDeletePresenter(this);
        deletePresenter.attachView(this);

        // The layout manager, adapter and decoration are built here but only wired to the
        // RecyclerView in initViews, so this method has to run first.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recommendAdapter = new NoteRecommendAdapter(this);

        // 15 dp converted to pixels is the spacing given to the recommended note items.
        spaceDecoration = new SpaceItemDecoration(DisplayUtils.dpToPx(15.0F));

        likePresenter = new LikePresenter(this);
        // Like results are reconciled against noteBaseInfo, which bindNoteDetail must already have
        // set.
        likePresenter.setLikeListener(new LikeListener() {
            @Override
            public void onCancelLikeFail() {
                ToastUtils.showText("取消点赞失败");
                // A failed unlike restores the liked icon with the unchanged stored count.
                bottomLayout.setLikeState(1, noteBaseInfo.getLikeCount());
            }

            @Override
            public void onLikeFail() {
                ToastUtils.showText("点赞失败");
                // A failed like restores the unliked icon; the count is clamped so a negative
                // stored value shows as 0.
                bottomLayout.setLikeState(0, Math.max(noteBaseInfo.getLikeCount(), 0));
            }

            @Override
            public void onCancelLikeSuccess() {
                // Success toggles relative to the stored state rather than the request that was
                // sent: liked 1 with count 5 becomes 0 with 4, liked 0 with count 5 becomes 1 with
                // 6, and an unlike never drops the count below 0.
                if (noteBaseInfo.isLiked() == 1) {
                    updateLikeState(0, Math.max(noteBaseInfo.getLikeCount() - 1, 0));
                } else {
                    updateLikeState(1, noteBaseInfo.getLikeCount() + 1);
                }
            }

            @Override
            public void onLikeSuccess() {
                // Same toggle as the cancel case, so either success callback flips the stored
                // state exactly once.
                if (noteBaseInfo.isLiked() == 1) {
                    updateLikeState(0, Math.max(noteBaseInfo.getLikeCount() - 1, 0));
                } else {
                    updateLikeState(1, noteBaseInfo.getLikeCount() + 1);
                }
            }
        });

    }

    @Override
    protected void requestDetail() {
        // Re-requests the same note id; the answer comes back through this activity's view
        // callbacks.
        detailPresenter.getNoteDetail(noteId);
    }

    @Override
    protected void initViews() {
        // The header must exist before recommendAdapter.addHeaderView below.
        initHeaderView();
        backBtn = findViewById(R.id.btn_black);
        avatarLayout = findViewById(R.id.rl_avatar);
        avatarIv = findViewById(R.id.riv_avatar);
        darenIv = findViewById(R.id.iv_daren_r);
        nickTv = findViewById(R.id.tv_center_nick_name);
        childNameOne = findViewById(R.id.tv_child_name_one);
        childNameTwo = findViewById(R.id.tv_child_name_two);
        followBtn = findViewById(R.id.follow_btn);
        moreBtn = findViewById(R.id.iv_more);
        bottomLayout = findViewById(R.id.note_details_bottom);

        noteRecyclerView = findViewById(R.id.note_details_rlv);
        // Wires the objects created in initData; the header is added only after the adapter has
        // been set.
        noteRecyclerView.setLayoutManager(layoutManager);
        noteRecyclerView.addItemDecoration(spaceDecoration);
        noteRecyclerView.setAdapter(recommendAdapter);
        recommendAdapter.addHeaderView(headerView);

        errorView = findViewById(R.id.error_view);

        starDarenGroup = findViewById(R.id.group_star_daren);
        starDarenTv = findViewById(R.id.tv_star_daren);
        starDarenIv = findViewById(R.id.iv_star_daren);
        descTv = findViewById(R.id.tv_des);
    }

    private void initHeaderView() {
        // Inflated without a parent; the recommend adapter attaches it as the list header.
        headerView = View.inflate(this, R.layout.item_note_details_header, null);
        headerTv = headerView.findViewById(R.id.item_note_details_header_tv);
        recommendTv = headerView.findViewById(R.id.item_note_details_recommend_tv);
        topicLayout = headerView.findViewById(R.id.topic_anl);
        childrenLayout = headerView.findViewById(R.id.item_note_details_children);
        timeTv = headerView.findViewById(R.id.item_note_details_time);
        lineView = headerView.findViewById(R.id.line_view);

        // 图文
        contentLayout = headerView.findViewById(R.id.item_note_details_content);
        contentType3Layout = headerView.findViewById(R.id.item_note_details_content_type3);
        banner = headerView.findViewById(R.id.item_note_details_banner);
        countTv = headerView.findViewById(R.id.item_note_details_count);
        // Keeps the page counter in sync with the visible banner page.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(final int position) {
                // Posted to the counter's queue; position is zero-based, so page 0 of 4 images
                // shows "1/4".
                countTv.post(() -> countTv.setText(position + 1 + "/" + picList.size()));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens the picture viewer at the tapped index using picUrls; the banner is then set to
        // turn every 2000 ms.
        banner.setOnItemClickListener(position -> {
            PictureViewActivity.start(context, new View(this), picUrls, position);
        }).startTurning(2000);
        // 纯图
        contentType1Layout = headerView.findViewById(R.id.item_note_details_content_type1);
        type1TitleTv = headerView.findViewById(R.id.item_note_details_type1_title);
        type1Rlv = headerView.findViewById(R.id.item_note_details_type1_rlv);
        // Vertical list for the plain image layout; its adapter is created on every call of
        // showPicNote.
        type1Rlv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 视频
        contentType2Layout = headerView.findViewById(R.id.item_note_details_content_type2);
        videoView = headerView.findViewById(R.id.jz_video);
        videoView.u = false;
        // 播放结束后显示完成层
        videoView.setCompletion(() -> {
            // Completion reveals the overlay with replay, share and recommendation;
            // videoCompleteLayout is assigned a few lines below, which works because this callback
            // only runs once playback ends.
            videoCompleteLayout.setVisibility(View.VISIBLE);
            videoView.u = true;
        });


        videoCompleteLayout = headerView.findViewById(R.id.note_video_complete_rl);
        videoFunLayout = headerView.findViewById(R.id.note_video_fun_ll);
        replayBtn = headerView.findViewById(R.id.note_video_fun_replay);
        shareBtn = headerView.findViewById(R.id.note_video_fun_share);

        replayBtn.setOnClickListener(view -> {
            // Replay hides the overlay and starts the source set in showVideoNote again.
            videoView.u = false;
            videoCompleteLayout.setVisibility(View.GONE);
            videoView.startVideo();
        });
    }

    @Override
    protected void bindListeners() {
        // Ignored until bindAuthor has stored the author.
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authorInfo == null) {
                    return;
                }
                PersonalCenterActivity.start(NoteDetailsActivity.this, v, authorInfo.getUserId());
            }
        });
        followBtn.setOnClickListener(v -> {
            // Nothing happens unless the login check passes and the author is known.
            if (!LoginUtils.checkLogin(this)) {
                return;
            }
            if (authorInfo == null) {
                return;
            }
            // Relation status 1 or 3 sends 0 to unfollow; any other status sends 1 to follow. The
            // new status arrives in onFollowResult.
            if (noteDetails.getRelStatus() == 1 || noteDetails.getRelStatus() == 3) {
                // 取消关注
                followPresenter.changeFollowState(authorInfo.getUserId(), 0);
            } else {
                // 添加关注
                followPresenter.changeFollowState(authorInfo.getUserId(), 1);
            }
        });
        bottomLayout.setCommentClickListener(new CommentBottomLayout.CommentClickListener() {
            @Override
            public void onEditClick(View v) {
                if (commentDialog == null) {
                    commentDialog = new CommentInputDialog(NoteDetailsActivity.this, notePresenter);
                }
                // Builds a note-level comment: object id and type id are both the note id, reply
                // and parent ids are "0" and the type is "note".
                CommentSendBean bean = new CommentSendBean();
                bean.setObjectId(noteId);
                bean.setObjectTypeId(noteId);
                bean.setReplyId("0");
                bean.setfId("0");
                bean.setType("note");
                commentDialog.showDialog(bean);
            }

            @Override
            public void onShareClick(View v) {
                // The share button opens the same menu as the more button.
                showMoreMenu();
            }

            @Override
            public void onPraiseClick(View v) {
                if (LoginUtils.checkLogin(NoteDetailsActivity.this)) {
                    if (noteBaseInfo == null) {
                        // Before the note loads there is no like state, so the tap is ignored.
                        return;
                    }
                    // Sends 1 to like when the stored flag is 0, otherwise 0 to unlike; the UI
                    // changes only when the listener hears back.
                    likePresenter.like(noteId, noteBaseInfo.isLiked() == 0 ? 1 : 0);
                }
            }

            @Override
            public void onClick(View v) {
                // Tapping the bottom layout itself opens the full comment sheet.
                showCommentDialog();
            }
        });

        backBtn.setOnClickListener(v -> finish());
        moreBtn.setOnClickListener(v -> showMoreMenu());

        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens another instance of this activity for the tapped recommendation's id.
            NoteDetailsActivity.start(this, view, ((NoteRecommendBean) adapter.getData().get(position)).getId());
        });
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void showContent() {
        // Passes errorView and the base class's error view to showStateView.
        showStateView(errorView, getErrorView());
    }

    @Override
    public void showEmpty() {
        NullView nullView = getNullView();
        // Switches the null view to its not-found text before putting it into errorView.
        nullView.setNotFoundText();
        showStateView(errorView, nullView);
    }

    @Override
    public void onNoteLoaded(NoteDetailsBean bean) {
        // Clears any empty or error view first, even when bean is null.
        errorView.removeAllViews();
        if (bean == null) {
            return;
        }
        noteDetails = bean;

        // 推荐笔记
        List<NoteRecommendBean> noteReList = noteDetails.getNoteRecommend();
        // Gives the decoration the recommendation count, 0 when the list is null, before the
        // adapter receives new data.
        spaceDecoration.setCount(noteReList != null ? noteReList.size() : 0);
        // bindNoteDetail assigns noteBaseInfo, so it must run before any callback that uses that
        // field.
        bindNoteDetail(noteDetails);

        bindAuthor(noteDetails);
        // Replaces the list content below the header with the recommendations.
        recommendAdapter.setNewInstance(noteReList);

        if (ObjectUtils.isEmpty(noteReList)) {
            // The recommend label is shown only when there is at least one recommendation.
            recommendTv.setVisibility(View.GONE);
        } else {
            recommendTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPicNote(NoteDetailsBean noteDetailsBean) {
        // Plain image layout: the body text is hidden and the note title sits above a vertical
        // image list.
        contentType1Layout.setVisibility(View.VISIBLE);
        contentType2Layout.setVisibility(View.GONE);
        contentType3Layout.setVisibility(View.GONE);
        headerTv.setVisibility(View.GONE);
        // A new adapter on each call, so a reload shows only the latest image list.
        BaseQuickAdapter<PicListBean, BaseViewHolder> adapter = new NoteDetailPicAdapter(this);
        type1Rlv.setAdapter(adapter);
        adapter.setNewInstance(noteDetailsBean.getPicList());
        type1TitleTv.setText(noteDetailsBean.getNoteBaseInfo().getTitle());
    }

    @Override
    public void showPicNoteWithHeight(NoteDetailsBean noteDetailsBean, int imgHeight) {
        contentType1Layout.setVisibility(View.GONE);
        contentType2Layout.setVisibility(View.GONE);
        contentType3Layout.setVisibility(View.VISIBLE);
        // Banner layout: the body text stays visible and the banner height is fixed to imgHeight
        // at full width.
        headerTv.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.height = imgHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        banner.setLayoutParams(layoutParams);

        picList = noteDetailsBean.getPicList();
        // Each page gets a holder made with the same height, so every image loads at imgHeight.
        banner.setPages(() -> new NoteBannerHolder(imgHeight), picList);

        if (picList.size() > 0) {
            // Appends each image URL in banner order for the picture viewer opened by a banner
            // tap.
            for (int i = 0; i < picList.size(); i++) {
                picUrls.add(picList.get(i).getPic_url());
            }
        }
    }

    @Override
    public void showVideoNote(NoteDetailsBean noteDetailsBean, int imgHeight) {

        // Player and completion overlay get the same height at full width, so the overlay matches
        // the player's size.
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.height = imgHeight;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = videoCompleteLayout.getLayoutParams();
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = imgHeight;
        videoCompleteLayout.setLayoutParams(layoutParams2);

        // The first recommended note fills the card inside the completion overlay; its views are
        // looked up here rather than in initHeaderView, and a tap on its image opens that note.
        if (!ObjectUtils.isEmpty(noteDetailsBean.getNoteRecommend())) {
            final NoteRecommendBean recommendBean = noteDetailsBean.getNoteRecommend().get(0);
            recommendIv = headerView.findViewById(R.id.item_note_details_iv);
            recommendTitleTv = headerView.findViewById(R.id.item_note_details_title);
            recommendAuthorIv = headerView.findViewById(R.id.item_note_details_author_iv);
            recommendAuthorTv = headerView.findViewById(R.id.item_note_details_author);
            GlideImageUtils.loadThumbnailImage(NoteDetailsActivity.this, recommendBean.getVideoThumbUrl(), recommendIv, 10, 70);
            GlideImageUtils.loadThumbnailUserHead(NoteDetailsActivity.this, recommendBean.getUserHeadImg(), recommendAuthorIv, 20);
            recommendTitleTv.setText(recommendBean.getTitle());
            recommendAuthorTv.setText(recommendBean.getUserNick());
            recommendIv.setOnClickListener(view -> {
                NoteDetailsActivity.start(NoteDetailsActivity.this, view, recommendBean.getId());
            });
        }

        contentType1Layout.setVisibility(View.GONE);
        contentType2Layout.setVisibility(View.VISIBLE);
        contentType3Layout.setVisibility(View.GONE);
        headerTv.setVisibility(View.VISIBLE);

        // getVideoInfo is dereferenced right away, so a video note must carry video info; the
        // thumbnail is set on the player before playback starts.
        BeanVideoBaseInfo videoBaseInfo = noteDetailsBean.getVideoInfo();

        // 图片
        GlideImageUtils.loadImage(NoteDetailsActivity.this, videoBaseInfo.getVideoThumbUrl(), videoView.thumbImageView);
        // 视频
        videoView.setUp(videoBaseInfo.getVideoUrl());
        // Playback starts as soon as the note is bound.
        videoView.startVideo();

        videoView.O0();
    }

    @Override
    public void showComment(CommentBean bean) {
        // Counts the new comment locally without reloading: a count of 3 becomes 4 and the bottom
        // bar shows 4.
        noteBaseInfo.setCommentCount(noteBaseInfo.getCommentCount() + 1);
        bottomLayout.setCommentCount(noteBaseInfo.getCommentCount());
        // A null list from the load is replaced by an empty one before appending.
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.add(bean);
        bindComments(comments);
        ToastUtils.showText("评论发布成功");
        // Relies on commentDialog, which the edit click that sent this comment created.
        commentDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress returns true the press has been consumed by the player and the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy runs first; the players are then released and every attached presenter
        // is detached and dropped.
        super.onDestroy();
        //销毁播放
        Jzvd.releaseAllVideos();
        if (detailPresenter != null) {
            detailPresenter.detachView();
            detailPresenter = null;
        }

        if (notePresenter != null) {
            notePresenter.detachView();
            notePresenter = null;
        }

        if (followPresenter != null) {
            followPresenter.detachView();
            followPresenter = null;
        }

        if (collectPresenter != null) {
            collectPresenter.detachView();
            collectPresenter = null;
        }

        if (deletePresenter != null) {
            deletePresenter.detachView();
            deletePresenter = null;
        }

        // Dismisses a still visible comment input dialog before dropping the reference.
        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
            commentDialog = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the bottom layout and the player together with the activity; onResume resumes
        // both.
        bottomLayout.pause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bottomLayout.resume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onCollectSuccess() {
        // Updates the stored flag so the next menu shows the new state and the next collect tap
        // sends the opposite request.
        noteBaseInfo.setCollected(1);
        ToastUtils.showToast(R.string.collect_succeed);
        // Posts a refresh event through EventBus with the current user id, true and type 2 for
        // collect changes; deletion posts type 1.
        EventBus.getDefault().post(new MineRefreshEventBus(LoginUtils.getUserId(), true, 2));
    }

    @Override
    public void onCollectFail() {
        ToastUtils.showToast(R.string.collect_fail);
    }

    @Override
    public void onCancelCollectSuccess() {
        noteBaseInfo.setCollected(0);

        ToastUtils.showToast(R.string.cancel_collect_succeed);
        EventBus.getDefault().post(new MineRefreshEventBus(LoginUtils.getUserId(), true, 2));
    }

    @Override
    public void onCancelCollectFail() {
        ToastUtils.showToast(R.string.cancel_collect_fail);
    }

    @Override
    public void onFollowResult(CommonParameterBean bean) {
        // Stores the status returned in the result so the next follow tap decides from it, then
        // redraws the button.
        noteDetails.setRelStatus(bean.getStatus());
        followBtn.setFollowState(noteDetails.getRelStatus());

    }

    @Override
    public void onDeleteResult(int status) {
        // Only status 1 counts as deleted: a refresh event is posted and the page closes; any
        // other value shows the failure toast.
        if (status == 1) {
            EventBus.getDefault().post(new MineRefreshEventBus(LoginUtils.getUserId(), true, 1));
            ToastUtils.showText("删除成功！");
            finish();
        } else {
            ToastUtils.showText("删除失败！");
        }
    }

    /**
     * Writes the new state into noteBaseInfo first, so the next tap and the next toggle read it,
     * then updates the bottom bar.
     */
    private void updateLikeState(int isLiked, int likeCount) {
        noteBaseInfo.setLiked(isLiked);
        noteBaseInfo.setLikeCount(likeCount);
        bottomLayout.setLikeState(isLiked, likeCount);
    }

    private void showMoreMenu() {
        // A new popup is built on every open, given the author's user id and mode 1, and primed
        // with the current collect flag.
        final OperationPopupWindow popupWindow = OperationPopupWindow.newInstance(this);
        popupWindow.showWithMode(this, noteDetails.getAuthorInfo().getUserId(), 1);
        popupWindow.setCollectionState(noteBaseInfo.isCollected());
        popupWindow.setOperationListener(new OperationPopupWindow.OperationListener() {

            @Override
            public void onWeChatShare() {
                // Shares the note by its id with type "note"; the moments share below does the
                // same.
                popupWindow.shareToWeChat(NoteDetailsActivity.this, "note", noteBaseInfo.getId());
            }

            @Override
            public void onReport() {
                final ReportDialog reportDialog = new ReportDialog(NoteDetailsActivity.this);
                reportDialog.show();
                reportDialog.setListener(new ReportDialog.ReportListener() {
                    @Override
                    public void onClick(int type) {
                        // Opens the report page with the chosen type, 1 and the note id, then
                        // closes the dialog.
                        ReportActivity.start(NoteDetailsActivity.this, type, 1, noteBaseInfo.getId());
                        reportDialog.dismiss();
                    }
                });
            }

            @Override
            public void onMomentsShare() {
                popupWindow.shareToWeChatMoments(NoteDetailsActivity.this, "note", noteBaseInfo.getId());
            }

            @Override
            public void onDeleteClick() {
                // Deletion is requested only after the user confirms; the result returns through
                // onDeleteResult.
                DialogUtils.showCommonDialog(context, null, "取消", "删除", "确认删除这条笔记吗？", "", new DialogListener() {
                    @Override
                    public void onPositive() {
                        deletePresenter.deleteNote(noteBaseInfo.getId());
                    }

                    @Override
                    public void onNegative() {

                    }
                });
            }

            @Override
            public void onCollect() {
                // Collect flag 0 sends 1 to collect, otherwise 0 to cancel; the result comes back
                // through the collect callbacks.
                if (noteBaseInfo.isCollected() == 0) {
                    collectPresenter.loadCollectPage(noteDetails.getNoteBaseInfo().getId(), 1, 1);
                } else {
                    collectPresenter.loadCollectPage(noteDetails.getNoteBaseInfo().getId(), 1, 0);
                }
            }

            @Override
            public void onBlock() {
            }
        });
    }

    private void bindNoteDetail(NoteDetailsBean noteDetails) {
        // 正文
        noteBaseInfo = noteDetails.getNoteBaseInfo();
        // noteBaseInfo is assigned just above from the bean; the body text goes into headerTv,
        // which the plain image layout hides.
        headerTv.setText(noteBaseInfo.getNoteContent());

        // 话题
        topicLayout.setAdapter(new TagAdapter<BeanTopicInfo>(noteDetails.getTopicList()) {
            @Override
            public View getView(FlowLayout parent, int position, BeanTopicInfo bean) {
                View tagBottomLayout;
                // Each topic becomes a tag with its title and icon; inflating with the flow layout
                // as parent and attach false keeps its layout params, and if the service is
                // missing View.inflate without a parent is used instead.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    tagBottomLayout = inflater.inflate(R.layout.item_template_bottom_topic_item, topicLayout, false);
                } else {
                    tagBottomLayout = View.inflate(context, R.layout.item_template_bottom_topic_item, null);
                }
                TextView tvItemTopic = tagBottomLayout.findViewById(R.id.tv_item_topic);
                tvItemTopic.setText(bean.getTitle());
                ImageView rivTopicIcon = tagBottomLayout.findViewById(R.id.riv_topic_icon);
                GlideImageUtils.loadThumbnailImageWithOptions(context, bean.getIconUrl(), rivTopicIcon, 21, R.drawable.icon_topic_feed);
                // The tag click listener is set on the whole layout each time a tag is built, so
                // the last one wins; it looks up the topic by clicked position, opens its page and
                // consumes the click.
                topicLayout.setOnTagClickListener((view, position1, parent1) -> {
                    // A second click within 500 ms is consumed without opening anything.
                    if (ClickUtils.isFastClick(tagBottomLayout, 500L)) {
                        return true;
                    }

                    TopicPolymerizationActivity.start(context, view, noteDetails.getTopicList().get(position1).getId());

                    return true;
                });

                return tagBottomLayout;
            }
        });

        childrenLayout.setAdapter(new TagAdapter<BeanChildInfo>(noteDetails.getRelChildList()) {
            @SuppressLint("SetTextI18n")
            @Override
            public View getView(FlowLayout parent, int position, BeanChildInfo bean) {
                TextView tagBottomLayout;
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    tagBottomLayout = (TextView) inflater.inflate(R.layout.item_children_note_details, childrenLayout, false);
                } else {
                    tagBottomLayout = (TextView) View.inflate(context, R.layout.item_children_note_details, null);
                }
                // Each child tag shows the nickname and the age text joined by a middle dot.
                tagBottomLayout.setText(bean.getChildNick() + "·" + bean.getShowAge());
                return tagBottomLayout;
            }
        });

        // 时间
        timeTv.setText(DateUtils.formatDateSeconds(Long.valueOf(noteBaseInfo.getCreateTime())));

        // 底部
        bottomLayout.setCommentCount(noteBaseInfo.getCommentCount());
        // The bottom bar starts from the loaded comment, like and share values; later changes go
        // through updateLikeState and showComment.
        bottomLayout.setLikeState(noteBaseInfo.isLiked(), noteBaseInfo.getLikeCount());
        bottomLayout.setShareCount(noteBaseInfo.getShareCount());

        // Comments come from the detail bean on every load, replacing any that were appended
        // locally.
        comments = noteDetails.getNoteComments();
        bindComments(comments);

        // openComment is kept, so the sheet opens after every bind that runs while it is 1.
        if (openComment == 1) {
            showCommentDialog();
        }
    }

    private void showCommentDialog() {
        // Created once with the note id as object and type id, "note" and the author id, then
        // shown again on later taps.
        if (commentFragment == null) {
            commentFragment = CommentFragment.newInstance(noteId, noteId, "note", noteBaseInfo.getAuthorId());
        }
        commentFragment.show(getSupportFragmentManager(), "CommentFragment");
    }

    private void bindAuthor(NoteDetailsBean noteDetails) {
        // Dereferenced below, so the loaded detail must carry author info.
        authorInfo = noteDetails.getAuthorInfo();

        // 头像 昵称
        GlideImageUtils.loadThumbnailUserHead(this, authorInfo.getUserHeadImg(), avatarIv, 30);
        MiscUtils.setDarenBadge(authorInfo.getHonorType(), darenIv);

        // MiscUtils receives the whole bean and fills the badge group, both child name views and
        // the description.
        MiscUtils.bindAuthorBadge(this, noteDetails, starDarenGroup, starDarenTv, starDarenIv, childNameOne, childNameTwo, descTv
        );
        nickTv.setText(authorInfo.getUserNick());

        // Sets the follow button from the relation status that the follow click reads later.
        followBtn.setFollowState(noteDetails.getRelStatus());
    }

    private void bindComments(List<CommentBean> comments) {
        // Null or empty: the comment area is hidden and the bottom padding is 60 dp; otherwise the
        // padding is 110 dp and the comments go to the bottom layout.
        if (ObjectUtils.isEmpty(comments)) {
            bottomLayout.setCommentVisibility(View.GONE);
            noteRecyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPx(60.0F));
        } else {
            noteRecyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPx(110.0F));
            bottomLayout.setCommentVisibility(View.VISIBLE);
            bottomLayout.setCommentData(comments);
        }
    }

    /**
     * Banner page holder; the factory in showPicNoteWithHeight makes one per page with the banner
     * height.
     */
    public class NoteBannerHolder implements Holder<PicListBean> {

        private ImageView imageView;
        private int height;

        public NoteBannerHolder(int height) {
            this.height = height;
        }

        @Override
        public View createView(Context context) {
            // Created once per holder and kept so UpdateUI can load into it.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, PicListBean data) {
            // Loads the page's image at the fixed height using the activity as context.
            GlideImageUtils.loadHeightThumbnailImage(NoteDetailsActivity.this, data.getPic_url(), imageView, height);
        }

    }
}
