/*
 * Drives a multi-type RecyclerView feed of BeanFeedData rows. getItemType maps each row's objType,
 * refined by its note type, review type, photo count and the compact flag, to a view type, and the
 * item providers registered in the constructor draw the matching layouts. bindFeedItem and
 * onChildClick are public entry points that fill the parts shared by note and review cards and
 * handle their menu, like, comment, share and avatar taps. A tap on a comment area stores the row
 * in currentPosition and opens a MentionCommentDialog through openCommentInput; after sending,
 * addComment writes the new comment into the item at that same position and refreshes the list.
 * Likes update the PraiseView at once and are written into the model only when the request reports
 * success, and lifecycle callbacks release or resume the Jzvd video players with the host screen.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.NewProductDetailActivity;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.activity.ReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.TopicPolymerizationActivity;
import com.obdetix.jiazhangbiji.adapter.template.BannerProvider;
import com.obdetix.jiazhangbiji.adapter.template.CircleItemDelegate;
import com.obdetix.jiazhangbiji.adapter.template.DefaultItemProvider;
import com.obdetix.jiazhangbiji.adapter.template.JumpTabProvider;
import com.obdetix.jiazhangbiji.adapter.template.LongPhotoProvider;
import com.obdetix.jiazhangbiji.adapter.template.LongReviewProvider;
import com.obdetix.jiazhangbiji.adapter.template.LongReviewsProvider;
import com.obdetix.jiazhangbiji.adapter.template.MaybeKnowProvider;
import com.obdetix.jiazhangbiji.adapter.template.MorePhotoProvider;
import com.obdetix.jiazhangbiji.adapter.template.OnePhotoProvider;
import com.obdetix.jiazhangbiji.adapter.template.ParentCommentProvider;
import com.obdetix.jiazhangbiji.adapter.template.PicBannerProvider;
import com.obdetix.jiazhangbiji.adapter.template.ShortReviewProvider;
import com.obdetix.jiazhangbiji.bean.BeanBannerInfo;
import com.obdetix.jiazhangbiji.bean.BeanCommentInfo;
import com.obdetix.jiazhangbiji.bean.BeanComments;
import com.obdetix.jiazhangbiji.bean.BeanFeedContent;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.BookInfoBean;
import com.obdetix.jiazhangbiji.bean.ClockInDefaultBean;
import com.obdetix.jiazhangbiji.bean.ClockInListBean;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.CommentSendBean;
import com.obdetix.jiazhangbiji.bean.HomeJumpInfo;
import com.obdetix.jiazhangbiji.bean.LessonInfoBean;
import com.obdetix.jiazhangbiji.bean.ReplyCommentInfo;
import com.obdetix.jiazhangbiji.bean.SignChildBean;
import com.obdetix.jiazhangbiji.bean.TangShiBean;
import com.obdetix.jiazhangbiji.bean.UserSubDescBean;
import com.obdetix.jiazhangbiji.contract.RequestCallback;
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest;
import com.obdetix.jiazhangbiji.presenter.CommentPresenter;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.video.view.AutoPlayUtils;
import com.obdetix.jiazhangbiji.view.FollowBtnView;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.PerInfoCircleHeadView;
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView;
import com.obdetix.jiazhangbiji.view.PraiseView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;
import com.obdetix.jiazhangbiji.view.dialog.MentionCommentDialog;
import com.obdetix.jiazhangbiji.view.span.ExpandSpan;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Feed adapter whose row layouts come from item providers. It is also the lifecycle observer that
 * controls video playback, the expand-span listener for long body text, and the follow listener of
 * the sign-in provider, whose taps it passes on to userInfoListener.
 */
public class TemplateAdapter extends BaseProviderMultiAdapter<BeanFeedData> implements LifecycleObserver, ExpandSpan.OnExpandClickListener, MaybeKnowAdapter.OnFollowClickListener {

    /**
     * Used for navigation, dialogs, image loading, toasts and analytics. The comment-icon branch
     * of onChildClick casts it to Activity, so an adapter that receives those taps must be built
     * with an Activity context.
     */
    private Context context;

    // 是否紧凑型显示，不显示关注，评论等数据
    private boolean compact;
    // 是否显示自己短评的更多按钮
    private boolean allowDelete;

    // 页面类型
    private int pageType;

    /**
     * Returned by getItemType for an objType without a case, and for an objType 1 note whose
     * noteType is not 1, 2 or 3. The four-argument constructor also passes it as the pageType.
     */
    public static final int TYPE_UNKNOWN = -1;

    // 按照objType区分
    // objType = 0
    public static final int TYPE_BANNER = 0;
    // objType = 1 或 6，图片数量<=1
    public static final int TYPE_SINGLE_IMAGE = 1;
    // objType = 1 或 6，图片数量>1
    public static final int TYPE_MULTI_IMAGE = 2;
    // objType = 1，视频；或 objType = 6，reviewType = 2
    public static final int TYPE_VIDEO = 3;
    // objType = 1，noteType = 1
    public static final int TYPE_LONG_REVIEW = 4;
    // objType = 2，非紧凑型
    public static final int TYPE_SHORT_REVIEW = 5;
    // objType = 3，话题
    public static final int TYPE_TOPIC = 6;
    // objType = 4，圈子
    public static final int TYPE_CIRCLE = 7;
    // objType = 2，紧凑型
    public static final int TYPE_SIGN_IN = 8;
    // objType = 5
    public static final int TYPE_RECOMMEND = 9;
    // objType = 7
    public static final int TYPE_PLACEHOLDER = 10;

    /**
     * Row type for objType 20. These rows are drawn by the jump-tab provider, which gets its data
     * from setHomeJumpInfo.
     */
    public static final int TYPE_HOME_JUMP=20;



    /**
     * Kept as a field so that setBanners can hand it the banner list after construction.
     */
    private BannerProvider bannerDelegate;
    /**
     * Kept as a field because setHomeJumpInfo passes its data in later.
     */
    private JumpTabProvider homeJumpDelegate;

    /**
     * Draws the compact objType 2 rows. It reports follow taps to this adapter, see onFollowClick,
     * and receives single-user updates through updateSignInUser. The constructor gives it the
     * entrance as its source id.
     */
    private MaybeKnowProvider signInDelegate;
    /**
     * Built with pageType as its position. setEventName later passes it the event name as a
     * keyword, and setKeyword passes the keyword as its source id.
     */
    private MorePhotoProvider topicDelegate;
    /**
     * Built with pageType as its track type. It later receives the event name, and the keyword as
     * its source type, through the setters.
     */
    private CircleItemDelegate circleDelegate;

    /**
     * Adapter position of the row whose comment area was tapped last. It is set just before
     * openCommentInput, passed to OnCommentInputListener, and read again by addComment to find the
     * item that gets the sent comment. There is one shared slot, so only the latest tap counts.
     */
    private int currentPosition;

    // 埋点需要
    private String eventName = "";


    /**
     * Receives both the more-button tap and the share-icon tap from onChildClick, with the tapped
     * item and its holder's adapter position. The two kinds of tap arrive with the same arguments.
     */
    public interface OnItemActionListener {
        void onItemAction(BeanFeedData data, int position);
    }

    /**
     * Called by openCommentInput after the dialog is shown. It receives currentPosition as the
     * index, along with the dialog that was just opened.
     */
    public interface OnCommentInputListener {
        void onCommentInputReady(int index, MentionCommentDialog dialog);
    }

    /**
     * Passed to every MentionCommentDialog that openCommentInput creates. Set it through
     * setCommentPresenter before any comment area can be tapped.
     */
    private CommentPresenter commentPresenter;
    /**
     * onChildClick calls this without a null check, so it must be set before a more or share tap.
     */
    private OnItemActionListener itemActionListener;
    /**
     * onFollowClick calls this without a null check, so it must be set before the sign-in provider
     * reports a follow tap.
     */
    private MaybeKnowAdapter.OnFollowClickListener userInfoListener;
    /**
     * Optional. openCommentInput checks it for null before calling it.
     */
    private OnCommentInputListener commentInputListener;
    /**
     * The follow-button click in bindFeedItem calls this without a null check. That call always
     * passes isFollow as true.
     */
    private OnFollowClickListener followClickListener;
    /**
     * Analytics label that onChildClick puts into its like, comment and share events for notes.
     */
    private String entrance;

    /**
     * Constructor for screens with no page type. It delegates with TYPE_UNKNOWN as pageType, then
     * stores entrance in the field that onChildClick's events read.
     */
    public TemplateAdapter(Context context, boolean compact, boolean allowDelete, String entrance) {
        this(context, compact, allowDelete, TYPE_UNKNOWN, entrance);
        this.entrance = entrance;
    }


    /**
     * Stores the flags and builds the providers. The sign-in provider gets entrance as its source
     * id, the topic and circle providers get pageType, and the parent-comment provider gets
     * entrance. pageType later also decides whether topic taps log an analytics event.
     */
    public TemplateAdapter(Context context, boolean compact, boolean allowDelete, int pageType, String entrance) {
        this.pageType = pageType;
        this.context = context;
        this.compact = compact;
        this.allowDelete = allowDelete;
        // Providers that setters must reach later are kept in fields. The rest are created inline
        // where they are registered.
        bannerDelegate = new BannerProvider(context);
        homeJumpDelegate=new JumpTabProvider();
        signInDelegate = new MaybeKnowProvider(this, context);
        signInDelegate.setSourceId(entrance);
        topicDelegate = new MorePhotoProvider(this, context).withPosition(pageType);
        circleDelegate = new CircleItemDelegate(this, context).setTrackType(pageType);

        // In the provider-based base adapter, each provider serves the item type it declares. The
        // values returned by getItemType therefore decide which of these providers draws each row.
        addItemProvider(bannerDelegate);
        addItemProvider(new DefaultItemProvider());
        addItemProvider(new OnePhotoProvider(this, context));
        addItemProvider(topicDelegate);
        addItemProvider(circleDelegate);
        addItemProvider(new LongPhotoProvider(this, context));
        addItemProvider(new LongReviewProvider(this, context));
        addItemProvider(signInDelegate);
        addItemProvider(new ParentCommentProvider(this, context, entrance));
        addItemProvider(new ShortReviewProvider(this, context));
        addItemProvider(new LongReviewsProvider(context));
        addItemProvider(new PicBannerProvider());
        addItemProvider(homeJumpDelegate);
        // Done last because signInDelegate must already exist. It routes the provider's follow
        // taps to onFollowClick.
        signInDelegate.setUserClickListener(this);
    }


    /**
     * 添加评论和回复
     *
     * @param bean 评论
     */
    public void addComment(CommentBean bean) {
        // Copies the sent comment's id, text, author, mentioned users and reply target into the
        // BeanComments shape that bindFeedItem reads for its preview lines.
        BeanComments comments = new BeanComments();
        comments.setCommentId(bean.getId());
        comments.setContent(bean.getCommentContent());
        comments.setUserId(bean.getUserId());
        comments.setUserNick(bean.getUserNick());
        comments.setMentionedUsers(bean.getMentionedUsers());
        comments.setReplyCommentInfo(bean.getReplyCommentInfo());

        // 修改评论列表
        BeanFeedContent feedContent = getItem(currentPosition).getContent();
        // Precondition: currentPosition still points at the row whose comment area opened the
        // dialog, because the item is looked up by that index.
        BeanCommentInfo commentInfo = feedContent.getCommentInfo();
        // With no comment info, or an empty list, a fresh BeanCommentInfo holding only this
        // comment replaces what was there. Otherwise the comment is flagged as a reply and put at
        // index 0, so bindFeedItem shows it as the top preview line.
        if (commentInfo == null || ObjectUtils.isEmpty(commentInfo.getComments())) {
            commentInfo = new BeanCommentInfo();
            ArrayList<BeanComments> commentList = new ArrayList<>();
            commentList.add(comments);
            commentInfo.setComments(commentList);
            getItem(currentPosition).getContent().setCommentInfo(commentInfo);
        } else {
            comments.setCommentReply(true);
            commentInfo.getComments().add(0, comments);
        }

        // Both counters go up by one. The comment-info count drives the view-all link, shown only
        // above 2, and the content count drives the number beside the comment icon. Example:
        // counts of 2 become 3, and the view-all link appears on the next bind.
        commentInfo.setCommentNum(commentInfo.getCommentNum() + 1);
        feedContent.setCommentNum(feedContent.getCommentNum() + 1);

        // Rebinds every row, not only the one at currentPosition.
        notifyDataSetChanged();
    }


    /**
     * Picks the view type from objType, then from noteType, reviewType and photoCount. Examples:
     * objType 1 with noteType 3 and 4 photos gives TYPE_MULTI_IMAGE. objType 6 with reviewType 2
     * gives TYPE_VIDEO whatever the photo count. objType 2 gives TYPE_SIGN_IN only when the
     * adapter was built as compact.
     */
    @Override
    protected int getItemType(@NotNull List<? extends BeanFeedData> data, int position) {
        int objType = data.get(position).getObjType();
        int noteType = 0;
        int reviewType = 0;
        int photoCount = 0;

        // Null content leaves all three secondary values at 0. An objType 1 item then falls
        // through to TYPE_UNKNOWN, and an objType 6 item becomes TYPE_SINGLE_IMAGE.
        if (data.get(position).getContent() != null) {
            noteType = data.get(position).getContent().getNoteType();
            reviewType = data.get(position).getContent().getReviewType();
            photoCount = data.get(position).getContent().getPhotoCount();
        }
        switch (objType) {
            case 0:
                return TYPE_BANNER;
            // For notes, a noteType outside 1 to 3 reaches the break and leaves the switch, ending
            // at TYPE_UNKNOWN.
            case 1:
                if (noteType == 1) {
                    return TYPE_LONG_REVIEW;
                } else if (noteType == 2) {
                    return TYPE_VIDEO;
                } else if (noteType == 3) {
                    // Zero or one photo both use the single-image layout. Two or more photos use
                    // the multi-image layout.
                    if (photoCount == 0 || photoCount == 1) {
                        return TYPE_SINGLE_IMAGE;
                    } else {
                        return TYPE_MULTI_IMAGE;
                    }
                }
                break;
            case 2:
                // The same objType gets a different layout depending on the compact flag, which is
                // fixed at construction.
                if (compact) {
                    return TYPE_SIGN_IN;
                } else {
                    return TYPE_SHORT_REVIEW;
                }
            case 3:
                return TYPE_TOPIC;
            case 4:
                return TYPE_CIRCLE;

            case 5:
                return TYPE_RECOMMEND;
            // Short reviews with reviewType 2 reuse the video type. All others split on photo
            // count in the same way as image notes.
            case 6:
                if (reviewType == 2) {
                    return TYPE_VIDEO;
                } else {
                    if (photoCount == 0 || photoCount == 1) {
                        return TYPE_SINGLE_IMAGE;
                    } else {
                        return TYPE_MULTI_IMAGE;
                    }
                }
            case 7:
                return TYPE_PLACEHOLDER;
            case 20:
                return TYPE_HOME_JUMP;
        }
        // Reached by objType values that have no case, and by the noteType fall-through above.
        return TYPE_UNKNOWN;
    }

    /**
     * Must be set before a follow button can be tapped, because bindFeedItem calls this listener
     * without a null check.
     */
    public void setFollowClickListener(OnFollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    /**
     * Also forwards the name to the topic and circle providers. bindFeedItem's topic taps log it
     * as an event name, but only when it is not blank and pageType is 1.
     */
    public void setEventName(String eventName) {
        this.eventName = eventName;
        topicDelegate.withKeyword(eventName);
        circleDelegate.setEventName(eventName);
    }

    /**
     * Every MentionCommentDialog opened afterwards receives this presenter. A dialog that was
     * already opened keeps the presenter it was given.
     */
    public void setCommentPresenter(CommentPresenter commentPresenter) {
        this.commentPresenter = commentPresenter;
    }

    /**
     * Passed straight to the jump-tab provider that draws objType 20 rows.
     */
    public void setHomeJumpInfo(HomeJumpInfo homeJumpInfo){
        homeJumpDelegate.setJumpInfo(homeJumpInfo);
    }

    /**
     * Handles a tap on a card's child view, chosen by view id. The holder supplies the adapter
     * position for listeners and the PraiseView to update, and data is the tapped item. Ids not
     * listed fall to the default case and are ignored.
     */
    public void onChildClick(@NotNull BaseViewHolder holder, @NotNull View view, BeanFeedData data) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.more:
                // Passes the more menu to the host, with the adapter position read at tap time.
                itemActionListener.onItemAction(data, holder.getAdapterPosition());
                break;
            case R.id.pv_praise:
                // Signed-out users are sent to login; no like is sent and the view is not changed.
                if (!PreferenceHelper.isLoggedIn()) {
                    LoginActivity.start(context, 0);
                    return;
                }

                // Likes on notes (objType 1) also log an event with the note id, a video or
                // image-text kind, the entrance, and a sign-in label. Sign-in types 1 to 6 each
                // have their own label, any other type gets 打卡类型, and a note without sign-in data
                // gets 普通.
                if (data.getObjType() == 1) {
                    HashMap<String, Object> eventObject = new HashMap<>();
                    ClockInListBean signIn = data.getContent().getSignIn();
                    int noteType = data.getContent().getNoteType();
                    eventObject.put("笔记id", data.getContent().getNoteId());
                    eventObject.put("笔记属性", noteType == 2 ? "视频" : "图文");
                    eventObject.put("入口", entrance);
                    if (ObjectUtils.isNotEmpty(signIn)) {
                        int type = signIn.getType();
                        String noteTypeName = type == 1 ? "读书打卡" :
                                type == 2 ? "做题打卡" :
                                        type == 3 ? "上课打卡" :
                                                type == 4 ? "古诗文打卡" :
                                                        type == 5 ? "钢琴打卡" :
                                                                type == 6 ? "跳绳打卡" : "打卡类型";
                        eventObject.put("笔记类型", noteTypeName);
                    }else {
                        eventObject.put("笔记类型", "普通");
                    }
                    Analytics.trackZhugeEventWithContext(context, "feed点赞", eventObject);
                }

                BeanFeedContent feedContent = data.getContent();
                // status is the requested new state: 0 when the item is liked now, which makes
                // this an unlike, and 1 otherwise.
                int status = feedContent.getIsLiked() == 1 ? 0 : 1;
                PraiseView pv = holder.getView(R.id.pv_praise);
                // Optimistic update: the view shows the toggled state and a count one step away,
                // never below 0. Example: liked with 5 shows unliked with 4, and unliked with 0
                // shows liked with 1. A liked item whose count is already 0 stays at 0. The model
                // is not changed yet.
                pv.setPraiseStatus(feedContent.getIsLiked() == 1 ? 0 : 1, feedContent.getIsLiked() == 1 ? Math.max(feedContent.getLikeNum() - 1, 0) : feedContent.getLikeNum() + 1);
                // 点赞或取消点赞
                CommentLikeRequest request = new CommentLikeRequest(context);
                // The request depends on objType. Notes are liked by note id, short reviews (6) by
                // reviews id, and any other objType as a reply on the long-review id.
                if (data.getObjType() == 1) {
                    request.likeNote(feedContent.getNoteId(), status);
                } else if (data.getObjType() == 6) {
                    request.likeComment(feedContent.getReviewsId(), status);
                } else {
                    request.likeReply(feedContent.getLongReviewsId(), status);
                }
                // Failure callbacks put the view back to the model's unchanged values. Success
                // callbacks write the toggled values into the model, so later binds of this row
                // match what the view already shows.
                request.setCallback(new RequestCallback() {
                    @Override
                    public void onCancelLikeFailed() {
                        ToastUtils.showAppToast("取消点赞失败");
                        // An unlike failed, so the view returns to liked with the model's original
                        // count.
                        pv.setPraiseStatus(1, feedContent.getLikeNum());
                    }

                    @Override
                    public void onLikeSucceeded() {
                        // The model still holds the old values at this point, so the same toggle
                        // formula computes the new ones. Example: unliked with 5 becomes liked
                        // with 6.
                        updateLikeState(feedContent, feedContent.getIsLiked() == 1 ? 0 : 1, feedContent.getIsLiked() == 1 ? Math.max(feedContent.getLikeNum() - 1, 0) : feedContent.getLikeNum() + 1);
                    }

                    @Override
                    public void onLikeFailed() {
                        ToastUtils.showAppToast("点赞失败");
                        // A like failed, so the view returns to unliked with the original count.
                        // The max with 0 only keeps a negative stored count from showing.
                        pv.setPraiseStatus(0, Math.max(feedContent.getLikeNum(), 0));
                    }

                    @Override
                    public void onCancelLikeSucceeded() {
                        // Commits an unlike with the same formula. Example: liked with 5 becomes
                        // unliked with 4.
                        updateLikeState(feedContent, feedContent.getIsLiked() == 1 ? 0 : 1, feedContent.getIsLiked() == 1 ? Math.max(feedContent.getLikeNum() - 1, 0) : feedContent.getLikeNum() + 1);
                    }
                });
                break;
            case R.id.iv_comment:
                // Logs the same event fields as the like branch, under the comment event name.
                if (data.getObjType() == 1) {
                    HashMap<String, Object> eventObject = new HashMap<>();
                    ClockInListBean signIn = data.getContent().getSignIn();
                    int noteType = data.getContent().getNoteType();
                    eventObject.put("笔记id", data.getContent().getNoteId());
                    eventObject.put("笔记属性", noteType == 2 ? "视频" : "图文");
                    eventObject.put("入口", entrance);
                    if (ObjectUtils.isNotEmpty(signIn)) {
                        int type = signIn.getType();
                        String noteTypeName = type == 1 ? "读书打卡" :
                                type == 2 ? "做题打卡" :
                                        type == 3 ? "上课打卡" :
                                                type == 4 ? "古诗文打卡" :
                                                        type == 5 ? "钢琴打卡" :
                                                                type == 6 ? "跳绳打卡" : "打卡类型";
                        eventObject.put("笔记类型", noteTypeName);
                    }else {
                        eventObject.put("笔记类型", "普通");
                    }
                    Analytics.trackZhugeEventWithContext(context, "feed评论", eventObject);
                }
                // Opens the item's detail screen with its comment section requested. Notes and
                // long reviews pass 1 to their start methods, short reviews go to the review
                // detail screen, and other objTypes open nothing. The cast needs an Activity
                // context.
                if (data.getObjType() == 1) {
                    // 笔记评论
                    NewNoteDetailsActivity.startWithOpenComment((Activity) context, view, data.getContent().getNoteId(), 1);
                } else if (data.getObjType() == 2) {
                    // 长评评论
                    LongReviewDetailActivity.startWithComment((Activity) context, view, data.getContent().getLongReviewsId(), 1);
                } else if (data.getObjType() == 6) {
                    // 短评评论，到详情页
                    ReviewDetailActivity.Companion.start(context,view,data.getContent().getReviewsId());
                }
                break;
            case R.id.iv_share:
                // A share tap goes to the same host listener as the more button, and the share
                // event is logged after that call returns.
                itemActionListener.onItemAction(data, holder.getAdapterPosition());
                if (data.getObjType() == 1) {
                    HashMap<String, Object> eventObject = new HashMap<>();
                    ClockInListBean signIn = data.getContent().getSignIn();
                    int noteType = data.getContent().getNoteType();
                    eventObject.put("笔记id", data.getContent().getNoteId());
                    eventObject.put("笔记属性", noteType == 2 ? "视频" : "图文");
                    eventObject.put("入口", entrance);
                    if (ObjectUtils.isNotEmpty(signIn)) {
                        int type = signIn.getType();
                        String noteTypeName = type == 1 ? "读书打卡" :
                                type == 2 ? "做题打卡" :
                                        type == 3 ? "上课打卡" :
                                                type == 4 ? "古诗文打卡" :
                                                        type == 5 ? "钢琴打卡" :
                                                                type == 6 ? "跳绳打卡" : "打卡类型";
                        eventObject.put("笔记类型", noteTypeName);
                    }else {
                        eventObject.put("笔记类型", "普通");
                    }
                    Analytics.trackZhugeEventWithContext(context, "feed分享", eventObject);
                }
                break;
            case R.id.riv_avatar:
                // Opens the author's personal center, starting from the tapped avatar view.
                PersonalCenterActivity.startFromView(context, view, data.getContent().getUserId());
                break;

            default:
                break;
        }
    }

    /**
     * 更新点赞状态
     *
     * @param feedContent
     */
    private void updateLikeState(BeanFeedContent feedContent, int isLiked, int likeNum) {
        // Writes the confirmed state into the content object that the row shares with the list. No
        // notify call follows: the PraiseView already shows these values from the optimistic
        // update, and the next bind reads them from here.
        feedContent.setIsLiked(isLiked);
        feedContent.setLikeNum(likeNum);
    }

    /**
     * Receives follow taps from the sign-in provider and passes them unchanged to
     * userInfoListener, which must be set first.
     */
    @Override
    public void onFollowClick(int position, BeanUserInfo data) {
        userInfoListener.onFollowClick(position, data);
    }

    /**
     * Pushes a changed user into the sign-in provider's list at the given position, for example
     * after a follow changes that user's state.
     */
    public void updateSignInUser(int position, BeanUserInfo data) {
        if (signInDelegate != null) {
            signInDelegate.updateUserInfoAt(position, data);
        }
    }


    /**
     * Passes the banner list to the banner provider, which TYPE_BANNER rows draw from.
     */
    public void setBanners(List<BeanBannerInfo> data) {
        bannerDelegate.setBannerList(data);
    }

    /**
     * Optional listener; when it is null, openCommentInput still shows the dialog.
     */
    public void setCommentInputListener(OnCommentInputListener commentInputListener) {
        this.commentInputListener = commentInputListener;
    }

    /**
     * Needed before any follow tap in a compact sign-in row, because onFollowClick calls it
     * directly.
     */
    public void setUserInfoListener(MaybeKnowAdapter.OnFollowClickListener userInfoListener) {
        this.userInfoListener = userInfoListener;
    }

    /**
     * Needed before any more or share tap, because onChildClick calls it directly.
     */
    public void setItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Sends one keyword to both providers: as the topic provider's source id and as the circle
     * provider's source type.
     */
    public void setKeyword(String keyword) {
        if (topicDelegate != null) {
            topicDelegate.setSourceId(keyword);
        }
        if (circleDelegate != null) {
            circleDelegate.setSourceType(keyword);
        }
    }

    /**
     * Fills the views shared by note and review cards in this order: menu and praise visibility,
     * comment count, author header, follow click, badges and padding, comment previews or their
     * empty prompt, share icons, the review or topic strip, body text, like state, and last the
     * sign-in card for notes. Holders are reused across rows with different data, so most branches
     * set a view's visibility both ways instead of relying on the layout default.
     */
    @SuppressLint("SetTextI18n")
    public void bindFeedItem(BaseViewHolder holder, BeanFeedData data) {
        int objType = data.getObjType();
        BeanFeedContent content = data.getContent();

        // The more button is hidden in one case only: a signed-in user's own short review (objType
        // 6) when allowDelete is false. In every other case the more button and the praise view
        // are both visible.
        if (PreferenceHelper.isLoggedIn()) {
            if (objType == 6) {
                if (PreferenceHelper.getUserId().equals(data.getContent().getUserId())) {
                    holder.getView(R.id.more).setVisibility(allowDelete ? View.VISIBLE : View.GONE);
                } else {
                    holder.getView(R.id.more).setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.pv_praise).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.pv_praise).setVisibility(View.VISIBLE);
                holder.getView(R.id.more).setVisibility(View.VISIBLE);
            }
        } else {
            holder.getView(R.id.more).setVisibility(View.VISIBLE);
            holder.getView(R.id.pv_praise).setVisibility(View.VISIBLE);
        }

        NumberTextView commentNumTextView = holder.getView(R.id.responenum);
        // A zero count makes the view INVISIBLE rather than GONE, so the row keeps its space. The
        // number is set in both cases.
        if (content.getCommentNum() > 0) {
            commentNumTextView.setVisibility(View.VISIBLE);
        } else {
            commentNumTextView.setVisibility(View.INVISIBLE);
        }
        commentNumTextView.setNumber(content.getCommentNum());

        // 用户信息
        UserSubDescBean userSubDescBean = content.getUserSubDesc();
        PerInfoHeaderView infoHeaderView = holder.getView(R.id.pihv_head);//头像
        PerInfoCircleHeadView circleHeadView = holder.getView(R.id.pihv_head_circle);//圈子头像
        // Starts with the personal header. Further down, the topic branch switches to the circle
        // header when the item has circle info.
        infoHeaderView.setVisibility(View.VISIBLE);
        circleHeadView.setVisibility(View.GONE);

        ImageView ivPickIcon = holder.getView(R.id.iv_header_pick);
        // The pick badge is shown only when isPick is 1.
        ivPickIcon.setVisibility(data.getContent().getIsPick() == 1 ? View.VISIBLE : View.GONE);
        // Only a signed-in user on a compact adapter that allows deletion sees the creation time,
        // and it appears inside the header view. tv_time_axis is GONE in both branches and only
        // receives the text.
        if (PreferenceHelper.isLoggedIn() && allowDelete && compact) {
            holder.getView(R.id.tv_time_axis).setVisibility(View.GONE);
            holder.setText(R.id.tv_time_axis, content.getCreateTime());
            infoHeaderView.setCustomText(true, content.getCreateTime());
        } else {
            infoHeaderView.setCustomText(false, null);
            holder.getView(R.id.tv_time_axis).setVisibility(View.GONE);
        }
        // Header extras are bound after the time text is decided. bindUserInfo then fills the
        // avatar, nickname and subtitle from userSubDesc.
        infoHeaderView.setIsShowPunchRecord(content.getPunchRecord());

        infoHeaderView.bindUserInfo(userSubDescBean, content.getUserHeadImg(), content.getUserNick());


        // 关注用户
        holder.getView(R.id.ll_follow).setOnClickListener(v -> {
            if (ClickUtils.isFastClick(v, 700L)) {
                return;
            }

            if (!PreferenceHelper.isLoggedIn()) {
                LoginActivity.start(context, 0);
                return;
            }

            followClickListener.onFollowClick(content, true, holder.getAdapterPosition());
        });
        // Top padding of iv_open_up follows the badges: 15 dp without the same-age badge, 25 dp
        // with it, and 35 dp when the item has an editor recommendation or a hat. Compact cards
        // never show the same-age badge. setPadding also sets the left, right and bottom padding
        // to 0.
        if (content.getEditorRecommend() == 0 && content.getHat() == null) {
            if (compact) {
                holder.getView(R.id.iv_same_age).setVisibility(View.GONE);
                holder.getView(R.id.iv_open_up).setPadding(0, DisplayUtils.dpToPx(15.0F), 0, 0);
            } else {
                if (content.getSameAge() == 0) {
                    holder.getView(R.id.iv_same_age).setVisibility(View.GONE);
                    holder.getView(R.id.iv_open_up).setPadding(0, DisplayUtils.dpToPx(15.0F), 0, 0);
                } else {
                    holder.getView(R.id.iv_same_age).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_open_up).setPadding(0, DisplayUtils.dpToPx(25.0F), 0, 0);
                }
            }
        } else {
            holder.getView(R.id.iv_open_up).setPadding(0, DisplayUtils.dpToPx(35.0F), 0, 0);
        }
        // 是否展示评论和关注
        if (compact) {
            holder.getView(R.id.tv_line).setVisibility(View.GONE);
            holder.getView(R.id.cl_comment_empty).setVisibility(View.GONE);
            holder.getView(R.id.cl_comment_content).setVisibility(View.GONE);
            holder.getView(R.id.ll_follow).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_line).setVisibility(View.GONE);
            // 评论
            BeanCommentInfo commentInfo = content.getCommentInfo();
            // With no comments, the empty prompt opens a new top-level comment. It passes 0 as
            // both the parent id and the reply id and an empty name, so the dialog gets no reply
            // hint.
            if (commentInfo == null || commentInfo.getComments() == null || commentInfo.getComments().size() <= 0) {
                holder.getView(R.id.cl_comment_empty).setVisibility(View.VISIBLE);
                holder.getView(R.id.cl_comment_content).setVisibility(View.GONE);
                holder.getView(R.id.tv_comment_more).setVisibility(View.GONE);

                holder.getView(R.id.cl_comment_empty).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before the dialog opens so that addComment can later find this
                        // row. The position is read when the tap happens, not when the row is
                        // bound.
                        currentPosition = holder.getAdapterPosition();
                        // Note comments use the note id as both the object id and the object type
                        // id. Long and short reviews use the product id as the object id and their
                        // own review id as the object type id. Other objTypes open nothing.
                        if (objType == 1) {
                            openCommentInput(content.getNoteId(), content.getNoteId(), "0", "0", "note", "");
                        } else if (objType == 2) {
                            // objType=2
                            openCommentInput(content.getProductId(), content.getLongReviewsId(), "0", "0", "long_review", "");
                        } else if (objType == 6) {
                            // objType=6
                            openCommentInput(content.getProductId(), content.getReviewsId(), "0", "0", "short_review", "");
                        }
                    }
                });

            } else {
                // commentNum is the total count reported for the item, while size counts only the
                // preview comments in the list. The first decides the view-all label and the
                // second how many preview lines are shown.
                int commentNum = commentInfo.getCommentNum();
                List<BeanComments> comments = commentInfo.getComments();
                holder.getView(R.id.cl_comment_empty).setVisibility(View.GONE);
                holder.getView(R.id.cl_comment_content).setVisibility(View.VISIBLE);
                int size = commentInfo.getComments().size();
                // A preview comment that replies to another one shows the reply marker, and its
                // name comes from its reply info rather than from its own nickname.
                if (comments.get(0).getReplyCommentInfo() != null) {
                    holder.getView(R.id.tv_hot_name_hf).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_hot_name, comments.get(0).getReplyCommentInfo().getUserNick() + "：");
                } else {
                    holder.getView(R.id.tv_hot_name_hf).setVisibility(View.GONE);
                    holder.setText(R.id.tv_hot_name, comments.get(0).getUserNick() + "：");
                }
                MiscUtils.setMentionText(context, holder.getView(R.id.tv_hot_content), comments.get(0).getContent(), comments.get(0).getMentionedUsers());
                // The view-all link needs more than two comments in total. Example: commentNum 3
                // shows 查看全部3条评论, even with only two previews.
                if (commentNum > 2) {
                    holder.getView(R.id.tv_comment_more).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.tv_comment_more)).setText("查看全部" + commentNum + "条评论");
                } else {
                    holder.getView(R.id.tv_comment_more).setVisibility(View.GONE);
                }
                // One preview line for a single comment, two lines for two or more. Comments past
                // the second are not shown.
                if (size == 1) {
                    //只有一条评论
                    holder.getView(R.id.ll_hot_comment).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_two_comment).setVisibility(View.GONE);
                } else if (size >= 2) {
                    holder.getView(R.id.ll_hot_comment).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_two_comment).setVisibility(View.VISIBLE);
                    //两条或两条以上评论
                    if (comments.get(1).getReplyCommentInfo() != null) {
                        holder.getView(R.id.tv_two_name_hf).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_two_name, comments.get(1).getReplyCommentInfo().getUserNick() + "：");
                    } else {
                        holder.getView(R.id.tv_two_name_hf).setVisibility(View.GONE);
                        holder.setText(R.id.tv_two_name, comments.get(1).getUserNick() + "：");
                    }
                    MiscUtils.setMentionText(context, holder.getView(R.id.tv_two_content), comments.get(1).getContent(), comments.get(1).getMentionedUsers());
                }

                // Tapping the first preview opens a reply. If that comment is itself a reply, the
                // parent id (fId from its reply info) stays the parent and this comment becomes
                // the reply target. If it is a top-level comment, its own id becomes the parent
                // and the reply id is 0. Example: replying to top-level c1 sends fId c1 and
                // replyId 0, while replying to c2 under c1 sends fId c1 and replyId c2.
                holder.getView(R.id.ll_hot_comment).setOnClickListener((View v) -> {
                    BeanComments bean = comments.get(0);
                    currentPosition = holder.getAdapterPosition();
                    ReplyCommentInfo replyCommentInfo = bean.getReplyCommentInfo();
                    if (objType == 1) {
                        if (replyCommentInfo != null) {
                            //    父节点id
                            openCommentInput(content.getNoteId(), content.getNoteId(), replyCommentInfo.getfId(), bean.getCommentId(), "note", bean.getUserNick());
                        } else {
                            // 评论笔记
                            openCommentInput(content.getNoteId(), content.getNoteId(), bean.getCommentId(), "0", "note", bean.getUserNick());
                        }
                    } else if (objType == 2) {
                        // objType=2
                        if (replyCommentInfo != null) {
                            openCommentInput(content.getProductId(), content.getLongReviewsId(), replyCommentInfo.getfId(), bean.getCommentId(), "long_review", bean.getUserNick());
                        } else {
                            openCommentInput(content.getProductId(), content.getLongReviewsId(), bean.getCommentId(), "0", "long_review", bean.getUserNick());
                        }
                    } else if (objType == 6) {
                        // objType=6
                        if (replyCommentInfo != null) {
                            openCommentInput(content.getProductId(), content.getReviewsId(), replyCommentInfo.getfId(), bean.getCommentId(), "short_review", bean.getUserNick());
                        } else {
                            openCommentInput(content.getProductId(), content.getReviewsId(), bean.getCommentId(), "0", "short_review", bean.getUserNick());
                        }

                    }
                });

                // Applies the same rules as the first preview to the second comment. The listener
                // sits on tv_two_content rather than on the whole second row.
                holder.getView(R.id.tv_two_content).setOnClickListener((View v) -> {
                    BeanComments bean = comments.get(1);
                    currentPosition = holder.getAdapterPosition();
                    ReplyCommentInfo replyCommentInfo = bean.getReplyCommentInfo();
                    if (objType == 1) {
                        if (replyCommentInfo != null) {
                            openCommentInput(content.getNoteId(), content.getNoteId(), replyCommentInfo.getfId(), bean.getCommentId(), "note", bean.getUserNick());
                        } else {
                            openCommentInput(content.getNoteId(), content.getNoteId(), bean.getCommentId(), "0", "note", bean.getUserNick());
                        }
                    } else if (objType == 2) {
                        // objType=2
                        if (replyCommentInfo != null) {
                            openCommentInput(content.getProductId(), content.getLongReviewsId(), replyCommentInfo.getfId(), bean.getCommentId(), "long_review", bean.getUserNick());
                        } else {
                            openCommentInput(content.getProductId(), content.getLongReviewsId(), bean.getCommentId(), "0", "long_review", bean.getUserNick());
                        }
                    } else if (objType == 6) {
                        // objType=6
                        if (replyCommentInfo != null) {
                            openCommentInput(content.getProductId(), content.getReviewsId(), replyCommentInfo.getfId(), bean.getCommentId(), "short_review", bean.getUserNick());
                        } else {
                            openCommentInput(content.getProductId(), content.getReviewsId(), bean.getCommentId(), "0", "short_review", bean.getUserNick());
                        }
                    }
                });
            }

            // Signed out, the button is shown, so a tap leads to login. Signed in, it is hidden on
            // the user's own items and when rel is 1 or 3, and shown otherwise. setFollowState
            // receives rel for every item that is not the user's own.
            FollowBtnView followBtnView = holder.getView(R.id.ll_follow);
            if (!PreferenceHelper.isLoggedIn()) {
                followBtnView.setVisibility(View.VISIBLE);
            } else {
                if (PreferenceHelper.getUserId().equals(data.getContent().getUserId())) {
                    // 自己
                    followBtnView.setVisibility(View.GONE);
                } else {
                    if (data.getContent().getRel() == 1 || data.getContent().getRel() == 3) {
                        // 已关注
                        followBtnView.setVisibility(View.GONE);
                    } else {
                        followBtnView.setVisibility(View.VISIBLE);
                    }
                    followBtnView.setFollowState(data.getContent().getRel());
                }
            }

        }

        // Sharing is governed by the stored share_switch value, read as an Integer with a default
        // of 0. Only 1 turns it on, and even then short reviews (objType 6) hide the share icon
        // and its count.
        if (((Integer) PreferenceHelper.getValue("share_switch", 0)).intValue() == 1) {
            holder.getView(R.id.iv_share).setVisibility(objType == 6 ? View.GONE : View.VISIBLE);
            holder.getView(R.id.tv_share_num).setVisibility(objType == 6 ? View.GONE : View.VISIBLE);
        } else {
            holder.getView(R.id.iv_share).setVisibility(View.GONE);
            holder.getView(R.id.tv_share_num).setVisibility(View.GONE);
        }

        // objType=6 短评，单独处理
        ConstraintLayout clTopic = holder.getView(R.id.cl_topic_circle);
        String commentContent = "";
        // Short reviews show the product block instead of topics. The rating is halved for the
        // RatingBar, so reviewRating 7 gives 3.5 stars. Tapping the product name opens the
        // product, and the body text comes from previewContent instead of the title.
        if (objType == 6) {
            clTopic.setVisibility(View.GONE);
            holder.getView(R.id.ll_review).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_product_name, content.getProductName());
            RatingBar ratingBar = holder.getView(R.id.rav_star);
            ratingBar.setRating(content.getReviewRating() / 2f);
            // 商品点击
            holder.getView(R.id.tv_product_name).setOnClickListener((v) -> NewProductDetailActivity.Companion.start(context, v, content.getProductId()));

            commentContent = content.getPreviewContent();
        } else {
            // All other objTypes use the title as body text and make the topic strip visible; it
            // is hidden again below when the item has no topics.
            commentContent = content.getTitle();
            clTopic.setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_review).setVisibility(View.GONE);
            TextView tvTopic = holder.getView(R.id.tv_topic_no_activity);
            ConstraintLayout clTopicContent = holder.getView(R.id.cl_topic_activity);
            if (ObjectUtils.isNotEmpty(content.getTopicList())) {
                clTopic.setVisibility(View.VISIBLE);
                if (ObjectUtils.isNotEmpty(content.getTopicList())) {
                    // Only the first topic is shown. An activity topic (isActivityDb 1) uses the
                    // boxed layout, with a join label that falls back to 参与话题 when blank; any
                    // other topic uses the plain text label.
                    BeanTopicInfo topicInfo = content.getTopicList().get(0);
                    if (topicInfo.getIsActivityDb() == 1) {
                        //活动话题
                        tvTopic.setVisibility(View.GONE);
                        clTopicContent.setVisibility(View.VISIBLE);
                        TextView tvName = holder.getView(R.id.tv_topic_name);
                        TextView tvParticipate = holder.getView(R.id.tv_participate_bg);
                        tvName.setText(topicInfo.getTitle());
                        tvParticipate.setText(ParagraphTextUtils.isBlank(topicInfo.getJoinText()) ? "参与话题" : topicInfo.getJoinText());
                    } else {
                        //非活动话题
                        tvTopic.setVisibility(View.VISIBLE);
                        clTopicContent.setVisibility(View.GONE);
                        tvTopic.setText(topicInfo.getTitle());
                    }
                    // Both topic views open the topic screen with the first topic's id. They log
                    // eventName with the topic id only when pageType is 1 and eventName is not
                    // blank.
                    tvTopic.setOnClickListener(v -> {
                        String topicId = topicInfo.getId();
                        TopicPolymerizationActivity.startTopic(context, v, topicId);
                        if (!ParagraphTextUtils.isBlank(eventName) && pageType == 1) {
                            HashMap<String, String> eventObject = new HashMap<>();
                            eventObject.put("topicId", topicId);
                            Analytics.onUmengEventObject(context, eventName, eventObject);
                        }
                    });
                    clTopicContent.setOnClickListener(v -> {
                        String topicId = topicInfo.getId();
                        TopicPolymerizationActivity.startTopic(context, v, topicId);
                        if (!ParagraphTextUtils.isBlank(eventName) && pageType == 1) {
                            HashMap<String, String> eventObject = new HashMap<>();
                            eventObject.put("topicId", topicId);
                            Analytics.onUmengEventObject(context, eventName, eventObject);
                        }

                    });
                } else {
                    tvTopic.setVisibility(View.GONE);
                    clTopicContent.setVisibility(View.GONE);
                }
            } else {
                clTopic.setVisibility(View.GONE);
            }

            // An item with circle info switches to the circle header. The personal header becomes
            // INVISIBLE and keeps its space. A BeanUserInfo is built from the content fields, and
            // the honor type from userSubDesc's info replaces the content's own when both are
            // present.
            if (ObjectUtils.isNotEmpty(content.getCircleInfo())) {
                infoHeaderView.setVisibility(View.INVISIBLE);
                circleHeadView.setVisibility(View.VISIBLE);
                SignChildBean signChild = content.getSignChild();
                BeanUserInfo beanUserInfo = new BeanUserInfo();
                beanUserInfo.setUserId(content.getUserId());
                beanUserInfo.setHonorType(content.getHonorType());

                if (ObjectUtils.isNotEmpty(content.getUserSubDesc()) && ObjectUtils.isNotEmpty(content.getUserSubDesc().getInfo())) {
                    beanUserInfo.setHonorType(content.getUserSubDesc().getInfo().getHonorType());
                }
                beanUserInfo.setUserNick(content.getUserNick());
                beanUserInfo.setUserHeadImg(content.getUserHeadImg());

                // A sign child that has a child id is passed in with 0 as the last argument;
                // otherwise null and 1 are passed.
                if (ObjectUtils.isNotEmpty(signChild) && ObjectUtils.isNotEmpty(signChild.getChildId())) {
                    circleHeadView.bindCircleInfo(content.getCircleInfo(), beanUserInfo, signChild, 0);
                } else {
                    circleHeadView.bindCircleInfo(content.getCircleInfo(), beanUserInfo, null, 1);
                }
            } else {
                // Without circle info the personal header is shown again and the circle header
                // hidden, for holders that last showed a circle row.
                infoHeaderView.setVisibility(View.VISIBLE);
                circleHeadView.setVisibility(View.GONE);
            }

        }
        // 标题
        holder.getView(R.id.tv_content).setVisibility(!ParagraphTextUtils.isBlank(commentContent) ? View.VISIBLE : View.GONE);
        // Non-blank body text is limited to three lines and gets its full text, and this adapter
        // is registered as the listener for taps on the expand span.
        if (!ParagraphTextUtils.isBlank(commentContent)) {
            ((ShowAllTextView) holder.getView(R.id.tv_content)).setMaxLines(3);
            ((ShowAllTextView) holder.getView(R.id.tv_content)).setMaxShowLines(3);
            ((ShowAllTextView) holder.getView(R.id.tv_content)).setMyText(commentContent);
            ((ShowAllTextView) holder.getView(R.id.tv_content)).setOnAllSpanClickListener(this);
        }

        // 点赞
        ((PraiseView) holder.getView(R.id.pv_praise)).setPraiseStatusAnimated(content.getIsLiked(), content.getLikeNum(), false);

        // objType=1
        if (objType == 1) {
            // Only notes (objType 1) read the sign-in views. Short and long reviews just hide the
            // sign-in card in the last branch, and other objTypes leave it unchanged.
            ClockInListBean clockInListBean = data.getContent().getSignIn();
            ConstraintLayout clClockSignIn = (ConstraintLayout) holder.getView(R.id.cl_sign_in);
            ConstraintLayout clReadBook = (ConstraintLayout) holder.getView(R.id.cl_read_books);
            ConstraintLayout clMakeQuestion = (ConstraintLayout) holder.getView(R.id.cl_make_question);

            ConstraintLayout clPoetryClock = (ConstraintLayout) holder.getView(R.id.cl_poetry_punch_clock);
            ConstraintLayout clPoetry = (ConstraintLayout) holder.getView(R.id.cl_poetry);
            ConstraintLayout clCoursePoetry = (ConstraintLayout) holder.getView(R.id.cl_course_punch_clock);


            TextView tvReadBook = (TextView) holder.getView(R.id.tv_read_book_title);
            RoundedImageView ivReadBook1 = (RoundedImageView) holder.getView(R.id.riv_book1);
            RoundedImageView ivReadBook2 = (RoundedImageView) holder.getView(R.id.riv_book2);
            RoundedImageView ivReadBook3 = (RoundedImageView) holder.getView(R.id.riv_book3);
            RoundedImageView ivReadBook4 = (RoundedImageView) holder.getView(R.id.riv_book4);

            TextView tvReadBookContent1 = (TextView) holder.getView(R.id.tv_read_book_content1);
            TextView tvReadBookContent2 = (TextView) holder.getView(R.id.tv_read_book_content2);
            TextView tvReadBookContent3 = (TextView) holder.getView(R.id.tv_read_book_content3);
            TextView tvReadBookContent4 = (TextView) holder.getView(R.id.tv_read_book_content4);

            Group gpBook2 = (Group) holder.getView(R.id.group_read_book2);
            Group gpBook3 = (Group) holder.getView(R.id.group_read_book3);
            Group gpBook4 = (Group) holder.getView(R.id.group_read_book4);

            TextView tvMakeQuestion = (TextView) holder.getView(R.id.tv_today_make_question);
            RoundedImageView ivTopic = (RoundedImageView) holder.getView(R.id.riv_today_make_question);
            TextView tvQuestionName = (TextView) holder.getView(R.id.tv_today_make_question_content);
            TextView tvWorkType1 = (TextView) holder.getView(R.id.tv_work_type1);
            TextView tvWorkType2 = (TextView) holder.getView(R.id.tv_work_type2);
            TextView tvWorkType3 = (TextView) holder.getView(R.id.tv_work_type3);

            RoundedImageView ivCoursePic = (RoundedImageView) holder.getView(R.id.riv_course_punch_clock_pic);
            TextView tvCourseTitle = (TextView) holder.getView(R.id.tv_course_punch_clock_title);
            TextView tvCourseCount = (TextView) holder.getView(R.id.tv_course_punch_clocks_count);

            TextView tvPoetryName = (TextView) holder.getView(R.id.tv_poetry_name);
            TextView tvPoetryDynasty = (TextView) holder.getView(R.id.tv_poetry_dynasty);
            TextView tvPoetryContent = (TextView) holder.getView(R.id.tv_poetry_content);
            TextView tvPoetryShadow = (TextView) holder.getView(R.id.tv_poetry_shadow);

            RoundedImageView ivPoetryPic = (RoundedImageView) holder.getView(R.id.riv_poetry_punch_clock_pic);
            TextView tvPoetryTitle = (TextView) holder.getView(R.id.tv_poetry_punch_clock_title);
            TextView tvPoetryCount = (TextView) holder.getView(R.id.tv_poetry_punch_clock_count);

            // When sign-in data is present, all five sub-panels are hidden first and the sign-in
            // type then shows one of them. An empty list for that type hides the whole card. A
            // type outside 0 to 6 leaves the card visible with no panel shown.
            if (ObjectUtils.isNotEmpty(clockInListBean)) {
                clClockSignIn.setVisibility(View.VISIBLE);
                clReadBook.setVisibility(View.GONE);
                clMakeQuestion.setVisibility(View.GONE);
                clPoetryClock.setVisibility(View.GONE);
                clPoetry.setVisibility(View.GONE);
                clCoursePoetry.setVisibility(View.GONE);
                switch (clockInListBean.getType()) {
                    // Type 0 shows the first default entry in the icon card: its icon always, and
                    // its name and description only when they are not empty.
                    case 0:
                        //默认数据
                        List<ClockInDefaultBean> defaultBeanList = clockInListBean.getDefaultList();
                        if (ObjectUtils.isNotEmpty(defaultBeanList)) {
                            clPoetryClock.setVisibility(View.VISIBLE);
                            GlideImageUtils.loadThumbnailImage(context, defaultBeanList.get(0).getSignDefaultIcon(), ivPoetryPic, 5, 40);
                            if (ObjectUtils.isNotEmpty(defaultBeanList.get(0).getSignDefaultDescription())) {
                                tvPoetryCount.setText(defaultBeanList.get(0).getSignDefaultDescription());
                            }
                            if (ObjectUtils.isNotEmpty(defaultBeanList.get(0).getSignDefaultName())) {
                                tvPoetryTitle.setText(defaultBeanList.get(0).getSignDefaultName());
                            }
                        } else {
                            clPoetryClock.setVisibility(View.GONE);
                            clClockSignIn.setVisibility(View.GONE);
                        }
                        break;
                    // Reading sign-ins: one book uses the single-item panel with cover, name and
                    // type. Two to four books fill that many grid slots, and a list longer than
                    // four shows only the first four. Example: three books show groups 2 and 3 and
                    // hide group 4; slot 1 is always filled.
                    case 1:
                        List<BookInfoBean> bookInfoBeanList = clockInListBean.getBook();
                        if (ObjectUtils.isNotEmpty(bookInfoBeanList)) {
                            clReadBook.setVisibility(View.VISIBLE);
                            tvReadBook.setText(clockInListBean.getTitle());
                            // The grid panel was shown a moment ago, so the single-book case hides
                            // it again and shows the single-item panel instead.
                            if (bookInfoBeanList.size() == 1) {
                                clReadBook.setVisibility(View.GONE);
                                clMakeQuestion.setVisibility(View.VISIBLE);
                                tvMakeQuestion.setText(clockInListBean.getTitle());
                                GlideImageUtils.loadThumbnailImage(context, bookInfoBeanList.get(0).getSignBookCover(), ivTopic, 5, 60);
                                if (ObjectUtils.isNotEmpty(bookInfoBeanList.get(0).getSignBookName())) {
                                    tvQuestionName.setText(bookInfoBeanList.get(0).getSignBookName());
                                }
                                if (ObjectUtils.isNotEmpty(bookInfoBeanList.get(0).getSignBookType())) {
                                    tvWorkType1.setText(bookInfoBeanList.get(0).getSignBookType());
                                }
                            } else if (bookInfoBeanList.size() == 2) {
                                gpBook2.setVisibility(View.VISIBLE);
                                gpBook3.setVisibility(View.GONE);
                                gpBook4.setVisibility(View.GONE);
                                GlideImageUtils.loadThumbnailImage(context, bookInfoBeanList.get(0).getSignBookCover(), ivReadBook1, 3, 60);
                                tvReadBookContent1.setText(bookInfoBeanList.get(0).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, bookInfoBeanList.get(1).getSignBookCover(), ivReadBook2, 3, 60);
                                tvReadBookContent2.setText(bookInfoBeanList.get(1).getSignBookName());
                            } else if (bookInfoBeanList.size() == 3) {
                                gpBook2.setVisibility(View.VISIBLE);
                                gpBook3.setVisibility(View.VISIBLE);
                                gpBook4.setVisibility(View.GONE);
                                GlideImageUtils.loadThumbnailImage(context, bookInfoBeanList.get(0).getSignBookCover(), ivReadBook1, 3, 60);
                                tvReadBookContent1.setText(bookInfoBeanList.get(0).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, bookInfoBeanList.get(1).getSignBookCover(), ivReadBook2, 3, 60);
                                tvReadBookContent2.setText(bookInfoBeanList.get(1).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, bookInfoBeanList.get(2).getSignBookCover(), ivReadBook3, 3, 60);
                                tvReadBookContent3.setText(bookInfoBeanList.get(2).getSignBookName());
                            } else {
                                gpBook2.setVisibility(View.VISIBLE);
                                gpBook3.setVisibility(View.VISIBLE);
                                gpBook4.setVisibility(View.VISIBLE);
                                GlideImageUtils.loadThumbnailImage(context, bookInfoBeanList.get(0).getSignBookCover(), ivReadBook1, 3, 60);
                                tvReadBookContent1.setText(bookInfoBeanList.get(0).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, bookInfoBeanList.get(1).getSignBookCover(), ivReadBook2, 3, 60);
                                tvReadBookContent2.setText(bookInfoBeanList.get(1).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, bookInfoBeanList.get(2).getSignBookCover(), ivReadBook3, 3, 60);
                                tvReadBookContent3.setText(bookInfoBeanList.get(2).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, bookInfoBeanList.get(3).getSignBookCover(), ivReadBook4, 3, 60);
                                tvReadBookContent4.setText(bookInfoBeanList.get(3).getSignBookName());
                            }
                        } else {
                            clReadBook.setVisibility(View.GONE);
                            clClockSignIn.setVisibility(View.GONE);
                        }
                        break;
                    // Work sign-ins read getWork() but follow the same layout rules as books,
                    // including the four-slot limit.
                    case 2:
                        List<BookInfoBean> workBeanList = clockInListBean.getWork();
                        if (ObjectUtils.isNotEmpty(workBeanList)) {
                            clReadBook.setVisibility(View.VISIBLE);
                            tvReadBook.setText(clockInListBean.getTitle());
                            if (workBeanList.size() == 1) {
                                clReadBook.setVisibility(View.GONE);
                                clMakeQuestion.setVisibility(View.VISIBLE);
                                tvMakeQuestion.setText(clockInListBean.getTitle());
                                GlideImageUtils.loadThumbnailImage(context, workBeanList.get(0).getSignBookCover(), ivTopic, 5, 60);
                                if (ObjectUtils.isNotEmpty(workBeanList.get(0).getSignBookName())) {
                                    tvQuestionName.setText(workBeanList.get(0).getSignBookName());
                                }
                                if (ObjectUtils.isNotEmpty(workBeanList.get(0).getSignBookType())) {
                                    tvWorkType1.setText(workBeanList.get(0).getSignBookType());
                                }
                            } else if (workBeanList.size() == 2) {
                                gpBook2.setVisibility(View.VISIBLE);
                                gpBook3.setVisibility(View.GONE);
                                gpBook4.setVisibility(View.GONE);
                                GlideImageUtils.loadThumbnailImage(context, workBeanList.get(0).getSignBookCover(), ivReadBook1, 3, 60);
                                tvReadBookContent1.setText(workBeanList.get(0).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, workBeanList.get(1).getSignBookCover(), ivReadBook2, 3, 60);
                                tvReadBookContent2.setText(workBeanList.get(1).getSignBookName());
                            } else if (workBeanList.size() == 3) {
                                gpBook2.setVisibility(View.VISIBLE);
                                gpBook3.setVisibility(View.VISIBLE);
                                gpBook4.setVisibility(View.GONE);
                                GlideImageUtils.loadThumbnailImage(context, workBeanList.get(0).getSignBookCover(), ivReadBook1, 3, 60);
                                tvReadBookContent1.setText(workBeanList.get(0).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, workBeanList.get(1).getSignBookCover(), ivReadBook2, 3, 60);
                                tvReadBookContent2.setText(workBeanList.get(1).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, workBeanList.get(2).getSignBookCover(), ivReadBook3, 3, 60);
                                tvReadBookContent3.setText(workBeanList.get(2).getSignBookName());
                            } else {
                                gpBook2.setVisibility(View.VISIBLE);
                                gpBook3.setVisibility(View.VISIBLE);
                                gpBook4.setVisibility(View.VISIBLE);
                                GlideImageUtils.loadThumbnailImage(context, workBeanList.get(0).getSignBookCover(), ivReadBook1, 3, 60);
                                tvReadBookContent1.setText(workBeanList.get(0).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, workBeanList.get(1).getSignBookCover(), ivReadBook2, 3, 60);
                                tvReadBookContent2.setText(workBeanList.get(1).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, workBeanList.get(2).getSignBookCover(), ivReadBook3, 3, 60);
                                tvReadBookContent3.setText(workBeanList.get(2).getSignBookName());

                                GlideImageUtils.loadThumbnailImage(context, workBeanList.get(3).getSignBookCover(), ivReadBook4, 3, 60);
                                tvReadBookContent4.setText(workBeanList.get(3).getSignBookName());
                            }
                        } else {
                            clReadBook.setVisibility(View.GONE);
                            clClockSignIn.setVisibility(View.GONE);
                        }
                        break;
                    // Lesson sign-ins show only the first lesson: its cover, and its name and
                    // description when they are not empty.
                    case 3:
                        List<LessonInfoBean> lessonInfoList = clockInListBean.getLesson();
                        if (ObjectUtils.isNotEmpty(lessonInfoList)) {
                            clCoursePoetry.setVisibility(View.VISIBLE);
                            GlideImageUtils.loadThumbnailImage(context, lessonInfoList.get(0).getSignLessonCover(), ivCoursePic, 5, 40);

                            if (ObjectUtils.isNotEmpty(lessonInfoList.get(0).getSignLessonDescription())) {
                                tvCourseCount.setText(lessonInfoList.get(0).getSignLessonDescription());
                            }
                            if (ObjectUtils.isNotEmpty(lessonInfoList.get(0).getSignLessonName())) {
                                tvCourseTitle.setText(lessonInfoList.get(0).getSignLessonName());
                            }
                        } else {
                            clCoursePoetry.setVisibility(View.GONE);
                            clClockSignIn.setVisibility(View.GONE);
                        }
                        break;
                    // Poem sign-ins show the first poem. The author line is prefixed with the
                    // dynasty in brackets when one is set; dynasty D and author A give [D] A.
                    case 4:
                        List<TangShiBean> tangshiList = clockInListBean.getTangshi();
                        if (ObjectUtils.isNotEmpty(tangshiList)) {
                            TangShiBean beanTang = tangshiList.get(0);
                            clPoetry.setVisibility(View.VISIBLE);
                            if (ObjectUtils.isNotEmpty(beanTang.getSignTangshiName())) {
                                tvPoetryName.setText(beanTang.getSignTangshiName());
                            }
                            if (ObjectUtils.isNotEmpty(beanTang.getSignTangshiAuthor())) {
                                if (ParagraphTextUtils.isBlank(beanTang.getDynasty())) {
                                    tvPoetryDynasty.setText(beanTang.getSignTangshiAuthor());
                                } else {
                                    tvPoetryDynasty.setText(String.format("[%s] ", beanTang.getDynasty()) + beanTang.getSignTangshiAuthor());
                                }
                            }

                            if (ObjectUtils.isNotEmpty(tangshiList.get(0).getSignTangshiContent())) {
                                // The listener is added before setText so that the next draw pass,
                                // after the new text is laid out, sees the real line count. It
                                // removes itself straight away so it runs once, and returning
                                // false cancels that single pass. The shadow is shown at four or
                                // more lines.
                                tvPoetryContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        tvPoetryContent.getViewTreeObserver().removeOnPreDrawListener(this);
                                        int lineCount = tvPoetryContent.getLineCount();
                                        tvPoetryShadow.setVisibility(lineCount >= 4 ? View.VISIBLE : View.GONE);
                                        return false;
                                    }
                                });
                                tvPoetryContent.setText(tangshiList.get(0).getSignTangshiContent());
                            }

                        } else {
                            clPoetry.setVisibility(View.GONE);
                            clClockSignIn.setVisibility(View.GONE);
                        }
                        break;
                    // Piano sign-ins reuse the icon card with the first entry's icon, name and
                    // description.
                    case 5:
                        List<ClockInDefaultBean> pianoList = clockInListBean.getPiano();
                        if (ObjectUtils.isNotEmpty(pianoList)) {
                            clPoetryClock.setVisibility(View.VISIBLE);
                            GlideImageUtils.loadThumbnailImage(context, pianoList.get(0).getSignDefaultIcon(), ivPoetryPic, 5, 40);
                            if (ObjectUtils.isNotEmpty(pianoList.get(0).getSignDefaultName())) {
                                tvPoetryTitle.setText(pianoList.get(0).getSignDefaultName());
                            }
                            if (ObjectUtils.isNotEmpty(pianoList.get(0).getSignDefaultDescription())) {
                                tvPoetryCount.setText(pianoList.get(0).getSignDefaultDescription());
                            }
                        } else {
                            clClockSignIn.setVisibility(View.GONE);
                            clPoetryClock.setVisibility(View.GONE);
                        }
                        break;
                    // Type 6 fills the same icon card from the getTiaosheng() list.
                    case 6:
                        List<ClockInDefaultBean> tiaoshengList = clockInListBean.getTiaosheng();
                        if (ObjectUtils.isNotEmpty(tiaoshengList)) {
                            clPoetryClock.setVisibility(View.VISIBLE);
                            GlideImageUtils.loadThumbnailImage(context, tiaoshengList.get(0).getSignDefaultIcon(), ivPoetryPic, 5, 40);
                            if (ObjectUtils.isNotEmpty(tiaoshengList.get(0).getSignDefaultName())) {
                                tvPoetryTitle.setText(tiaoshengList.get(0).getSignDefaultName());
                            }
                            if (ObjectUtils.isNotEmpty(tiaoshengList.get(0).getSignDefaultDescription())) {
                                tvPoetryCount.setText(tiaoshengList.get(0).getSignDefaultDescription());
                            }
                        } else {
                            clClockSignIn.setVisibility(View.GONE);
                            clPoetryClock.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // A note without sign-in data hides the whole card.
                clClockSignIn.setVisibility(View.GONE);
            }
        } else if (objType == 2 || objType == 6) {
            ((ConstraintLayout) holder.getView(R.id.cl_sign_in)).setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 输入评论框
     */
    private void openCommentInput(String objectId, String objectTypeId, String fId, String replyId, String type, String name) {
        // objectId and objectTypeId identify the commented object, fId and replyId place the
        // comment in a thread with 0 meaning none, and type is note, long_review or short_review.
        // A new dialog is created on every tap, using the shared commentPresenter.
        MentionCommentDialog dialog = new MentionCommentDialog(context, commentPresenter);
        CommentSendBean sendBean = new CommentSendBean();
        sendBean.setObjectId(objectId);
        sendBean.setObjectTypeId(objectTypeId);
        sendBean.setfId(fId);
        sendBean.setReplyId(replyId);
        sendBean.setType(type);
        // The dialog is shown first. The reply hint and the reply name are added afterwards, and
        // only when name is not blank.
        dialog.showWithBean(sendBean);

        if (!ParagraphTextUtils.isBlank(name)) {
            dialog.setHint("回复 @" + name);
            sendBean.setReplyUserName(name);
        }
        // Tells the host about the dialog, using the currentPosition that the calling click
        // listener set just before.
        if (commentInputListener != null) {
            commentInputListener.onCommentInputReady(currentPosition, dialog);
        }
    }


    /**
     * Implemented by the host to handle follow taps. The only call in this adapter passes isFollow
     * as true, with the tapped content and its adapter position.
     */
    public interface OnFollowClickListener {
        void onFollowClick(BeanFeedContent item, boolean isFollow, int index);
    }

    /**
     * These three handlers run only after the adapter is added as an observer to a Lifecycle. On
     * destroy every Jzvd player is released.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        Jzvd.releaseAllVideos();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        // Pausing the screen also releases every player. Any exception from the release is caught
        // and ignored, so the pause goes on.
        try {
            Jzvd.releaseAllVideos();
        } catch (Exception e) {
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        // On resume, playback continues only when a current player exists and its state equals 6.
        // Exceptions from resuming are caught and ignored.
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == 6) {
            try {
                Jzvd.goOnPlayOnResume();
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Attaches the shared video auto-play helper to the RecyclerView after the base class has
        // done its own attach work.
        AutoPlayUtils.autoPlay(recyclerView);
    }


}
