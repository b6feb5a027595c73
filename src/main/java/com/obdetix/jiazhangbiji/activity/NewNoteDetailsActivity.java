/*
 * Shows one note's details. initData asks NoteDetailsPresenter for the note whose id came in the
 * intent, and the presenter answers through the NoteDetailsView2 callbacks. onNoteCommentAdded
 * resets the screen and binds the author, the counts and the analytics, while the other callbacks
 * append typed NoteRecommendBean entries to recommendList, which the adapter renders in a
 * RecyclerView. The bottom bar, the follow button and the popup menu send like, comment, follow,
 * collect, report and delete requests through separate presenters, whose result callbacks update
 * noteBaseInfo and the views. initWidget must run before initView and initListener, because it
 * creates the adapter and layout manager they use.
 */
package com.obdetix.jiazhangbiji.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.notedetail.NoteAdapterCallback;
import com.obdetix.jiazhangbiji.adapter.notedetail.NoteRecommendAdapter;
import com.obdetix.jiazhangbiji.contract.CodeView;
import com.obdetix.jiazhangbiji.contract.StateView;
import com.obdetix.jiazhangbiji.contract.ParameterSubmitView;
import com.obdetix.jiazhangbiji.contract.RequestCallback;
import com.obdetix.jiazhangbiji.contract.CommentView;
import com.obdetix.jiazhangbiji.contract.NoteDetailsView2;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.AuthorInfoBean;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.CommentSendBean;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.bean.MineRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.NoteBaseInfoBean;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.presenter.NoteDetailsPresenter;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter;
import com.obdetix.jiazhangbiji.presenter.CollectPresenter;
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest;
import com.obdetix.jiazhangbiji.presenter.FollowPresenter2;
import com.obdetix.jiazhangbiji.presenter.CommentPresenter;
import com.obdetix.jiazhangbiji.fragment.CommentFragment;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.view.CommentBottomLayout;
import com.obdetix.jiazhangbiji.view.FollowBtnView;
import com.obdetix.jiazhangbiji.view.NullView;
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.dialog.MentionCommentDialog;
import com.obdetix.jiazhangbiji.view.dialog.ReportDialog;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 笔记详情
 */
public class NewNoteDetailsActivity extends BaseActivity implements NoteDetailsView2, CommentView,
        ParameterSubmitView, StateView, CodeView {
    /**
     * Value of the "open_com" intent extra that makes bindNoteInfo open the comment sheet as soon
     * as the details arrive, so the sheet is built with the author id already known.
     */
    private static final int OPEN_COMMENT_DIALOG = 1;

    private NoteDetailsPresenter detailPresenter;
    /**
     * Null until onNoteCommentAdded receives a non-null bean, so showMoreMenu and the follow click
     * cannot use it before the first successful load.
     */
    private NoteDetailsBean noteDetails;
    private CommentPresenter commentPresenter;
    private FollowPresenter2 followPresenter;
    private RelativeLayout titleLayout;
    private RecyclerView recyclerView;
    private NoteRecommendAdapter adapter;
    private CollectPresenter collectPresenter;
    private StatusPresenter deletePresenter;
    private CommentLikeRequest likePresenter;
    private LinearLayoutManager layoutManager;
    private String noteId;
    private ImageView backButton;
    private PerInfoHeaderView headerView;
    private FollowBtnView followButton;
    /**
     * Holds the like, comment, share and collect state that the bottom bar and the popup read.
     * Success callbacks update it, and failure callbacks leave it unchanged.
     */
    private NoteBaseInfoBean noteBaseInfo;
    private ImageView moreButton;
    private CommentBottomLayout bottomLayout;
    private LinearLayout contentLayout;
    private RoundedImageView avatarView;
    /**
     * Stays null until details are bound, and the follow and avatar click handlers return early
     * while it is null.
     */
    private AuthorInfoBean authorInfo;
    private CommentFragment commentFragment;
    /**
     * True when commentFragment was built with an empty author id, which lets showCommentDialog
     * rebuild it once noteBaseInfo supplies a real id.
     */
    private boolean commentAuthorMissing;
    /**
     * Either handed over by the adapter through setCommentListener or created lazily in
     * onEditClick, so both paths share one dialog that showComment later dismisses.
     */
    private MentionCommentDialog commentDialog;
    /**
     * Built up by the presenter callbacks in the order they are invoked, and cleared by
     * onNoteCommentAdded so a reload or retry does not duplicate entries.
     */
    private List<NoteRecommendBean> recommendList = new ArrayList<>();

    /**
     * Entry point code passed to MiscUtils.getPageName for analytics. It is -1 when the extra is
     * absent, as with start and startWithOpenComment, and 10 when the page is opened from a
     * recommended item.
     */
    private int source = -1;
    private int openComment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_note_details_new;
    }

    @Override
    protected void initView() {
        // layoutManager and adapter are created in initWidget, so the two set calls at the end
        // only bind real objects when initWidget has already run.
        titleLayout = findViewById(R.id.note_details_title);
        backButton = findViewById(R.id.btn_black);
        headerView = findViewById(R.id.pihv_head);
        followButton = findViewById(R.id.follow_btn);
        moreButton = findViewById(R.id.btn_more);
        recyclerView = findViewById(R.id.note_details_rlv);
        bottomLayout = findViewById(R.id.note_details_bottom);
        contentLayout = findViewById(R.id.content_layout);
        avatarView = (RoundedImageView) headerView.findViewById(R.id.riv_avatar);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 更新点赞状态值
     *
     * @param state 点赞状态: 0-未点赞，1-已点赞
     * @param count 点赞数
     */
    private void updateLikeState(int state, int count) {
        // The model is written before the bar so that the next success callback flips from the new
        // value. For example, state 1 with count 6 is what a later flip reads.
        noteBaseInfo.setLiked(state);
        noteBaseInfo.setLikeCount(count);
        bottomLayout.setLikeState(state, count);

    }

    /**
     * 根据笔记详情信息绑定作者信息
     */
    private void bindAuthorInfo(NoteDetailsBean bean) {
        // authorInfo is stored in a field because the follow and avatar handlers depend on it
        // being non-null.
        authorInfo = bean.getAuthorInfo();
        headerView.bindUserInfo(
                authorInfo.getUserSubDesc(),
                authorInfo.getUserHeadImg(),
                authorInfo.getUserNick()
        );
        // Only relStatus values 0 and 2 make the follow button send a request; any other value
        // leaves the button inactive on click.
        followButton.setFollowState(bean.getRelStatus());
    }

    private void bindNoteInfo() {
        bottomLayout.setCommentCount(noteBaseInfo.getCommentCount());
        bottomLayout.setLikeState(noteBaseInfo.isLiked(), noteBaseInfo.getLikeCount());
        bottomLayout.setShareCount(noteBaseInfo.getShareCount());
        // Runs on every successful details load, so a retry reopens the sheet. showCommentDialog's
        // isAdded check stops it from being shown twice.
        if (openComment == OPEN_COMMENT_DIALOG) {
            showCommentDialog();
        }

    }

    private void showCommentDialog() {
        // The fragment is built once and reused. If it was built before the author id was known,
        // it is built again, while not shown, once the author id is available.
        if (commentFragment == null || (commentAuthorMissing && !commentFragment.isAdded()
                && noteBaseInfo != null && !ParagraphTextUtils.isBlank(noteBaseInfo.getAuthorId()))) {
            // Defaults to an empty string when noteBaseInfo is missing or its author id is blank.
            // For example, a comment tap before the details load builds the fragment with "" and
            // sets commentAuthorMissing to true. After the load, the next tap while it is hidden
            // rebuilds it with the real id and clears the flag.
            String authorId = "";
            if (noteBaseInfo != null && !ParagraphTextUtils.isBlank(noteBaseInfo.getAuthorId())) {
                authorId = noteBaseInfo.getAuthorId();
            }
            // noteId is passed both as the object id and as the object type id, with the type
            // "note". onEditClick uses the same pairing for CommentSendBean.
            commentFragment = CommentFragment.newInstance(noteId, noteId, "note", authorId);
            commentAuthorMissing = authorId.isEmpty();
        }
        if (!commentFragment.isAdded()) {
            commentFragment.show(getSupportFragmentManager(), "CommentFragment");
        }
    }

    @Override
    protected void initWidget() {
        // startWithSource puts only "source" and startWithOpenComment puts only "open_com", so the
        // missing extra falls back to -1 or 0 here.
        noteId = getIntent().getStringExtra("noteId");
        source = getIntent().getIntExtra("source", -1);
        openComment = getIntent().getIntExtra("open_com", 0);
        // Each presenter is built with this activity and attached as its view. onDestroy detaches
        // and nulls the same five presenters.
        commentPresenter = new CommentPresenter(this);
        commentPresenter.attachView(this);
        detailPresenter = new NoteDetailsPresenter(this);
        detailPresenter.attachView(this);
        followPresenter = new FollowPresenter2(this);
        followPresenter.attachView(this);
        collectPresenter = new CollectPresenter(this);
        collectPresenter.attachView(this);
        deletePresenter = new StatusPresenter(this);
        deletePresenter.attachView(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        likePresenter = new CommentLikeRequest(this);
        likePresenter.setCallback(new RequestCallback() {
            @Override
            public void onCancelLikeFailed() {
                ToastUtils.showAppToast("取消点赞失败");
                // A failed unlike sets the bar back to liked with the stored count. noteBaseInfo
                // was never changed because only the success paths write it.
                bottomLayout.setLikeState(1, noteBaseInfo.getLikeCount());
            }

            @Override
            public void onLikeFailed() {
                ToastUtils.showAppToast("点赞失败");
                // Sets the bar back to not-liked, and the ternary keeps a negative stored count
                // from being shown by clamping it to 0.
                bottomLayout.setLikeState(0, noteBaseInfo.getLikeCount() > 0 ? noteBaseInfo.getLikeCount() : 0);
            }

            @Override
            public void onLikeSucceeded() {
                // Flips the stored state: liked 0 with count 5 becomes 1 with 6, and liked 1 with
                // count 1 becomes 0 with 0. Liked 1 with count 0 also gives 0, because the
                // decrement is clamped at zero.
                updateLikeState(noteBaseInfo.isLiked() == 1
                                ? 0 : 1
                        , noteBaseInfo.isLiked() == 1 ?
                                (noteBaseInfo.getLikeCount() - 1 > 0 ? noteBaseInfo.getLikeCount() - 1 : 0)
                                : noteBaseInfo.getLikeCount() + 1);
            }

            @Override
            public void onCancelLikeSucceeded() {
                // This is the same flip as onLikeSucceeded, so both success paths derive the new
                // state from noteBaseInfo rather than from which request ran.
                updateLikeState(noteBaseInfo.isLiked() == 1
                                ? 0 : 1,
                        noteBaseInfo.isLiked() == 1 ?
                                (noteBaseInfo.getLikeCount() - 1 > 0 ? noteBaseInfo.getLikeCount() - 1 : 0)
                                : noteBaseInfo.getLikeCount() + 1);

            }
        });

        adapter = new NoteRecommendAdapter(this);
        // The comment presenter doubles as the adapter's data source, so comments posted from
        // adapter-owned dialogs come back through showComment on this activity.
        adapter.setReviewDataProvider(commentPresenter);
        // Keeps the adapter's dialog in this.commentDialog so onEditClick reuses it and
        // showComment can dismiss it.
        adapter.setCommentListener(commentDialog -> this.commentDialog = commentDialog);
        adapter.setPlaybackListener(new NoteAdapterCallback.PlaybackListener() {
            @Override
            public void onStartFullScreenPlay() {
                // Full-screen playback hides both bars, and the list is refreshed so its items
                // redraw around the player. onStopFullScreenPlay shows the bars again.
                titleLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onStartFloatWindowPlay() {

            }

            @Override
            public void onStopFullScreenPlay() {
                titleLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onClickSmallReturnBtn() {

            }

            @Override
            public void onClickFloatCloseBtn() {

            }
        });

    }

    @Override
    protected void initData() {
        // The note id comes from initWidget. If the extra is missing, the request is made with
        // null.
        detailPresenter.loadNoteDetails(noteId);
    }

    @Override
    protected void initListener() {
        followButton.setOnClickListener(v -> {
            // Returns without following when checkLogin reports false.
            if (PreferenceHelper.checkLogin(this) == false) {
                return;
            }
            if (authorInfo == null) {
                return;
            }
            // The button only sends a follow request and never an unfollow. The new status reaches
            // the button only when a status is written back, as in onParameterSubmitted.
            if (noteDetails.getRelStatus() == 0 ||
                    noteDetails.getRelStatus() == 2) {
                //未关注
                followPresenter.follow(authorInfo.getUserId(), 1);
            }
        });

        bottomLayout.setCommentClickListener(new CommentBottomLayout.CommentClickListener() {
            @Override
            public void onClick(View v) {
                //评论
                showCommentDialog();

            }

            @Override
            public void onPraiseClick(View v) {
                //点赞
                if (PreferenceHelper.checkLogin(NewNoteDetailsActivity.this) == false) {
                    return;
                }
                if(noteBaseInfo == null){
                    return;
                }
                // The second argument is the target state, the opposite of the stored flag: 1 asks
                // for a like and 0 asks for an unlike.
                likePresenter.likeNote(noteId,
                        noteBaseInfo.isLiked() == 0 ? 1 : 0);
            }

            @Override
            public void onShareClick(View v) {
                showMoreMenu();
            }

            @Override
            public void onEditClick(View v) {

                // Creates its own dialog only when the adapter has not supplied one yet.
                if (commentDialog == null) {
                    commentDialog = new MentionCommentDialog(NewNoteDetailsActivity.this, commentPresenter);
                }
                CommentSendBean bean = new CommentSendBean();
                bean.setObjectId(noteId);
                bean.setObjectTypeId(noteId);
                // The reply id and the fId are fixed at "0", and the object id and type id are
                // both noteId, matching the arguments showCommentDialog passes to CommentFragment.
                bean.setReplyId("0");
                bean.setfId("0");
                bean.setType("note");
                // The adapter's comment view is hidden before the dialog is shown.
                adapter.setCommentVisible(false);
                commentDialog.showWithBean(bean);

            }
        });

        backButton.setOnClickListener(v -> {
            finish();
        });

        moreButton.setOnClickListener(v -> {
            //分享气泡
            showMoreMenu();
            // The analytics event is sent on every tap, even when showMoreMenu returns early
            // because no details are loaded.
            Analytics.onUmengEvent(this, "click_notemore");
        });

        avatarView.setOnClickListener(v -> {
            if(authorInfo == null){
                return;
            }
            PersonalCenterActivity
                    .startFromView(context, v, authorInfo.getUserId());
        });

        adapter.setCommentCallback(() -> showCommentDialog());

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Only items of type 0 open another details page, recorded with source 10. Clicks on
            // other item types do nothing.
            NoteRecommendBean bean = (NoteRecommendBean) adapter.getData().get(position);
            if (bean.getItemType() == 0) {
                NewNoteDetailsActivity.startWithSource(NewNoteDetailsActivity.this,
                        view, bean.getId(), 10);
            }

        });
    }

    /**
     * Uses -1, the same value initWidget assumes when no source is given.
     */
    public static void start(Activity activity, View v, String id) {
        startWithSource(activity, v, id, -1);
    }

    public static void startWithOpenComment(Activity activity, View v, String id, int openComment) {
        // When ClickUtils.isFastClick reports true for this view within 700 ms, nothing is
        // started. startWithSource applies the same guard.
        if (ClickUtils.isFastClick(v, 700L)) {
            return;
        }

        Intent intent = new Intent(activity, NewNoteDetailsActivity.class);
        intent.putExtra("noteId", id);
        intent.putExtra("open_com", openComment);
        activity.startActivity(intent);
    }

    public static void startWithSource(Activity activity, View v, String id, int source) {
        if (ClickUtils.isFastClick(v, 700L)) {
            return;
        }

        Intent intent = new Intent(activity, NewNoteDetailsActivity.class);
        intent.putExtra("noteId", id);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void onFailedRetry() {
        // A retry simply repeats the details request. onNoteCommentAdded clears recommendList and
        // contentLayout first, so entries are not duplicated.
        initData();
    }

    /**
     * This and the similar callbacks below each wrap the bean in an entry of a fixed item type and
     * append it to recommendList, which the adapter uses to choose a layout.
     */
    @Override
    public void onNoteCollected(NoteDetailsBean bean) {
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(8);
        in.setNoteDetailsBean(bean);
        recommendList.add(in);
    }

    @Override
    public void onNoteCommentAdded(NoteDetailsBean bean) {
        // Removes whatever contentLayout held (for example a failed or not-found view) before the
        // details are bound.
        contentLayout.removeAllViews();
        recommendList.clear();
        if (bean != null) {
            noteDetails = bean;
            noteBaseInfo = bean.getNoteBaseInfo();
            bindAuthorInfo(bean);
            bindNoteInfo();
            trackPageEnter();
        } else {
            hideLoading();
        }
    }

    @Override
    public void onNoteDeleted(NoteDetailsBean bean) {
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(16);
        in.setNoteDetailsBean(bean);
        recommendList.add(in);
    }

    @Override
    public void onNoteFollowed(NoteDetailsBean bean) {
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(10);
        in.setNoteDetailsBean(bean);
        recommendList.add(in);
    }

    @Override
    public void onNoteLoaded(NoteDetailsBean bean) {
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(15);
        in.setNoteDetailsBean(bean);
        recommendList.add(in);
    }

    @Override
    public void onNoteRefreshed(NoteDetailsBean bean) {
        // Adds an entry only when related products exist, and it carries the product list rather
        // than the whole bean.
        if (!ObjectUtils.isEmpty(bean.getRelProducts())) {
            NoteRecommendBean in = new NoteRecommendBean();
            in.setItemType(6);
            in.setRelProducts(bean.getRelProducts());
            recommendList.add(in);
        }
    }

    @Override
    public void onNoteShared(NoteDetailsBean bean) {
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(12);
        in.setNoteDetailsBean(bean);
        recommendList.add(in);
    }

    @Override
    public void onNoteFavorited(NoteDetailsBean bean) {
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(3);
        in.setNoteDetailsBean(bean);
        recommendList.add(in);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoteUnfavorited(NoteDetailsBean bean) {
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(5);
        in.setNoteDetailsBean(bean);
        recommendList.add(in);
    }

    @Override
    public void onNoteTopped(NoteDetailsBean bean) {


        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(11);
        in.setNoteDetailsBean(bean);
        recommendList.add(in);
    }

    @Override
    public void onNoteCommentDeleted(NoteDetailsBean bean, int position) {
        // An empty picture list adds no entry. Otherwise the position is given to the adapter
        // before the entry is added and the list is refreshed.
        if (ObjectUtils.isEmpty(bean.getPicList())) {
            return;
        }
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(1);
        in.setNoteDetailsBean(bean);
        adapter.setPosition(position);
        recommendList.add(in);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoteUnliked(NoteDetailsBean bean) {
        // Appends the recommended notes after the typed entries already collected, then hands the
        // whole list to the adapter.
        if (!ObjectUtils.isEmpty(bean.getNoteRecommend())) {
            recommendList.addAll(bean.getNoteRecommend());
        }
        adapter.setList(recommendList);
    }

    @Override
    public void onNoteLikeChanged(NoteDetailsBean bean, int position) {
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(2);
        in.setNoteDetailsBean(bean);
        adapter.setPosition(position);
        recommendList.add(in);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onNoteReported(NoteDetailsBean bean) {
        // Adds an entry only when related long reviews exist, and it carries that list rather than
        // the bean.
        if (!ObjectUtils.isEmpty(bean.getRelLongReviews())) {
            NoteRecommendBean in = new NoteRecommendBean();
            in.setItemType(7);
            in.setRelLongReviews(bean.getRelLongReviews());
            recommendList.add(in);
        }
    }

    @Override
    public void onNoteBlocked(NoteDetailsBean bean) {
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(4);
        in.setNoteDetailsBean(bean);
        recommendList.add(in);
    }

    @Override
    public void onNoteUpdated(NoteDetailsBean bean) {
        NoteRecommendBean in = new NoteRecommendBean();
        in.setItemType(9);
        in.setNoteDetailsBean(bean);
        recommendList.add(in);
    }

    @Override
    public void showEmpty() {
        dismissLoading();
    }

    @Override
    public void showError() {
        showLoadingDialog();
    }

    @Override
    public void showLoading() {
        replaceLayoutContent(contentLayout, getDefaultFailedView());
    }

    @Override
    public void hideLoading() {
        NullView nullView = getDefaultNullView();
        nullView.setNotFoundText();
        replaceLayoutContent(contentLayout, nullView);
    }

    @Override
    public void showComment(CommentBean comment) {
        // Counts the new comment locally, one per call, without reloading details. Requires
        // noteBaseInfo and commentDialog to be set.
        noteBaseInfo.setCommentCount(noteBaseInfo.getCommentCount() + 1);
        bottomLayout.setCommentCount(noteBaseInfo.getCommentCount());
        adapter.setComment(comment);
        ToastUtils.showAppToast("评论发布成功");
        commentDialog.dismiss();
    }

    @Override
    public void onParameterSubmitted(CommonParameterBean bean) {
        // Stores the returned relation status in the model so the next follow click checks the new
        // value.
        noteDetails.setRelStatus(bean.getStatus());
        followButton.setFollowState(noteDetails.getRelStatus());
    }

    @Override
    public void onParameterFailed() {

    }

    @Override
    public void onCancelCollectFailed() {
        ToastUtils.showResToast(R.string.cancel_collect_fail);
    }

    @Override
    public void onCollectSucceeded() {
        // Stored so that showMoreMenu and onCollect start from the new state on the next opening.
        noteBaseInfo.setCollected(1);
        ToastUtils.showResToast(R.string.collect_succeed);
        // Broadcasts a refresh for the current user so other pages subscribed to
        // MineRefreshEventBus can update.
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(),true,2));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a note is edited and published again, this page closes rather than showing the old
        // content.
        if (requestCode == ReleaseNoteActivity.REQUEST_EDIT_NOTE && resultCode == ReleaseNoteActivity.RESULT_NOTE_PUBLISHED) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the video player handle back first, for example to leave full screen. The page
        // closes only when the player does not consume it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.onDestroy();
        Jzvd.releaseAllVideos();
        if (detailPresenter != null) {
            detailPresenter.detachView();
            detailPresenter = null;
        }
        if (commentPresenter != null) {
            commentPresenter.detachView();
            commentPresenter = null;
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

        // A dialog still showing is dismissed before the reference is dropped, so its window does
        // not outlive the activity.
        if (commentDialog != null) {
            if (commentDialog.isShowing()) {
                commentDialog.dismiss();
            }
            commentDialog = null;
        }
    }

    @Override
    public void onCollectFailed() {
        ToastUtils.showResToast(R.string.collect_fail);
    }

    @Override
    public void onCancelCollectSucceeded() {
        noteBaseInfo.setCollected(0);
        ToastUtils.showResToast(R.string.cancel_collect_succeed);
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(),true,2));

    }

    /**
     * 记录 笔记详情页-进入 统计
     */
    private void trackPageEnter() {
        HashMap<String, Object> var = new HashMap<>();
        // Reads noteBaseInfo without a null check, so callers must only run this after details are
        // bound. onResume checks this, and onNoteCommentAdded binds the details first.
        var.put("笔记id", noteBaseInfo.getId());
        var.put("笔记属性", noteBaseInfo.getNoteType());
        var.put("笔记类型", MiscUtils.getCheckInTypeName(noteBaseInfo.getSignType()));
        var.put("入口", MiscUtils.getPageName(source));
        Analytics.trackZhugeEventWithContext(this, "进入笔记详情页", var);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from the adapter or the player is swallowed so the analytics calls below
        // still run.
        try {
            adapter.onResume();
            Jzvd.setVideoImageDisplayType(0);
            Jzvd.goOnPlayOnResume();
        } catch (Exception e) {
        }

        Map<String, String> map = new HashMap<>();
        map.put("noteId", noteId);
        Analytics.onUmengEventObject(context, "view_notePage", map);
        // On the first resume the details are usually not loaded yet, so the entry event is then
        // sent from onNoteCommentAdded instead.
        if (noteBaseInfo != null) {
            trackPageEnter();
        }
        Analytics.setZhugeUserId("笔记详情页停留时长");
    }

    @Override
    public void showCode(int code) {
        // Code 1 posts two refresh events, shows a toast and closes the page. Any other code only
        // shows the failure toast.
        if (code == 1) {
            EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(),true,1));
            EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(),true,4));
            //删除成功
            ToastUtils.showAppToast("删除成功！");
            finish();
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    public void finish() {
        // Every finish call in this class, from the back button, a deletion or an edit result,
        // first runs openMainIfNeeded.
        openMainIfNeeded();
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            adapter.onPause();
            // Playback is released on each pause. onResume calls Jzvd.goOnPlayOnResume when the
            // page returns.
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
        }

        // Unlike trackPageEnter, this map has no entry source and stays empty when details were
        // never loaded, yet the event is still sent.
        final HashMap<String, Object> var = new HashMap<>();
        if (noteBaseInfo != null) {
            var.put("笔记id", noteBaseInfo.getId());
            var.put("笔记属性", noteBaseInfo.getNoteType());
            var.put("笔记类型", MiscUtils.getCheckInTypeName(noteBaseInfo.getSignType()));
        }
        Analytics.trackZhugeEventWithContext(this, "进入笔记详情页", var);

    }

    public void showMoreMenu() {
        if (noteDetails == null) {
            return;
        }
        final OperationPopupWindow popupWindow = OperationPopupWindow.newInstance(this);
        // Notes of type 1 get no edit entry, and every other type does.
        if (noteDetails.getNoteBaseInfo().getNoteType() == 1) {
            popupWindow.setEditVisibility(View.GONE);
        } else {
            popupWindow.setEditVisibility(View.VISIBLE);
        }
        // The author's user id and mode 1 are passed to the popup.
        popupWindow.showWithMode(this,
                noteDetails.getAuthorInfo().getUserId(), 1);
        // Seeds the popup's collect entry from the stored flag, which onCollectSucceeded and
        // onCancelCollectSucceeded keep current.
        popupWindow.setCollectionState(noteBaseInfo.isCollected());
        popupWindow.setViewClickListener(new OperationPopupWindow.ViewClickListener() {
            @Override
            public void onClick(View v) {
                if (noteDetails == null) {
                    return;
                }
                // Notes that carry sign-in data open the check-in editor, and all others open the
                // article editor, both with the full noteDetails.
                if (noteDetails.getSignIn() != null) {
                    //跳转打卡
                    ClockInActivity.Companion.startEdit(NewNoteDetailsActivity.this
                            , noteDetails);
                } else {
                    //跳转文章
                    ReleaseNoteActivity.startEdit(NewNoteDetailsActivity.this, noteDetails);
                }
            }
        });
        popupWindow.setOperationListener(new OperationPopupWindow.OperationListener() {
            @Override
            public void onMomentsShare() {
                popupWindow.shareToWeChatMoments(NewNoteDetailsActivity.this,
                        "note", noteBaseInfo.getId());
            }

            @Override
            public void onWeChatShare() {
                popupWindow.shareToWeChat(NewNoteDetailsActivity.this,
                        "note",
                        noteBaseInfo.getId());
            }

            @Override
            public void onReport() {
                final ReportDialog reportDialog = new ReportDialog(NewNoteDetailsActivity.this);
                reportDialog.show();
                reportDialog.setListener(new ReportDialog.ReportListener() {
                    @Override
                    public void onClick(int reason) {
                        // Opens the report page with the chosen reason, type 1 and the note id,
                        // then closes the reason dialog.
                        ReportActivity.start(NewNoteDetailsActivity.this,
                                reason, 1,
                                noteBaseInfo.getId());
                        reportDialog.dismiss();
                    }
                });
            }

            @Override
            public void onBlock() {

            }

            @Override
            public void onCollect() {
                // The third argument is the target state: 1 collects and 0 removes the collection.
                // The stored flag only changes in onCollectSucceeded or onCancelCollectSucceeded.
                if (noteBaseInfo.isCollected() == 0) {
                    collectPresenter.loadCollectPage(noteDetails.getNoteBaseInfo().getId(), 1, 1);
                } else {
                    collectPresenter.loadCollectPage(noteDetails.getNoteBaseInfo().getId(), 1, 0);
                }
            }

            @Override
            public void onDeleteClick() {
                DialogUtils.showCommonDialog(
                        context,
                        null,
                        "取消",
                        "删除",
                        "确认删除这条笔记吗？",
                        "",
                        new DialogListener() {
                            @Override
                            public void onNegative() {

                            }

                            @Override
                            public void onPositive() {
                                // The request is sent only after the user confirms. showCode then
                                // handles the result code that marks a deletion as done or failed.
                                deletePresenter.checkStatus(noteBaseInfo.getId());
                            }
                        });

            }
        });
    }
}
