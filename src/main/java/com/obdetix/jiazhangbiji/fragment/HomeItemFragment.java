/*
 * Shows one home tab's paged content feed in a list, plus an optional horizontal topic row. Pages
 * are requested through a feed presenter and arrive in showFeeds or showFeed, which update shared
 * paging state (page, loadCount, noMoreData, loadingMore, totalCount) that the scroll listener and
 * load-more footer read to decide when to request the next page. Follow, collect, delete and
 * comment actions go to separate presenters, and their results return through callbacks that act
 * on the item recorded when the action began. Event-bus events reset paging and reload. initData
 * relies on initView having found the views and on initParams having created dataList and the
 * presenters.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.activity.ReportActivity;
import com.obdetix.jiazhangbiji.activity.ReviewDetailActivity;
import com.obdetix.jiazhangbiji.adapter.MaybeKnowAdapter;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.adapter.TopicAdapter;
import com.obdetix.jiazhangbiji.contract.CodeView;
import com.obdetix.jiazhangbiji.contract.CommentView;
import com.obdetix.jiazhangbiji.contract.FeedView;
import com.obdetix.jiazhangbiji.contract.IndexView;
import com.obdetix.jiazhangbiji.contract.ParameterSubmitView;
import com.obdetix.jiazhangbiji.contract.StateView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BannerRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.BeanFeed;
import com.obdetix.jiazhangbiji.bean.BeanFeedContent;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus;
import com.obdetix.jiazhangbiji.bean.HomeAndPerRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.HomeItemSetRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.HomeNoticeFinishRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.HomeSetRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.MainGuideEventBus;
import com.obdetix.jiazhangbiji.bean.MineRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.RefreshHomeItemBean;
import com.obdetix.jiazhangbiji.bean.RefreshHomeItemFollowBean;
import com.obdetix.jiazhangbiji.presenter.FeedPresenter;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter;
import com.obdetix.jiazhangbiji.presenter.CollectPresenter;
import com.obdetix.jiazhangbiji.presenter.FollowPresenter2;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter2;
import com.obdetix.jiazhangbiji.presenter.CommentPresenter;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.view.dialog.MentionCommentDialog;
import com.obdetix.jiazhangbiji.view.dialog.ReportDialog;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for several presenters and as the adapter's listener. Presenter results are
 * matched to the right list row through fields recorded when the user acted, not through values
 * carried by the callback.
 */
public class HomeItemFragment extends BaseFragment implements FeedView,
        MaybeKnowAdapter.OnFollowClickListener, IndexView,
        ParameterSubmitView, TemplateAdapter.OnItemActionListener, CodeView, StateView,
        TemplateAdapter.OnFollowClickListener, CommentView
{
    public static final String TAG = "HomeItemFragment";
    /**
     * Tab id from the arguments. It selects the analytics label and the detail-page source, forms
     * the suffix of the cache key, is sent with every feed request, and is compared with
     * HomeFragment.currentTabId before tab-level events are posted.
     */
    private String tabType;
    /**
     * Only used to build analytics event names for content and topic clicks.
     */
    private int homeIndex;

    private RecyclerView recyclerView;
    private RecyclerView topicRecyclerView;
    private SmartRefreshLayout refreshLayout;
    private FeedPresenter feedPresenter;
    private TemplateAdapter adapter;
    /**
     * The one list the adapter is given. Every append or clear changes this list first and then
     * passes it to adapter.setList.
     */
    private List<BeanFeedData> dataList;

    /**
     * Analytics event name for content clicks. It stays empty until initParams builds it from
     * homeIndex.
     */
    private String contentTag = "";

    private FollowPresenter2 userPresenter;
    /**
     * Target of the last user-card follow click. The non-feed branch of onParameterSubmitted
     * writes the returned relation here and refreshes row position.
     */
    private BeanUserInfo userInfo;
    /**
     * Row index recorded by both onFollowClick overloads and read back when the follow result
     * arrives.
     */
    private int position;

    // 删除
    private StatusPresenter2 removePresenter;

    /**
     * Chooses the branch in onParameterSubmitted. When true, the follow result goes to feedContent
     * and the whole list; when false, to userInfo and one row. Cleared on failure, or on success
     * once the adapter exists.
     */
    private boolean isFollowAction;
    /**
     * Content of the last item a follow or popup action started on. The collect callbacks and the
     * feed follow result write to this object, so they need a prior onFollowClick or onItemAction.
     */
    private BeanFeedContent feedContent;

    private CollectPresenter collectPresenter;
    private StatusPresenter deletePresenter;

    /**
     * Adapter index removed when a delete succeeds. It is set by onItemAction and stays -1 until
     * the first popup is opened.
     */
    private int deletePosition = -1;

    /**
     * Comment dialog handed over by the adapter's comment-input listener, so showComment can
     * dismiss it after posting.
     */
    private MentionCommentDialog dialog;


    private LinearLayoutManager layoutManager;
    /**
     * Snapshot taken on each onScrolled call for the preload test.
     */
    int firstVisibleItem, childCount, itemCount;
    // 最大项目数
    public int totalCount = 0;
    // 预加载阈值
    public int preloadThreshold = 5;
    /**
     * True while a page is loading, and true blocks paging. onScrolled sets it when it
     * fires a page request, and showFeeds clears it through setTotalAndLoadingMore once a page
     * arrives. The load-more listener only requests a page while it is false.
     */
    private boolean loadingMore = true;
    /**
     * Stops scroll-driven paging. It is set from the page info, by the two-page guest limit, or by
     * showFeed, and cleared by the login event.
     */
    private boolean noMoreData = false;

    /**
     * Next page to request. loadData(true) and the refresh events reset it to 1; showFeeds
     * advances it only when a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Number of non-empty pages received while logged out. At 2, paging stops and the guide
     * event's second flag becomes true. Login and refresh events reset it.
     */
    private int loadCount = 0;

    /**
     * Topic-row divider built once in initView. It is removed before being added, so repeated
     * topic rebuilds never stack dividers.
     */
    private GridDividerDecoration itemDecoration;

    /**
     * 默认的实例化方法。
     *
     * @param type 分页的标识符
     * @return 返回一个 HomeItemFragment 实例
     */
    public static Fragment newInstance(String type,int index) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("home_index_type", type);
        bundle.putInt("home_index", index);
        Fragment fragment = new HomeItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests the current page without resetting it.
     */
    private void loadMore() {
        loadData(false);
    }

    /**
     * Called by showFeeds when each response arrives. It replaces totalCount and reopens paging in
     * one step.
     */
    private void setTotalAndLoadingMore(int totalCount, boolean loadingMore) {
        this.totalCount = totalCount;
        this.loadingMore = loadingMore;
    }

    /**
     * Builds the feed adapter and its listeners, adds the scroll logic for preloading, the guide
     * prompt and two-step scrolling, routes item clicks, then fills the list from cache or from
     * the network.
     */
    @Override
    protected void initData() {
        feedPresenter = new FeedPresenter(activity);
        feedPresenter.attachView(this);
        CommentPresenter commentPresenter = new CommentPresenter(getActivity());
        commentPresenter.attachView(this);
        // Label passed to the adapter, chosen by tab id "1", "3" or "4". Any other tab gets the
        // default label.
        String preTag;
        if ("1".equals(tabType)) {
            preTag = "首页关注feed";
        } else if ("3".equals(tabType)) {
            preTag = "首页鸡娃feed";
        } else if ("4".equals(tabType)) {
            preTag = "首页杂谈feed";
        } else {
            preTag = "首页feed";
        }
        adapter = new TemplateAdapter(activity, false, false, 1, preTag);
        adapter.setKeyword(tabType);
        adapter.setEventName(contentTag);
        adapter.setUserInfoListener(this);
        adapter.setFollowClickListener(this);
        adapter.setItemActionListener(this);
        // The comment listener keeps the dialog for later dismissal and scrolls the item being
        // commented on into view above the input.
        adapter.setCommentInputListener((position, dialog) -> {
            this.dialog = dialog;
            scrollToItem(position);
        });
        adapter.setCommentPresenter(commentPresenter);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Registers the adapter for this fragment's lifecycle callbacks.
        getLifecycle().addObserver(adapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Prompt for logged-out users once the last fully visible row is 10 or beyond. The
                // first time, it posts the guide event with a second flag of loadCount >= 2. After
                // that, it posts only when the guest cap is reached and either page <= 1 or the
                // row reaches 20. For example, after two guest pages page is 3, so repeats need
                // row 20.
                if (!PreferenceHelper.isLoggedIn()) {
                    int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastItemPosition >= 10) {
                        if (!loadedOnce[0]) {
                            // 第一次到达10条以后
                            if (loadCount >= 2) {
                                EventBus.getDefault().post(new MainGuideEventBus(true, true));
                            } else {
                                EventBus.getDefault().post(new MainGuideEventBus(true, false));
                            }
                            loadedOnce[0] = true;
                        } else {
                            // 已经显示过一次
                            if (loadCount >= 2) {
                                if (page <= 1) {
                                    EventBus.getDefault().post(new MainGuideEventBus(true, true));
                                } else if (lastItemPosition >= 20) {
                                    // 20条以后显示
                                    EventBus.getDefault().post(new MainGuideEventBus(true, true));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                childCount = recyclerView.getChildCount();
                itemCount = layoutManager.getItemCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // 第一次划到底部设置改变状态
                if (loadingMore && itemCount > totalCount)
                {
                    loadingMore = false;
                    totalCount = itemCount;
                }

                // 底部拉动判断，加载更多
                if (!loadingMore && !noMoreData && (itemCount - childCount <= firstVisibleItem + preloadThreshold))
                {
                    loadMore();
                    loadingMore = true;
                }

                // Second step of scrollToItem for a target that was below the screen. Once
                // scrollToPosition has laid it out, the next scroll event converts it to a child
                // index and scrolls its top to the list top. If it is still not attached, the step
                // is dropped.
                if (pendingScroll) {
                    pendingScroll = false;
                    int position = targetPosition - layoutManager.findFirstVisibleItemPosition(); // 目标 position转换为可见索引
                    if (position >= 0 && position < recyclerView.getChildCount()) {
                        View targetView = recyclerView.getChildAt(position);
                        int scrollX = 0;
                        int scrollY = targetView.getTop(); // 计算滑动距离
                        recyclerView.smoothScrollBy(scrollX, scrollY);
                    }
                }
            }
        });

        // Opens the detail page by objType: 1 note, 2 long review, 6 review. Any other type is
        // ignored. Notes pass source 2 for tab "3", 3 for tab "4" and 1 otherwise. Each open logs
        // contentTag with the item's id.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            final BeanFeedData beanFeedDataItem = (BeanFeedData) adapter1.getData().get(position);
            if (beanFeedDataItem.getObjType() == 1) {
                String noteId = beanFeedDataItem.getContent().getNoteId();
                if ("3".equals(tabType)) {
                    NewNoteDetailsActivity.startWithSource(getActivity(), view, noteId, 2);
                } else if ("4".equals(tabType)) {
                    NewNoteDetailsActivity.startWithSource(getActivity(), view, noteId, 3);
                } else {
                    NewNoteDetailsActivity.startWithSource(getActivity(), view, noteId, 1);
                }

                HashMap<String, Object> params = new HashMap<>();
                params.put("noteId", noteId);
                Analytics.onUmengEventObject(activity, contentTag, params);

            } else if (beanFeedDataItem.getObjType() == 2) {
                String longReviewsId = beanFeedDataItem.getContent().getLongReviewsId();
                LongReviewDetailActivity.start(activity, view, longReviewsId);

                HashMap<String, Object> params = new HashMap<>();
                params.put("longReviewsId", longReviewsId);
                Analytics.onUmengEventObject(activity, contentTag, params);
            } else if (beanFeedDataItem.getObjType() == 6) {
                String reviewsId = beanFeedDataItem.getContent().getReviewsId();
                ReviewDetailActivity.Companion.start(activity, view, reviewsId);

                HashMap<String, Object> params = new HashMap<>();
                params.put("reviewsId", reviewsId);
                Analytics.onUmengEventObject(activity, contentTag, params);
            }
        });

        // 加载本地缓存
        List<BeanFeedData> listCache = PreferenceHelper.getList("home_list_data" + tabType, BeanFeedData.class);
        if (ObjectUtils.isNotEmpty(listCache)) {
            // 延迟加载接口请求
            recyclerView.postDelayed(() -> loadData(true), 2000);
            dataList.addAll(listCache);
            adapter.setList(dataList);
        } else {
            loadData(true);
        }
    }

    /**
     * Whether the guide prompt has fired since the last login or refresh event reset it.
     */
    private final boolean[] loadedOnce = {false};

    /**
     * Set by scrollToItem when the target is below the visible range, and consumed on the next
     * onScrolled call.
     */
    private boolean pendingScroll;
    private int targetPosition;

    /**
     * Pull-to-refresh is turned off, so refreshes come only from events and retries. The load-more
     * footer requests a page only when none is in flight; otherwise it closes at once so the
     * spinner does not stay.
     */
    @Override
    protected void initListener() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            if (!loadingMore) {
                loadData(false);
            } else {
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void showComment(CommentBean commentBean) {
        adapter.addComment(commentBean);
        ToastUtils.showAppToast("评论发布成功");
        //  关闭评论 dialog
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Brings the row into view in one of three ways: above or at the first visible row, jump to
     * it; on screen, smooth-scroll its top to the list top; below the screen, jump and finish in
     * onScrolled. 10 ms later it scrolls by the row height minus 156dp, placing the row's bottom
     * about 156dp below the list top. Unattached rows use 460dp, so the shift is 304dp.
     */
    public void scrollToItem(int position) {
        targetPosition = position;
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // 默认高度
        int itemHeight = DisplayUtils.dpToPx(460);
        // getChildAt returns null when the target is outside the attached children, and then the
        // default height stays.
        if (recyclerView.getChildAt(position - firstVisible) != null) {
            itemHeight = recyclerView.getChildAt(position - firstVisible).getMeasuredHeight();
        }

        if (position <= firstVisible) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisible) {
            View itemView = recyclerView.getChildAt(position - firstVisible);
            int top = itemView.getTop();
            // 平滑滚动到顶部
            recyclerView.smoothScrollBy(0, top);
        } else {
            // 目标在屏幕下方（需要时二次滚动）
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }

        int finalItemHeight = itemHeight;
        recyclerView.postDelayed(() -> recyclerView.scrollBy(0, finalItemHeight - DisplayUtils.dpToPx(156)), 10);
    }

    @Override
    public void onFollowClick(int position, BeanUserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        if (userInfo.getRel() == 0 || userInfo.getRel() == 2) {
            userPresenter.follow(userInfo.getUserId(), 1);
        }
        this.userInfo = userInfo;
        this.position = position;
    }

    @Override
    public void onCancelCollectFailed() {
        ToastUtils.showResToast(R.string.cancel_collect_fail);
    }

    /**
     * Marks the item recorded in onItemAction as collected.
     */
    @Override
    public void onCollectSucceeded() {
        feedContent.setIsCollected(1);
        ToastUtils.showResToast(R.string.collect_succeed);
        // Posts a refresh for the current user's own page with type 2, which matches the
        // cancel-collect callback.
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));
    }

    @Override
    public void onCollectFailed() {
        ToastUtils.showResToast(R.string.collect_fail);
    }

    @Override
    public void onParameterSubmitted(CommonParameterBean classCommonBean) {
        if (isFollowAction) {
            if (feedContent != null) {
                feedContent.setRel(classCommonBean.getStatus());
                if (adapter != null) {

                    adapter.notifyDataSetChanged();
                    ToastUtils.showCenterToast("关注成功");
                    isFollowAction = false;
                }
            }
        } else {
            if (userInfo != null) {
                userInfo.setRel(classCommonBean.getStatus());
                if (adapter != null) {
                    adapter.updateSignInUser(position, userInfo);
                }
            }
        }
    }

    @Override
    public void showIndex(int code) {
        if (code == 1) {
            ToastUtils.showAppToast("删除成功！");
            adapter.removeAt(deletePosition);
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    public void onFollowClick(BeanFeedContent beanFeedContent, boolean isHotNoteFeed, int position) {
        if (beanFeedContent == null) {
            return;
        }
        isFollowAction = isHotNoteFeed;
        if (beanFeedContent.getRel() == 0 || beanFeedContent.getRel() == 2) {
            userPresenter.follow(beanFeedContent.getUserId(), 1);
        }
        feedContent = beanFeedContent;
        this.position = position;
    }

    @Override
    protected void onFailedRetry() { // 重新加载
        loadData(true);
    }

    @Override
    public void showError() {
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void finishRefresh() {
        adapter.setEmptyView(getDefaultFailedView());
    }

    @Override
    public void onItemAction(BeanFeedData feedContentItem, int position) {
        deletePosition = position;
        OperationPopupWindow popup = OperationPopupWindow.newInstance((BaseActivity) getActivity());
        feedContent = feedContentItem.getContent();
        if (feedContentItem.getObjType() == 6) {
            popup.showWithModeAndState(activity, feedContent.getUserId(), 2, 1);
        } else {
            popup.showWithMode(activity, feedContent.getUserId(), 2);
        }

        if (feedContentItem.getObjType() == 1) {
            popup.setEditVisibility(View.VISIBLE);
        }

        popup.setCollectionState(feedContent.getIsCollected());
        popup.setViewClickListener(v -> {
            if (feedContentItem.getObjType() == 1) {
                ReleaseNoteActivity.startEditById(getActivity(), feedContentItem.getContent().getNoteId());
            }
        });

        popup.setOperationListener(new OperationPopupWindow.OperationListener() {
            @Override
            public void onWeChatShare() {
                if (feedContentItem.getObjType() == 1) {
                    popup.shareToWeChat(getActivity(), "note", feedContentItem.getContent().getNoteId());
                } else if (feedContentItem.getObjType() == 2) {
                    popup.shareToWeChat(getActivity(), "longreview", feedContentItem.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onReport() { // 举报
                ReportDialog reportDialog = new ReportDialog(activity);
                reportDialog.show();
                reportDialog.setListener(reason -> {
                    if (feedContentItem.getObjType() == 1) {
                        ReportActivity.start(activity, reason, 1, feedContentItem.getContent().getNoteId());
                    } else if (feedContentItem.getObjType() == 2) {
                        ReportActivity.start(activity, reason, 5, feedContentItem.getContent().getLongReviewsId());
                    } else if (feedContentItem.getObjType() == 6) {
                        ReportActivity.start(activity, reason, 3, feedContentItem.getContent().getReviewsId());
                    }
                    reportDialog.dismiss();
                });
            }

            @Override
            public void onMomentsShare() {
                if (feedContentItem.getObjType() == 1) {
                    popup.shareToWeChatMoments(getActivity(), "note", feedContentItem.getContent().getNoteId());
                } else if (feedContentItem.getObjType() == 2) {
                    popup.shareToWeChatMoments(getActivity(), "longreview", feedContentItem.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onBlock() {}

            @Override
            public void onCollect() { // 收藏与取消收藏
                if (feedContent.getIsCollected() == 0) {
                    if (feedContentItem.getObjType() == 1) {
                        collectPresenter.loadCollectPage(feedContent.getNoteId(),  1, 1);
                    } else if (feedContentItem.getObjType() == 2) {
                        collectPresenter.loadCollectPage(feedContent.getLongReviewsId(),  2, 1);
                    }
                } else {
                    if (feedContentItem.getObjType() == 1) {
                        collectPresenter.loadCollectPage(feedContent.getNoteId(),  1, 0);
                    } else if (feedContentItem.getObjType() == 2) {
                        collectPresenter.loadCollectPage(feedContent.getLongReviewsId(),  2, 0);
                    }
                }
            }

            @Override
            public void onDeleteClick() { // 删除
                DialogUtils.showCommonDialog(activity, null, "取消", "删除",
                        feedContentItem.getObjType() == 1 ? "确认删除这条笔记吗？" : "确认删除这条家长评吗？",
                        "", new DialogListener() {
                            @Override
                            public void onPositive() {
                                // Notes and long reviews go to different presenters; other types
                                // do nothing when confirmed.
                                if (feedContentItem.getObjType() == 1) {
                                    // Notes and long reviews are deleted through different
                                    // presenters. Their results come back through showIndex and
                                    // showCode, both of which remove deletePosition on code 1.
                                    deletePresenter.checkStatus(feedContent.getNoteId());
                                } else if (feedContentItem.getObjType() == 2) {
                                    removePresenter.checkStatus(feedContent.getLongReviewsId());
                                }
                            }

                            @Override
                            public void onNegative() {

                            }
                        });
            }
        });
    }

    @Override
    public void showEmpty() {
        hideLoading();
        if (refreshLayout != null) {
            EventBus.getDefault().post(new HomeNoticeFinishRefreshEventBus(true));
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void showCode(int i) {
        if (i == 1) {
            EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 1));
            ToastUtils.showAppToast("删除成功！");
            adapter.removeAt(deletePosition);
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    protected void initView() {
        // 获取recyclerView
        recyclerView = findViewById(R.id.rv_home);
        topicRecyclerView = findViewById(R.id.rv_home_topic);
        refreshLayout = findViewById(R.id.srl_home);
        GridDividerDecoration.Builder itemDecorationBuilder = new GridDividerDecoration.Builder(activity);
        itemDecorationBuilder.setDividerHeight(DisplayUtils.dpToPxSystem(5));
        itemDecorationBuilder.setDividerWidth(DisplayUtils.dpToPxSystem(0));
        itemDecorationBuilder.setIncludeEdge(false);
        itemDecoration = itemDecorationBuilder.build();
    }

    @Override
    public void onParameterFailed() {
        isFollowAction = false;
    }

    @Override
    public void showFeeds(BeanFeed beanFeed, boolean isRefresh) {
        adapter.removeEmptyView();
        if (beanFeed.getData() != null && beanFeed.getData().size() > 0) {
            page++;
            if (!PreferenceHelper.isLoggedIn()) {
                loadCount++;
                noMoreData = loadCount >= 2 || beanFeed.getCurrentPage() == beanFeed.getTotalPages();
                if (noMoreData) {
                    refreshLayout.setNoMoreData(true);
                    if (HomeFragment.currentTabId.equals(tabType)) {
                        EventBus.getDefault().post(new HomeSetRefreshEventBus(tabType, false));
                    }
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            } else {
                noMoreData = beanFeed.getCurrentPage() == beanFeed.getTotalPages();
                if (noMoreData) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.setNoMoreData(false);
                }
            }
            // The topic row is rebuilt with a new adapter and layout manager on every non-empty
            // page that carries topics, and hidden when there are none.
            if (beanFeed.getTopicRecommend() != null && beanFeed.getTopicRecommend().size() > 0) {
                topicRecyclerView.setVisibility(View.VISIBLE);
                BaseQuickAdapter<BeanTopicInfo, BaseViewHolder> topicAdapter =
                        new TopicAdapter(activity, beanFeed.getTopicRecommend().size(), "click_home_feed" + homeIndex + "_topic");
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                topicRecyclerView.removeItemDecoration(itemDecoration);
                topicRecyclerView.addItemDecoration(itemDecoration);
                topicRecyclerView.setLayoutManager(layoutManager);
                topicRecyclerView.setAdapter(topicAdapter);
                topicAdapter.setList(beanFeed.getTopicRecommend());
            } else {
                topicRecyclerView.setVisibility(View.GONE);
            }
            if (isRefresh) {
                dataList.clear();
                recyclerView.scrollToPosition(0);
            }
            dataList.addAll(beanFeed.getData());
            adapter.setList(dataList);
            // Only this page's items are written under the tab's key, so the cache holds the most
            // recently received page, not the whole list.
            executor.execute(() -> {
                try {
                    PreferenceHelper.putValue("home_list_data" + tabType, new Gson().toJson(beanFeed.getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } else {
            if (isRefresh) {
                dataList.clear();
                noMoreData = true;
                refreshLayout.setNoMoreData(true);
                adapter.setEmptyView(getDefaultNullView());
            }
        }
        setTotalAndLoadingMore(beanFeed.getTotalNums(), false);
    }

    /**
     * Single worker thread, so cache writes run one at a time in the order they were submitted. It
     * is shut down in onDestroy.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(1);

    @Override
    public void onDestroy() {
        if(feedPresenter != null) {
            feedPresenter.detachView();
            feedPresenter = null;
        }
        if(userPresenter != null) {
            userPresenter.detachView();
            userPresenter = null;
        }
        super.onDestroy();
        if (registered) {
            registered = false;
            EventBus.getDefault().unregister(this);
        }

        if (removePresenter != null) {
            removePresenter.detachView();
            removePresenter = null;
        }
        if(deletePresenter != null) {
            deletePresenter.detachView();
            deletePresenter = null;
        }
        executor.shutdown();
    }

    @Subscribe
    public void onLoginRefreshUiEvent(FinishLoginInPageEventBus event) {
        if (event != null && refreshLayout != null) {
            loadCount = 0;
            loadedOnce[0] = false;
            page = 1;
            if (HomeFragment.currentTabId.equals(tabType)) {
                EventBus.getDefault().post(new HomeSetRefreshEventBus(tabType, true));
            }
            noMoreData = false;
            refreshLayout.setNoMoreData(false);
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Subscribe
    public void onRefreshFollowUiEventBus(RefreshHomeItemFollowBean eventBus) {
        page = 1;
        if (feedPresenter != null) {
            if (tabType.equals("1")) {
                feedPresenter.loadFeed(page, tabType, true);
            }
        }
    }

    @Subscribe
    public void onRefreshUiEventBus(RefreshHomeItemBean eventBus) {
        page = 1;
        if (feedPresenter != null) {
            feedPresenter.loadFeed(1, tabType, true);
        }
    }

    /**
     * Full reset on the main thread: clears the guest counters, re-enables load more, requests
     * page 1 and empties the shown list right after the request is issued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(HomeAndPerRefreshEventBus event) {
        if (event != null) {
            loadCount = 0;
            loadedOnce[0] = false;
            page = 1;
            if (refreshLayout != null) {
                if (HomeFragment.currentTabId.equals(tabType)) {
                    EventBus.getDefault().post(new HomeSetRefreshEventBus(tabType, true));
                }
                refreshLayout.setEnableLoadMore(true);
            }

            loadData(true);
            if (dataList != null && adapter != null) {
                dataList.clear();
                adapter.setList(dataList);
            }

        }
    }

    @Override
    public void showFeed(BeanFeed beanFeed) {
        adapter.removeEmptyView();
        if (beanFeed.getTopicRecommend() != null && beanFeed.getTopicRecommend().size() > 0) {
            topicRecyclerView.setVisibility(View.VISIBLE);
            BaseQuickAdapter<BeanTopicInfo, BaseViewHolder> topicAdapter = new TopicAdapter(activity, beanFeed.getTopicRecommend().size(), "click_home_feed" + homeIndex + "_topic");
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            topicRecyclerView.removeItemDecoration(itemDecoration);
            topicRecyclerView.addItemDecoration(itemDecoration);
            topicRecyclerView.setLayoutManager(layoutManager);
            topicRecyclerView.setAdapter(topicAdapter);
            topicAdapter.setList(beanFeed.getTopicRecommend());
        } else {
            topicRecyclerView.setVisibility(View.GONE);
        }
        noMoreData = true;
        if (page == 1) {
            refreshLayout.setNoMoreData(true);
            dataList.clear();
            if (adapter != null) {
                adapter.setList(dataList);
            }
            if (adapter != null) {
                adapter.setEmptyView(getDefaultNullView());
            }
        } else {
            if (beanFeed.getJumpInfo() != null) {
                adapter.setHomeJumpInfo(beanFeed.getJumpInfo());
                BeanFeedData data = new BeanFeedData();
                data.setObjType(20);
                dataList.add(data);
                adapter.setList(dataList);
            }
            refreshLayout.setNoMoreData(true);
        }
    }

    @Subscribe
    public void setHomeSendRefreshUiEventBus(HomeItemSetRefreshEventBus event) {
        if (tabType.equals(event.getHomeTabBean().getTabId())) {
            tabType = event.getHomeTabBean().getTabId();
            page = 1;
            if (feedPresenter != null) {
                feedPresenter.loadFeed(page, tabType, true);
            }
        }
    }

    /**
     * Marks the recorded item as not collected.
     */
    @Override
    public void onCancelCollectSucceeded() {
        feedContent.setIsCollected(0);
        ToastUtils.showResToast(R.string.cancel_collect_succeed);
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));
    }

    @Override
    protected void initParams() {
        if (getArguments() != null) {
            tabType = getArguments().getString("home_index_type");
            homeIndex = getArguments().getInt("home_index");
            contentTag = "click_home_feed" + homeIndex + "_content";
        }
        if (!registered) {
            registered = true;
            EventBus.getDefault().register(this);
        }
        dataList = new ArrayList<>();
        userPresenter = new FollowPresenter2(activity);
        userPresenter.attachView(this);
        deletePresenter = new StatusPresenter(activity);
        deletePresenter.attachView(this);
        removePresenter = new StatusPresenter2(activity);
        removePresenter.attachView(this);
        collectPresenter = new CollectPresenter(activity);
        collectPresenter.attachView(this);
    }
    private boolean registered = false;

    /**
     * A refresh resets page to 1 and also asks the banner to refresh. After onDestroy clears the
     * presenter, this does nothing.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            EventBus.getDefault().post(new BannerRefreshEventBus(null, null));
        }
        if (feedPresenter != null) {
            feedPresenter.loadFeed(page, tabType, isRefresh);
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_item_home;
    }
}
