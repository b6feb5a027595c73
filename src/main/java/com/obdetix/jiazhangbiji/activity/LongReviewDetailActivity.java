/*
 * Shows one long review as a scrolling page and handles the actions on it. initWidget reads the
 * review id from the intent and attaches presenters for detail, share action, delete, collect,
 * comment and like to this activity. loadDetail fetches the review, and showLongReview puts it
 * into a LongReviewCommentAdapter: media and info views become headers, the next-review and
 * recommendation views become footers, and the answer details fill the list. The adapter's unlock
 * callback opens an unlock dialog. A daily free unlock or a WeChat share then submits an action
 * through reloadShareState, and a status of 1 in showCommonParameter reloads the detail. The
 * cached longReview bean is shared by the menu, like and collect handlers, and onDestroy detaches
 * the presenters and unregisters from EventBus.
 */
package com.obdetix.jiazhangbiji.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.MainActivity;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.LongReviewCommentAdapter;
import com.obdetix.jiazhangbiji.adapter.LongReviewTopicAdapter;
import com.obdetix.jiazhangbiji.adapter.LongReviewVideoPicAdapter;
import com.obdetix.jiazhangbiji.contract.CommentView;
import com.obdetix.jiazhangbiji.contract.CommonParameterView;
import com.obdetix.jiazhangbiji.contract.IndexView;
import com.obdetix.jiazhangbiji.contract.LongReviewView;
import com.obdetix.jiazhangbiji.contract.RequestCallback;
import com.obdetix.jiazhangbiji.contract.StateView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanMediaInfo;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.CommentSendBean;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.bean.LongReviewBean;
import com.obdetix.jiazhangbiji.bean.MineRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.NextLongReviewBean;
import com.obdetix.jiazhangbiji.bean.PayPicBean;
import com.obdetix.jiazhangbiji.bean.ProductInfoBean;
import com.obdetix.jiazhangbiji.bean.WXShareBean;
import com.obdetix.jiazhangbiji.presenter.ActionPresenter;
import com.obdetix.jiazhangbiji.presenter.CollectPresenter;
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest;
import com.obdetix.jiazhangbiji.presenter.CommentPresenter;
import com.obdetix.jiazhangbiji.presenter.LongReviewPresenter;
import com.obdetix.jiazhangbiji.presenter.ShareInfoPresenter;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter2;
import com.obdetix.jiazhangbiji.fragment.CommentFragment;
import com.obdetix.jiazhangbiji.tools.SnapPageScrollListener;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.DateUtils;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.WeChatShareUtils;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.view.CommentBottomLayout;
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;
import com.obdetix.jiazhangbiji.view.dialog.LongReviewDialog;
import com.obdetix.jiazhangbiji.view.dialog.MentionCommentDialog;
import com.obdetix.jiazhangbiji.view.dialog.ReportDialog;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the view callbacks of the attached presenters, the adapter's unlock and media-click
 * listeners, and the unlock dialog's share and daily-unlock choices.
 */
public class LongReviewDetailActivity extends BaseActivity implements LongReviewView, CommonParameterView,
        LongReviewCommentAdapter.OnUnlockListener, LongReviewDialog.LongReviewListener, CommentView, StateView, IndexView, LongReviewVideoPicAdapter.OnItemClickListener {

    /**
     * Used only to ask for deletion of this review once the user confirms in the operation menu.
     */
    private StatusPresenter2 deletePresenter;
    private RecyclerView recyclerView;
    private ImageView moreButton;
    private CommentBottomLayout bottomLayout;
    private CommentFragment commentFragment;
    /**
     * Read from the "long_Review_Id" extra in initWidget, and used as the key for detail loads,
     * share actions, likes, comments and analytics.
     */
    private String longReviewId;
    //商品id
    private String productId;

    private LongReviewCommentAdapter adapter;
    private CollectPresenter collectPresenter;
    /**
     * Value of the "open_com" extra, 0 when absent. A value of 1 makes every showLongReview open
     * the comment sheet.
     */
    private int openComment;
    /**
     * Null until the first showLongReview. The menu, like and collect handlers read and write its
     * liked and collected fields, so they rely on the detail having loaded.
     */
    private LongReviewBean longReview;
    /**
     * Action code sent by reloadShareState. It starts at 1, onShare sets it to 2 before a WeChat
     * share, and onEveryday sets it back to 1 after submitting.
     */
    private int shareState = 1;
    private LongReviewPresenter detailPresenter;
    private LinearLayout contentContainer;
    private ActionPresenter sharePresenter;
    /**
     * Id of the following review from the last detail. When it is blank, showLongReview makes the
     * next arrow invisible, so that arrow cannot be tapped.
     */
    private String nextId;
    private String productName;
    /**
     * Remaining daily free unlocks, shown against maxFreeNum in the unlock dialog and lowered
     * locally by onEveryday. For example, 3 of 5 shows (3/5), and after one daily unlock it shows
     * (2/5).
     */
    private int freeNum;
    /**
     * Becomes true after the first showLongReview, so the media and info headers are attached only
     * once per activity.
     */
    private boolean viewsAdded = false;
    private int maxFreeNum;
    /**
     * Set by buildMediaView only when the media list is non-empty. onItemClick opens the viewer
     * from it.
     */
    private BeanMediaInfo mediaInfo;
    private CommentPresenter commentPresenter;
    /**
     * Created lazily in onEditClick and then reused. showComment dismisses it after a successful
     * post.
     */
    private MentionCommentDialog commentSendDialog;
    private CommentLikeRequest likePresenter;
    /**
     * A new dialog is created on each unLock. onShare, onEveryday and a successful share event all
     * dismiss it, so they expect unLock to have run first.
     */
    private LongReviewDialog unlockDialog;

    /**
     * 更改点赞状态
     */
    private void updateLikeState(int state, int count) {
        // Keeps the cached bean and the bottom bar in step, so the next like request works out its
        // toggle from the updated isLiked value.
        longReview.setIsLiked(state);
        longReview.setLikeNum(count);
        bottomLayout.setLikeState(state, count);
    }

    private void showOperationMenu() {
        // Nothing opens before the detail loads. The popup gets the author's user id and mode 1,
        // and each menu action reads longReview when it is clicked.
        if (longReview != null) {
            OperationPopupWindow popup = OperationPopupWindow.newInstance(this);
            popup.showWithMode(this, longReview.getUserId(), 1);
            popup.setCollectionState(longReview.getIsCollected());
            popup.setOperationListener(new OperationPopupWindow.OperationListener() {
                @Override
                public void onWeChatShare() {
                    popup.shareToWeChat(LongReviewDetailActivity.this, "longreview", longReview.getLongReviewsId());
                }

                @Override
                public void onReport() {
                    ReportDialog reportDialog = new ReportDialog(LongReviewDetailActivity.this);
                    reportDialog.show();
                    reportDialog.setListener(reason -> {
                        // Opens the report screen with type 5 and this review's id, then closes
                        // the reason dialog.
                        ReportActivity.start(LongReviewDetailActivity.this, reason, 5,
                                longReview.getLongReviewsId());
                        reportDialog.dismiss();
                    });
                }

                @Override
                public void onDeleteClick() {
                    // Only the positive button acts, by asking deletePresenter to delete this
                    // review. Cancelling leaves everything as it was.
                    DialogUtils.showCommonDialog(context, null,
                            "取消", "删除", "确认删除这条家长评吗？", "对方将无法关注你、评论或收藏你的笔记等。对方不会收到被拉黑的通知。", new DialogListener() {
                                @Override
                                public void onPositive() {
                                    deletePresenter.checkStatus(longReview.getLongReviewsId());
                                }

                                @Override
                                public void onNegative() {

                                }
                            });
                }

                @Override
                public void onBlock() {

                }

                @Override
                public void onMomentsShare() {
                    popup.shareToWeChatMoments(LongReviewDetailActivity.this, "longreview", longReview.getLongReviewsId());
                }

                @Override
                public void onCollect() {
                    // Collect request of type 2 whose last argument is 1 to collect when not yet
                    // collected and 0 to cancel. The cached flag changes only in the success
                    // callbacks.
                    if (longReview.getIsCollected() == 0) {
                        collectPresenter.loadCollectPage(longReview.getLongReviewsId(), 2, 1);
                    } else {
                        collectPresenter.loadCollectPage(longReview.getLongReviewsId(), 2, 0);
                    }
                }
            });
        }
    }

    private void updateCommentArea(List<CommentBean> comments) {
        // The bottom padding leaves room for the bottom bar: 60dp when the comment preview is
        // hidden, 110dp when the preview shows these comments.
        if (ObjectUtils.isEmpty(comments)) {
            bottomLayout.setCommentVisibility(View.GONE);
            recyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPxSystem(60));
        } else {
            recyclerView.setPadding(0, 0, 0, DisplayUtils.dpToPxSystem(110));
            bottomLayout.setCommentVisibility(View.VISIBLE);
            bottomLayout.setCommentData(comments);
        }
    }

    /**
     * The fragment is created once and reused. The isAdded check prevents showing it twice.
     * Before the detail has loaded, longReview is null and the sheet does not open.
     */
    private void showCommentDialog() {
        if (longReview == null) {
            return;
        }
        if (commentFragment == null) {
            commentFragment = CommentFragment.newInstance(productId, longReviewId, "long_review", longReview.getUserId());
        }
        if (!commentFragment.isAdded()) {
            commentFragment.show(getSupportFragmentManager(), "CommentFragment");
        }
    }

    public static void start(Context context, View view, String longReviewId) {
        // A null view skips the 500ms fast-click guard, so a start without a view always launches
        // the page.
        if (view != null) {
            if (ClickUtils.isFastClick(view, 500)) return;
        }
        Intent intent = new Intent(context, LongReviewDetailActivity.class);
        intent.putExtra("long_Review_Id", longReviewId);
        context.startActivity(intent);
    }

    public static void startWithComment(Context context, View view, String longReviewId, int isShowComment) {
        // Unlike start, this applies no fast-click guard. An isShowComment of 1 makes the page
        // open its comment sheet once the detail loads.
        Intent intent = new Intent(context, LongReviewDetailActivity.class);
        intent.putExtra("long_Review_Id", longReviewId);
        intent.putExtra("open_com", isShowComment);
        context.startActivity(intent);
    }

    private void reloadShareState() {
        // Submits the current shareState for this review. It does nothing once onDestroy has
        // cleared the presenter.
        if (sharePresenter != null) {
            sharePresenter.submitAction(longReviewId, shareState);
        }
    }

    @SuppressLint("SetTextI18n")
    private View buildRecommendView(LongReviewBean details) {
        try {
            // A null or empty recommendation list yields no view, and showLongReview then adds no
            // recommendation footer.
            if (details.getRecommendProduct() == null) {
                return null;
            }
            if (details.getRecommendProduct().size() <= 0) {
                return null;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_long_review_topics, null);
            TextView name = view.findViewById(R.id.tv_name);
            RecyclerView recyclerView = view.findViewById(R.id.rv_product_topic);

            name.setText("看了" + details.getProductName() + "的还在看");

            GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context);
            builder.setDividerHeight(DisplayUtils.dpToPxSystem(7));
            builder.setDividerWidth(DisplayUtils.dpToPxSystem(7));
            builder.setIncludeEdge(false);
            GridDividerDecoration gridDividerDecoration = builder.build();
            List<ProductInfoBean> products = details.getRecommendProduct();
            BaseQuickAdapter<ProductInfoBean, BaseViewHolder> adapter = new LongReviewTopicAdapter(context, longReviewId);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Products are laid out in a four-column grid with 7dp gaps between items and no
            // spacing at the outer edges.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.removeItemDecoration(gridDividerDecoration);
            recyclerView.addItemDecoration(gridDividerDecoration);
            recyclerView.setAdapter(adapter);
            adapter.setList(products);
            return view;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @SuppressLint("SetTextI18n")
    private View buildNextView(LongReviewBean details) {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.item_long_review_next, null);
            PerInfoHeaderView headView = view.findViewById(R.id.pihv_head);
            RatingBar ratingBar = view.findViewById(R.id.rb_ratingBar);
            RoundedImageView productLogo = view.findViewById(R.id.iv_product);
            TextView timeUse = view.findViewById(R.id.tv_use_time);
            TextView productName = view.findViewById(R.id.tv_product_name);
            ShowAllTextView productSummary = view.findViewById(R.id.satv_product_content);
            TextView nextArticle = view.findViewById(R.id.tv_next);

            // When the detail has no next review, the first use of next throws inside the try, the
            // method returns null and no next footer is added.
            NextLongReviewBean next = details.getNextLongReviewsInfo();
            headView.bindUserInfo(next.getUserSubDesc(), next.getUserHeadImg(), next.getUserNick());
            // Ratings are halved for the star bar, so a rating of 7 sets 3.5.
            ratingBar.setRating((float) next.getRating() / 2f);
            GlideImageUtils.loadThumbnailImage(context, next.getProductLogo(), productLogo, 10, 55);
            timeUse.setText("使用时长：" + next.getUseTime());
            productName.setText(next.getSummary());
            productSummary.setVisibility(ParagraphTextUtils.isBlank(next.getRecommendation()) ? View.GONE : View.VISIBLE);
            productSummary.setMaxShowLines(2);
            productSummary.setMyText(next.getRecommendation());
            // The click reads the nextId field when tapped, and showLongReview sets it before
            // building this view. productName here is the activity field, not the local TextView
            // with the same name.
            nextArticle.setOnClickListener(v -> {
                LongReviewDetailActivity.start(context, v, nextId);
                Map<String, String> map = new HashMap<>();
                map.put("productName", LongReviewDetailActivity.this.productName);
                map.put("longreviewId", longReviewId);
                Analytics.onUmengEventObject(LongReviewDetailActivity.this, "click_nextRecommend", map);
            });

            headView.setOnClickListener(v -> PersonalCenterActivity.startFromView(context, v, next.getUserId()));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    private View buildInfoView(LongReviewBean details) {
        try {
            // Stores the product name in the field before building, because the analytics maps on
            // this page read it.
            productName = details.getProductName();
            View view = LayoutInflater.from(context).inflate(R.layout.item_long_review_info, null);
            PerInfoHeaderView usi_headInfo = view.findViewById(R.id.pihv_head_info);
            RoundedImageView productLogo = view.findViewById(R.id.iv_product);
            TextView productSummary = view.findViewById(R.id.tv_product_summary);
            TextView productName2 = view.findViewById(R.id.tv_product_name_center);
            TextView productName = view.findViewById(R.id.tv_product_name);
            TextView productNameDes = view.findViewById(R.id.tv_product_name_des);
            Group groupProductName = view.findViewById(R.id.group_product_name);
            RatingBar ratingBar = view.findViewById(R.id.rb_ratingBar);
            TextView userBabyInfo = view.findViewById(R.id.tv_user_baby_info);
            Group groupPrice = view.findViewById(R.id.group_price);
            TextView priceNum = view.findViewById(R.id.tv_price_num);
            Group groupTime = view.findViewById(R.id.group_time);
            TextView timeBug = view.findViewById(R.id.tv_buy_time_info);
            Group groupPic = view.findViewById(R.id.group_pic);
            RoundedImageView picOne = view.findViewById(R.id.riv_one_pic);
            RoundedImageView picTwo = view.findViewById(R.id.riv_two_pic);
            RoundedImageView picThree = view.findViewById(R.id.riv_three_pic);
            View viewProduct = view.findViewById(R.id.view_product);
            if (details.getUserSubDescBean() != null) {
                usi_headInfo.bindUserInfo(details.getUserSubDescBean(), details.getUserHeadImg(), details.getUserNick());
            }
            GlideImageUtils.loadThumbnailImage(context, details.getProductLogo(), productLogo, 10, 120);
            productSummary.setText(details.getSummary());
            // Without a lesson remark, the product name is shown centred on its own. With a
            // remark, the group holding both the name and the remark is shown instead.
            if (ParagraphTextUtils.isBlank(details.getLessonRemark())) {
                groupProductName.setVisibility(View.GONE);
                productName2.setVisibility(View.VISIBLE);
                productName2.setText(details.getProductName());
            } else {
                groupProductName.setVisibility(View.VISIBLE);
                productName2.setVisibility(View.GONE);
                productName.setText(details.getProductName());
                productNameDes.setText(details.getLessonRemark());
            }
            ratingBar.setRating((float) details.getRating() / 2f);

            // With a use age, the line is the child nick, a dot separator, then the age followed
            // by 时使用. Otherwise it shows the child nick only.
            if (!ParagraphTextUtils.isBlank(details.getUseAge())) {
                userBabyInfo.setText(details.getChildNick() + " · " + details.getUseAge() + "时使用");
            } else {
                userBabyInfo.setText(details.getChildNick());
            }

            // A blank price or the string "0" hides the price row. Any other value is shown in the
            // font loaded from the fonts/ziti.ttf asset.
            if (ParagraphTextUtils.isBlank(details.getBuyPrice()) || "0".equals(details.getBuyPrice())) {
                groupPrice.setVisibility(View.GONE);
            } else {
                groupPrice.setVisibility(View.VISIBLE);
                Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");
                priceNum.setTypeface(type);
                priceNum.setText(details.getBuyPrice());
            }
            // Visibility depends on the formatted buy date, but the text is built from the raw buy
            // date, formatted as seconds.
            if (ParagraphTextUtils.isBlank(details.getBuyDateFormat())) {
                groupTime.setVisibility(View.GONE);
            } else {
                groupTime.setVisibility(View.VISIBLE);
                timeBug.setText(DateUtils.formatDateSeconds((long) details.getBuyDate()));
            }

            // Up to three thumbnails are shown. With more than three pictures only the first three
            // appear, but urls holds every picture, so the viewer can page through all of them.
            if ((details.getPayPicInfo() != null) && (details.getPayPicInfo().size() > 0)) {
                groupPic.setVisibility(View.VISIBLE);
                List<PayPicBean> mList = details.getPayPicInfo();
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    String url = mList.get(i).getUrl();
                    urls.add(url);
                }
                // Unused slots are hidden and given the plain grey background, while used slots
                // get the rounded white background.
                if (mList.size() == 1) {
                    picOne.setVisibility(View.VISIBLE);
                    picTwo.setVisibility(View.GONE);
                    picThree.setVisibility(View.GONE);
                    picOne.setBackgroundResource(R.drawable.bg_ffffff_5);
                    picTwo.setBackgroundResource(R.color.c_f5f5f5);
                    picThree.setBackgroundResource(R.color.c_f5f5f5);
                    GlideImageUtils.loadThumbnailImage(context, details.getPayPicInfo().get(0).getUrl(), picOne, 5, 25);
                } else if (mList.size() == 2) {
                    picOne.setVisibility(View.VISIBLE);
                    picTwo.setVisibility(View.VISIBLE);
                    picThree.setVisibility(View.GONE);
                    picOne.setBackgroundResource(R.drawable.bg_ffffff_5);
                    picTwo.setBackgroundResource(R.drawable.bg_ffffff_5);
                    picThree.setBackgroundResource(R.color.c_f5f5f5);
                    GlideImageUtils.loadThumbnailImage(context, details.getPayPicInfo().get(0).getUrl(), picOne, 5, 25);
                    GlideImageUtils.loadThumbnailImage(context, details.getPayPicInfo().get(1).getUrl(), picTwo, 5, 25);

                } else {
                    picOne.setVisibility(View.VISIBLE);
                    picTwo.setVisibility(View.VISIBLE);
                    picThree.setVisibility(View.VISIBLE);
                    picOne.setBackgroundResource(R.drawable.bg_ffffff_5);
                    picTwo.setBackgroundResource(R.drawable.bg_ffffff_5);
                    picThree.setBackgroundResource(R.drawable.bg_ffffff_5);
                    GlideImageUtils.loadThumbnailImage(context, details.getPayPicInfo().get(0).getUrl(), picOne, 5, 25);
                    GlideImageUtils.loadThumbnailImage(context, details.getPayPicInfo().get(1).getUrl(), picTwo, 5, 25);
                    GlideImageUtils.loadThumbnailImage(context, details.getPayPicInfo().get(2).getUrl(), picThree, 5, 25);
                }

                // Each thumbnail opens the full url list at its own index: 0, 1 or 2. Slots set to
                // GONE cannot be tapped.
                picOne.setOnClickListener(v -> PictureViewActivity.start(context, v, urls, 0));
                picTwo.setOnClickListener(v -> PictureViewActivity.start(context, v, urls, 1));
                picThree.setOnClickListener(v -> PictureViewActivity.start(context, v, urls, 2));
            } else {
                groupPic.setVisibility(View.GONE);
            }

            // Reads the productId field, which showLongReview sets before calling this builder.
            viewProduct.setOnClickListener(v -> {
                NewProductDetailActivity.Companion.start(context, view, productId);
            });
            usi_headInfo.setOnClickListener(v -> PersonalCenterActivity.startFromView(context, v, details.getUserId()));
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @SuppressLint("SetTextI18n")
    private View buildMediaView(LongReviewBean details) {
        try {
            // With media info the video and picture layout is used. Without it, a single picture
            // layout is returned.
            if (details.getMediaInfo() != null) {
                BeanMediaInfo mediaInfo = details.getMediaInfo();
                View view = LayoutInflater.from(context).inflate(R.layout.item_long_review_video_pic, null);
                RecyclerView mediaRe = view.findViewById(R.id.rv_video_pic);
                ImageView ivShowBgIv = view.findViewById(R.id.iv_bg_iv);
                TextView tvPageNum = view.findViewById(R.id.tv_num);
                TextView vpNum = view.findViewById(R.id.tv_v_p_num);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mediaRe.setLayoutManager(manager);
                // A non-empty list becomes a horizontal pager. PagerSnapHelper snaps to one item
                // per swipe, and the counter starts at 1/N.
                if (mediaInfo.getList() != null && mediaInfo.getList().size() > 0) {
                    ivShowBgIv.setVisibility(View.GONE);
                    this.mediaInfo = mediaInfo;
                    vpNum.setText(mediaInfo.getVideoNum() + "个视频 丨 " + mediaInfo.getPicNum() + "个图片");
                    LongReviewVideoPicAdapter picAdapter = new LongReviewVideoPicAdapter(context);
                    getLifecycle().addObserver(picAdapter);
                    SnapHelper helper = new PagerSnapHelper();
                    helper.attachToRecyclerView(mediaRe);
                    mediaRe.setAdapter(picAdapter);
                    picAdapter.setList(mediaInfo.getList());
                    tvPageNum.setText("1/" + mediaInfo.getList().size());
                    // Five seconds after the view is built, the pager scrolls smoothly back to the
                    // first item.
                    mediaRe.postDelayed(() -> {
                        mediaRe.smoothScrollToPosition(0);
                    }, 5000);

                    mediaRe.addOnScrollListener(new SnapPageScrollListener(helper, new SnapPageScrollListener.PageScrollCallback() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onPageSelected(int position) {
                            // Turns the zero-based position into the counter: position 2 of 5
                            // items shows 3/5. The adapter is paused on every page change.
                            tvPageNum.setText((position + 1) + "/" + mediaInfo.getList().size());
                            picAdapter.onPause();
                        }

                        @Override
                        public void onPageScrolled(RecyclerView recyclerView, int dx, int dy) {
                        }

                        @Override
                        public void onPageScrollStateChanged(RecyclerView recyclerView, int newState) {
                        }
                    }));
                    // Taps on media reach onItemClick in this activity.
                    picAdapter.setPicClickListener(this);
                } else {
                    // An empty list shows the background image instead. The mediaInfo field stays
                    // unset, so onItemClick does nothing.
                    ivShowBgIv.setVisibility(View.VISIBLE);
                }
                return view;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_long_review_pic, null);
            ImageView iv_mid_bg = view.findViewById(R.id.iv_mid_bg);
            GlideImageUtils.loadBigImageNoTransform(context, "", iv_mid_bg);
            return view;
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback placeholder image when the media header can't be built
            RoundedImageView imageView = new RoundedImageView(context);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params == null) {
                params = new ViewGroup.LayoutParams(0, 0);
                imageView.setLayoutParams(params);
            }
            // The fallback view is as wide as the screen and 250dp high. The cast expects context
            // to be an Activity.
            params.width = DisplayUtils.getScreenWidth(((Activity) context));
            params.height = DisplayUtils.dpToPxWithContext(context, 250);
            GlideImageUtils.loadBigImageWithRadius(context, "", imageView, 15);
            return imageView;
        }
    }

    private void loadDetail() {
        // Skipped once onDestroy has cleared the presenter. showLongReview is the view callback
        // that renders a loaded detail.
        if (detailPresenter != null) {
            detailPresenter.loadLongReview(longReviewId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_long_review_detail;
    }

    @Override
    protected void initWidget() {
        // The id and open flag are read from the intent before any request is made, and each
        // presenter is attached to this activity before use. The EventBus registration pairs with
        // the unregister in onDestroy.
        collectPresenter = new CollectPresenter(this);
        collectPresenter.attachView(this);
        commentPresenter = new CommentPresenter(this);
        commentPresenter.attachView(this);
        EventBus.getDefault().register(this);
        setStatusBarTransparent();
        // Gives the top spacer the status bar height, so the content sits below the transparent
        // status bar.
        findViewById(R.id.view_top_height).getLayoutParams().height = SystemBarUtils.getStatusBarHeight(context);
        longReviewId = getIntent().getStringExtra("long_Review_Id");
        openComment = getIntent().getIntExtra("open_com",0);
        detailPresenter = new LongReviewPresenter(context);
        detailPresenter.attachView(this);
        sharePresenter = new ActionPresenter(context);
        sharePresenter.attachView(this);
        deletePresenter = new StatusPresenter2(context);
        deletePresenter.attachView(this);

        likePresenter = new CommentLikeRequest(this);
        likePresenter.setCallback(new RequestCallback() {
            @Override
            public void onCancelLikeFailed() {
                ToastUtils.showAppToast("取消点赞失败");
                // A failed cancel puts back the liked look with the unchanged count.
                bottomLayout.setLikeState(1, longReview.getLikeNum());
            }

            @Override
            public void onLikeFailed() {
                ToastUtils.showAppToast("点赞失败");
                // A failed like puts back the unliked look, with the count clamped to zero or
                // more.
                bottomLayout.setLikeState(0, Math.max(longReview.getLikeNum(), 0));
            }

            @Override
            public void onLikeSucceeded() {
                // Both success callbacks flip the cached state. Liked (1) with 10 likes becomes 0
                // with 9, and unliked (0) with 10 becomes 1 with 11. The count never drops below
                // zero.
                updateLikeState(longReview.getIsLiked() == 1 ? 0 : 1,
                        longReview.getIsLiked() == 1 ? Math.max(longReview.getLikeNum() - 1, 0) : longReview.getLikeNum() + 1);

            }

            @Override
            public void onCancelLikeSucceeded() {
                updateLikeState(longReview.getIsLiked() == 1 ? 0 : 1,
                        longReview.getIsLiked() == 1 ? Math.max(longReview.getLikeNum() - 1, 0) : longReview.getLikeNum() + 1);
            }
        });
    }

    @Override
    public void onShare() {
        // The shared WeChat API handle is created and registered on first use only.
        if (MainActivity.wxApi == null) {
            MainActivity.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            MainActivity.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        // Marks the pending action as a share, so the submit after a successful share event sends
        // 2.
        shareState = 2;
        unlockDialog.dismiss();
        ShareInfoPresenter shareInfoPresenter = new ShareInfoPresenter(this);
        shareInfoPresenter.loadShareInfo("longreview", longReviewId, 1);
        shareInfoPresenter.setListener(bean -> {
            // The share page is sent only while recyclerView is still set.
            if (recyclerView != null) {
                WeChatShareUtils.shareWebpageSession(context, bean);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        if (mediaInfo != null) {
            // Opens the viewer only when buildMediaView stored a non-empty media list. The
            // position is the tapped item in that list.
            if (mediaInfo.getList() != null && mediaInfo.getList().size() > 0) {
                VideoPicViewActivity.launch(context, mediaInfo, position);
            }
        }
    }

    @Override
    public void showComment(CommentBean bean) {
        ToastUtils.showAppToast("评论发布成功");
        // Closes the editor that onEditClick opened. The comment list itself is not refreshed
        // here.
        commentSendDialog.dismiss();
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // The adapter is created before loadDetail, so showLongReview has it to fill when the
        // detail arrives.
        adapter = new LongReviewCommentAdapter(context);
        //设置布局管理器
        recyclerView.setLayoutManager(manager);
        //为recycleView设置适配器
        recyclerView.setAdapter(adapter);
        loadDetail();
        if (adapter != null) {
            adapter.setUnlockListener(this);
        }
    }

    @Override
    protected void initListener() {
        bottomLayout.setCommentClickListener(new CommentBottomLayout.CommentClickListener() {
            @Override
            public void onClick(View v) {
                showCommentDialog();
            }

            @Override
            public void onEditClick(View v) {
                // The editor needs both ids. productId is set only in showLongReview, so the
                // editor cannot open before the detail loads.
                if (ParagraphTextUtils.isBlank(productId)) {
                    return;
                }
                if (ParagraphTextUtils.isBlank(longReviewId)) {
                    return;
                }
                if (commentSendDialog == null) {
                    commentSendDialog = new MentionCommentDialog(LongReviewDetailActivity.this, commentPresenter);
                }
                CommentSendBean commentSendBean = new CommentSendBean();
                commentSendBean.setObjectId(productId);
                commentSendBean.setObjectTypeId(longReviewId);
                // Marks a top-level comment: the reply id and the f id are both "0".
                commentSendBean.setReplyId("0");
                commentSendBean.setfId("0");
                commentSendBean.setType("long_review");
                commentSendDialog.showWithBean(commentSendBean);
            }

            @Override
            public void onPraiseClick(View v) {
                // Liking requires login and the loaded detail. The request asks for the opposite
                // of the current state.
                if (PreferenceHelper.checkLogin(LongReviewDetailActivity.this) && longReview != null) {
                    likePresenter.likeReply(longReviewId, longReview.getIsLiked() == 1 ? 0 : 1);
                }
            }

            @Override
            public void onShareClick(View v) {
                showOperationMenu();
            }
        });
        findViewById(R.id.iv_left_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_next).setOnClickListener(v -> {
            // Opens the next review behind the 500ms fast-click guard and logs the click with the
            // product name and this review's id.
            LongReviewDetailActivity.start(context, v, nextId);
            Map<String, String> map = new HashMap<>();
            map.put("productName", productName);
            map.put("longreviewId", longReviewId);
            Analytics.onUmengEventObject(LongReviewDetailActivity.this, "click_nextButton", map);
        });
        findViewById(R.id.iv_top).setOnClickListener(v -> {
            recyclerView.smoothScrollToPosition(0);
        });
        findViewById(R.id.ll_see_more).setOnClickListener(v -> {
            ToastUtils.showAppToast("查看更多");
        });
        // The header more button and the bottom share button open the same operation menu.
        moreButton.setOnClickListener(v -> {
            showOperationMenu();
        });
    }

    @Override
    protected void initView() {
        // Finds the views that initData and initListener use, so this must run before them.
        recyclerView = findViewById(R.id.rv_details);
        moreButton = findViewById(R.id.iv_first_more);
        bottomLayout = findViewById(R.id.cbl_review);
        contentContainer = findViewById(R.id.layout_content);
    }

    @Override
    protected void onFailedRetry() {
        loadDetail();
    }

    @Override
    public void onCancelCollectFailed() {
        ToastUtils.showResToast(R.string.cancel_collect_fail);
    }

    @Override
    public void onCollectSucceeded() {
        // Updates the cached flag so the next collect toggle goes the other way, then posts a
        // refresh event of type 2.
        longReview.setIsCollected(1);
        ToastUtils.showResToast(R.string.collect_succeed);
        EventBus.getDefault().post(new
                MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));
    }

    @Override
    public void onCollectFailed() {
        ToastUtils.showResToast(R.string.collect_fail);
    }

    @Override
    public void showLongReview(LongReviewBean details) {
        // Runs for the first load and for every reload. It clears the content container, caches
        // the bean, and copies the ids, counts and free-unlock numbers into fields before building
        // views, because the builders and their listeners read productId, nextId and productName.
        contentContainer.removeAllViews();
        longReview = details;
        bottomLayout.setCommentCount(details.getCommentNum());
        bottomLayout.setLikeState(details.getIsLiked(), details.getLikeNum());
        // A null comment list leaves the comment area and padding as they were.
        if (details.getLongReviewComments() != null) {
            updateCommentArea(details.getLongReviewComments());
        }
        nextId = details.getNextId();
        View iv_next = findViewById(R.id.iv_next);
        iv_next.setVisibility(ParagraphTextUtils.isBlank(nextId) ? View.INVISIBLE : View.VISIBLE);
        freeNum = details.getFreeNum();
        maxFreeNum = details.getMaxFreeNum();
        productId = details.getProductId();
        View mediaView = buildMediaView(details);
        View infoView = buildInfoView(details);
        View nextView = buildNextView(details);
        View topView = buildRecommendView(details);
        // The media and info headers are added only on the first load. Later loads, such as the
        // reload after an unlock, still build both views but do not attach them. The next and
        // recommendation views replace the footers on every load.
        if (!viewsAdded) {
            adapter.addHeaderView(mediaView);
            if (infoView != null) {
                adapter.addHeaderView(infoView);
            }
        }
        viewsAdded = true;
        adapter.removeAllFooterView();
        if (nextView != null) {
            adapter.addFooterView(nextView);
        }
        if (topView != null) {
            adapter.addFooterView(topView);
        }
        // The answer count becomes the adapter's last position, and isReadAll decides whether the
        // bottom line shows.
        int count = details.getAnswerDetails().size();
        adapter.setLastPosition(count);
        adapter.setShowBottomLine(details.isReadAll());
        adapter.setList(details.getAnswerDetails());
        // This also runs on reloads, such as after an unlock. The isAdded check in
        // showCommentDialog keeps the sheet from being shown twice.
        if(openComment == 1){
            showCommentDialog();
        }
    }

    @Override
    public void showIndex(int state) {
        // State 1 posts a refresh event of type 1, confirms the deletion and closes the page. Any
        // other state only shows the failure toast.
        if (state == 1) {
            EventBus.getDefault().post(new
                    MineRefreshEventBus(PreferenceHelper.getUserId(), true, 1));
            ToastUtils.showAppToast("删除成功！");
            finish();
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    public void showLoading() {
        View failedView = getFailedView(true);
        replaceLayoutContent(contentContainer, failedView);
    }

    @Override
    public void hideLoading() {
        View nullView = getNullView(true);
        replaceLayoutContent(contentContainer, nullView);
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
    protected String getPageName() {
        return null;
    }

    @Override
    public void finish() {
        // Runs openMainIfNeeded before finishing, so the back arrow and the close after a deletion
        // both go through it.
        openMainIfNeeded();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Presenters are detached and nulled, so later loadDetail and reloadShareState calls do
        // nothing. The comment dialog is dismissed if it is still showing.
        if (detailPresenter != null) {
            detailPresenter.detachView();
            detailPresenter = null;
        }
        if (sharePresenter != null) {
            sharePresenter.detachView();
            sharePresenter = null;
        }
        if (deletePresenter != null) {
            deletePresenter.detachView();
            deletePresenter = null;
        }
        if (collectPresenter != null) {
            collectPresenter.detachView();
            collectPresenter = null;
        }
        if (commentSendDialog != null) {
            if (commentSendDialog.isShowing()) {
                commentSendDialog.dismiss();
            }
            commentSendDialog = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void getWXShare(WXShareBean bean) {
        if (bean.isSuccess()) {
            // Unlocks only when this user's share key for the review is already stored; otherwise it is stored now
            HashSet<String> value = (HashSet<String>) PreferenceHelper.getValue("long_review_un_lock", new HashSet<>());
            if (value.contains(PreferenceHelper.getUserId() + "-" + longReviewId)) {
                reloadShareState();
                unlockDialog.dismiss();
                ToastUtils.showAppToast("分享成功");
            } else {
                HashSet<String> value2 = (HashSet<String>) PreferenceHelper.getValue("long_review_un_lock", new HashSet<>());
                // The key is the user id and this review's id joined by a dash. For example, user
                // 42 and review 7 give 42-7.
                value2.add(PreferenceHelper.getUserId() + "-" + longReviewId);
                PreferenceHelper.putValue("long_review_un_lock", value2);
                ToastUtils.showAppToast("分享失败，请再次尝试");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks for a pending deep link, then logs a page view with this review's id on every
        // resume, not only the first.
        MiscUtils.checkPendingDeepLink(recyclerView, context);
        Map<String, String> map = new HashMap<>();
        map.put("longreviewId", longReviewId);
        Analytics.onUmengEventObject(LongReviewDetailActivity.this, "view_longreviewPage", map);
    }

    @Override
    public void showCommonParameter(CommonParameterBean bean) {
        // On status 1, the detail is reloaded so the unlocked content shows, and an unlock success
        // is logged. Other statuses change nothing.
        if (bean.getStatus() == 1) {
            loadDetail();
            Map<String, String> map = new HashMap<>();
            map.put("productName", productName);
            map.put("longreviewId", longReviewId);
            Analytics.onUmengEventObject(LongReviewDetailActivity.this, "unlockSuccess", map);
        }
    }

    @Override
    public void onCancelCollectSucceeded() {
        // Clears the cached flag so the next collect toggle collects again, then posts the same
        // type 2 refresh event as a successful collect.
        longReview.setIsCollected(0);
        ToastUtils.showResToast(R.string.cancel_collect_succeed);
        EventBus.getDefault().post(new
                MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));
    }

    @Override
    public void unLock(View view) {
        // A guest is sent to login and no dialog opens. Otherwise a new unlock dialog shows the
        // remaining daily unlocks, and this activity handles its choices.
        if (!PreferenceHelper.isLoggedIn()) {
            LoginActivity.start(context, 0);
            return;
        }
        unlockDialog = new LongReviewDialog(context);
        unlockDialog.show();
        unlockDialog.setListener(this);
        unlockDialog.setEverydayText("每日解锁(" + freeNum + "/" + maxFreeNum + ")");
        unlockDialog.setEverydayClickable(freeNum);
        Map<String, String> map = new HashMap<>();
        map.put("productName", productName);
        map.put("longreviewId", longReviewId);
        Analytics.onUmengEventObject(LongReviewDetailActivity.this, "click_unlock", map);

    }

    @Override
    public void onEveryday() {
        // Lowers the remaining count and updates the dialog text, then submits with the current
        // shareState before resetting it to 1. After an earlier onShare that was not followed by a
        // successful share event, this submit still sends 2.
        freeNum--;
        unlockDialog.setEverydayText("每日解锁(" + freeNum + "/" + maxFreeNum + ")");
        reloadShareState();
        unlockDialog.dismiss();
        shareState = 1;
    }
}
