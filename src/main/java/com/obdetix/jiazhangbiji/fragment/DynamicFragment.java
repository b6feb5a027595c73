/*
 * Shows one user's feed items (notes, long reviews and short reviews) in a paged list and lets the
 * viewer open, share, report, collect, edit or delete each item from a popup. initParams reads the
 * user id and entry tab from the arguments and attaches the action presenters, and initData
 * attaches the feed presenter and asks for page 1. Feed results come back through showFeedPage,
 * which replaces or appends to the shared feeds list and advances page; deletion results come back
 * through showIndex, showCode or reload. Each feed result also posts a DynamicEventBus saying
 * whether this user has content, and MineRefreshEventBus events of type 0 or 1 reload the list
 * from page 1.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.ClockInActivity;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.MineActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.activity.ReportActivity;
import com.obdetix.jiazhangbiji.activity.ReviewDetailActivity;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BeanFeed;
import com.obdetix.jiazhangbiji.bean.BeanFeedContent;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.ClockInEventBus;
import com.obdetix.jiazhangbiji.bean.DynamicEventBus;
import com.obdetix.jiazhangbiji.bean.MineRefreshEventBus;
import com.obdetix.jiazhangbiji.contract.CodeView;
import com.obdetix.jiazhangbiji.contract.FeedPageView;
import com.obdetix.jiazhangbiji.contract.IndexView;
import com.obdetix.jiazhangbiji.contract.ReloadView;
import com.obdetix.jiazhangbiji.contract.StateView;
import com.obdetix.jiazhangbiji.presenter.CollectPresenter;
import com.obdetix.jiazhangbiji.presenter.FeedPresenter3;
import com.obdetix.jiazhangbiji.presenter.ReviewActionPresenter;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter2;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.view.NullView;
import com.obdetix.jiazhangbiji.view.dialog.ReportDialog;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the list state that loadFeeds, showFeedPage and postDynamicState share: page is the next
 * page to ask for, reset to 1 on refresh and advanced after each result that is not an empty first
 * page.
 */
public class DynamicFragment extends BaseFragment
        implements FeedPageView ,
        StateView, TemplateAdapter.OnItemActionListener, IndexView, CodeView, ReloadView {

    /**
     * 动态Adapter
     */
    private TemplateAdapter adapter;
    /**
     * 获取feed的presenter
     */
    private FeedPresenter3 feedPresenter;
    /**
     * 收藏presenter
     */
    private CollectPresenter collectPresenter;
    /**
     * Called from the delete confirmation for items of objType 6.
     */
    private ReviewActionPresenter reviewPresenter;
    /**
     * Adapter index of the item whose popup was opened last; reload removes the row at this index.
     */
    private int position;
    /**
     * feed列表的数据
     */
    private List<BeanFeedData> feeds;
    /**
     * feed的页码
     */
    private int page = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Stays "" when there are no arguments; refreshForUser can replace it later, and initData
     * compares it with the logged-in user's id.
     */
    private String userId = "";
    /**
     * Content of the item whose popup was opened last; the collect callbacks change its collected
     * flag in place, so reopening the popup on that item shows the new state.
     */
    private BeanFeedContent currentContent;
    /**
     * Called from the delete confirmation for items of objType 2.
     */
    private StatusPresenter longReviewPresenter;
    /**
     * Called from the delete confirmation for items of objType 1.
     */
    private StatusPresenter2 notePresenter;
    /**
     * 为0且没有动态时，发送 DynamicEventBus(false)
     */
    private int mode;
    /**
     * 是否有动态数据
     */
    private boolean hasContent;
    /**
     * 进入时传入的类型
     */
    private int type;

    /**
     * 提供一个静态方法，用于生成实例
     *
     * @param userId 绑定的用户id
     * @param type   进入时tab
     * @return 实例
     */
    public static DynamicFragment newInstance(String userId, int type) {
        // The keys written here are the ones initParams reads back.
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userId);
        bundle.putInt("TYPE", type);
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_dynamic;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_dynamic);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_dynamic);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh is off, so the only gesture is load-more; full reloads come from callers
        // of loadFeeds(true).
        refreshLayout.setEnableRefresh(false);
        // Load-more keeps the current page value, which showFeedPage has already advanced past the
        // last page shown.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadFeeds(false));
    }

    @Override
    protected void initParams() {
        // Unregistered at the end of onDestroy.
        EventBus.getDefault().register(this);
        collectPresenter = new CollectPresenter(activity);
        collectPresenter.attachView(this);
        reviewPresenter = new ReviewActionPresenter(activity);
        reviewPresenter.attachView(this);
        longReviewPresenter = new StatusPresenter(activity);
        longReviewPresenter.attachView(this);
        notePresenter = new StatusPresenter2(activity);
        notePresenter.attachView(this);
        feeds = new ArrayList<>();
        // Without arguments userId stays "" and type stays 0.
        if (getArguments() != null) {
            userId = getArguments().getString("USER_ID");
            type = getArguments().getInt("TYPE");
        }
    }

    @Override
    protected void initData() {
        // loadFeeds does nothing while this presenter is null, so feed requests can only start
        // from here on.
        feedPresenter = new FeedPresenter3(activity);
        feedPresenter.attachView(this);
        loadFeeds(true);
        // The third argument is true only when the listed user is the logged-in user.
        adapter = new TemplateAdapter(activity, true, userId.equals(PreferenceHelper.getUserId()), "我的页动态");
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BeanFeedData data = (BeanFeedData) adapter.getData().get(position);
            // objType picks the detail screen: 1 opens a note, 2 a long review, 6 a short review;
            // any other type does nothing on click.
            if (data.getObjType() == 1) {
                String noteId = data.getContent().getNoteId();
                NewNoteDetailsActivity.startWithSource(getActivity(), view, noteId, 6);
            } else if (data.getObjType() == 2) {
                LongReviewDetailActivity.start(activity, view, data.getContent().getLongReviewsId());
            } else if (data.getObjType() == 6) {
                ReviewDetailActivity.Companion.start(activity, view, data.getContent().getReviewsId());
            }
        });
        adapter.setItemActionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        getLifecycle().addObserver(adapter);
    }


    @Override
    public void showIndex(int index) {
        // Index 1 means the delete worked; the list is refetched from page 1 instead of removing
        // one row.
        if (index == 1) {
            loadFeeds(true);
            ToastUtils.showAppToast("删除成功！");
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    public void showFeedPage(BeanFeed feed, boolean mRefresh) {
        // Cleared first so an earlier empty view never shows over new data.
        adapter.removeEmptyView();
        // Only an empty first page counts as no content; an empty later page, e.g. page 3, goes to
        // the else branch, posts true and still advances page.
        if (feed.getData().size() <= 0 && page == 1) {
            hasContent = false;
            // Only mode 0 reports no content; any other mode reports true even for an empty list.
            if (mode == 0) {
                EventBus.getDefault().post(new DynamicEventBus(false,userId));
            } else {
                EventBus.getDefault().post(new DynamicEventBus(true, userId));
            }
            // Clearing and resetting the list removes items left from an earlier load when a
            // refresh returns nothing.
            feeds.clear();
            adapter.setList(feeds);
            refreshLayout.setNoMoreData(true);
            NullView emptyView = getNullView();
            emptyView.setEmptyImg(R.drawable.icon_no_data_div);
            // The publish button appears only for a logged-in user who entered on the TYPE_MINE
            // tab.
            if (PreferenceHelper.isLoggedIn()) {
                if (type == MineActivity.TYPE_MINE) {
                    emptyView.setEmptyTxt("还没有任何动态哦\n快去发布一条动态进来吧");
                    emptyView.setNullBtnVisibility(true);
                    emptyView.setNullBtnText("去发布动态");
                } else {
                    emptyView.setEmptyTxt("还没有任何动态哦");
                    emptyView.setNullBtnVisibility(false);
                }
            } else {
                emptyView.setEmptyTxt("还没有任何动态哦");
                emptyView.setNullBtnVisibility(false);
            }
            // The click handler is set even when the button is hidden; it asks for the add flow
            // through ClockInEventBus and closes the host activity.
            emptyView.nullBtn.setOnClickListener(view -> {
                ClockInEventBus bus = new ClockInEventBus();
                bus.setAddBtn(true);
                EventBus.getDefault().post(bus);
                getActivity().finish();
            });
            adapter.setEmptyView(emptyView);
        } else {
            hasContent = true;
            EventBus.getDefault().post(new DynamicEventBus(true,userId));
            // Only equality ends paging: page 2 of 3 keeps load-more on, page 3 of 3 turns it off.
            if (feed.getCurrentPage() == feed.getTotalPages()) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }

            // After page 1 arrives, page becomes 2, so the next loadFeeds(false) asks for page 2.
            page++;
            // A refresh replaces the list; a load-more appends to it.
            if (mRefresh) {
                feeds.clear();
            }
            feeds.addAll(feed.getData());
            adapter.setList(feeds);
        }
    }

    @Override
    public void showError() {
        // An error turns load-more off; showEmpty turns it back on.
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void showEmpty() {
        dismissLoading();
        if (refreshLayout != null) {
            // Stops the load-more animation as well as re-enabling further loads.
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void onCancelCollectFailed() {
        ToastUtils.showResToast(R.string.cancel_collect_fail);
    }

    @Override
    public void onCollectSucceeded() {
        // Posts a refresh of type 2, which onRefreshEventBus in this class ignores because it
        // reloads only for types 0 and 1.
        currentContent.setIsCollected(1);
        ToastUtils.showResToast(R.string.collect_succeed);
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(),true, 2));
    }

    @Override
    public void onCollectFailed() {
        ToastUtils.showResToast(R.string.collect_fail);
    }

    @Override
    public void onCancelCollectSucceeded() {
        currentContent.setIsCollected(0);
        ToastUtils.showResToast(R.string.cancel_collect_succeed);
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(),true, 2));
    }




    @Override
    public void onItemAction(BeanFeedData data, int position) {
        this.position = position;
        final OperationPopupWindow popupWindow = OperationPopupWindow.newInstance((BaseActivity) getActivity());
        // Items with noteType 1 get no edit entry.
        if (data.getContent().getNoteType() == 1) {
            popupWindow.setEditVisibility(View.GONE);
        } else {
            popupWindow.setEditVisibility(View.VISIBLE);
        }
        currentContent = data.getContent();
        // Short reviews (objType 6) use the variant that takes an extra state value of 2.
        if (data.getObjType() == 6) {
            popupWindow.showWithModeAndState(activity, currentContent.getUserId(), 3, 2);
        } else {
            popupWindow.showWithMode(activity, currentContent.getUserId(), 3);
        }
        popupWindow.setCollectionState(currentContent.getIsCollected());
        popupWindow.setViewClickListener(view -> {
            // Edit acts only on notes: a note with sign-in data opens the clock-in editor, any
            // other note opens the note editor.
            if (data.getObjType() == 1) {
                //记录编辑
                if (ObjectUtils.isNotEmpty(data.getContent().getSignIn())) {
                    ClockInActivity.Companion.startForEdit(getActivity(), data.getContent().getNoteId());
                } else {
                    ReleaseNoteActivity.startEditById(getActivity(), data.getContent().getNoteId());
                }
            }
        });
        popupWindow.setOperationListener(new OperationPopupWindow.OperationListener() {
            @Override
            public void onWeChatShare() {
                // Sharing is handled only for notes and long reviews; other types do nothing.
                if (data.getObjType() == 1) {
                    popupWindow.shareToWeChat(getActivity(), "note", data.getContent().getNoteId());
                } else if (data.getObjType() == 2) {
                    popupWindow.shareToWeChat(getActivity(), "longreview", data.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onMomentsShare() {
                if (data.getObjType() == 1) {
                    popupWindow.shareToWeChatMoments(getActivity(), "note", data.getContent().getNoteId());
                } else if (data.getObjType() == 2) {
                    popupWindow.shareToWeChatMoments(getActivity(), "longreview", data.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onReport() {
                final ReportDialog dialog = new ReportDialog(activity);
                dialog.show();
                // The lambda's type is the reason chosen in the report dialog, not the field; the
                // third argument sent on is 1 for notes, 5 for long reviews and 3 for short
                // reviews.
                dialog.setListener(type -> {
                    if (data.getObjType() == 1) {
                        //记录举报
                        ReportActivity.start(activity, type, 1, data.getContent().getNoteId());
                    } else if (data.getObjType() == 2) {
                        ReportActivity.start(activity, type, 5, data.getContent().getLongReviewsId());
                    } else if (data.getObjType() == 6) {
                        ReportActivity.start(activity, type, 3, data.getContent().getReviewsId());
                    }
                    dialog.dismiss();
                });
            }

            @Override
            public void onBlock() {

            }

            @Override
            public void onCollect() {
                // A collected flag of 0 sends a collect request (last argument 1), any other value
                // an uncollect (0); the middle argument is 1 for notes and 2 for long reviews, and
                // short reviews send nothing.
                if (currentContent.getIsCollected() == 0) {
                    if (data.getObjType() == 1) {
                        collectPresenter.loadCollectPage(currentContent.getNoteId(), 1, 1);
                    } else if (data.getObjType() == 2) {
                        collectPresenter.loadCollectPage(currentContent.getLongReviewsId(), 2, 1);
                    }
                } else {
                    if (data.getObjType() == 1) {
                        collectPresenter.loadCollectPage(currentContent.getNoteId(), 1, 0);
                    } else if (data.getObjType() == 2) {
                        collectPresenter.loadCollectPage(currentContent.getLongReviewsId(), 2, 0);
                    }

                }
            }

            @Override
            public void onDeleteClick() {
                // The note text is also the fallback for types not matched below.
                String content = "确认删除这条笔记吗？";
                if (data.getObjType() == 1) {
                    content = "确认删除这条笔记吗？";
                } else if (data.getObjType() == 2) {
                    content = "确认删除这条家长评吗？";
                } else if (data.getObjType() == 6) {
                    content = "确认删除这条短评吗？";
                }
                DialogUtils.showCommonDialog(activity, null, "取消", "删除", content, "", new DialogListener() {
                            @Override
                            public void onPositive() {
                                // Each type goes to its own presenter; the outcome returns through
                                // this fragment's view callbacks.
                                if (data.getObjType() == 1) {
                                    notePresenter.checkStatus(currentContent.getNoteId());
                                } else if (data.getObjType() == 2) {
                                    longReviewPresenter.checkStatus(currentContent.getLongReviewsId());
                                } else if (data.getObjType() == 6) {
                                    reviewPresenter.submitReview(data.getContent().getReviewsId());
                                }
                            }

                            @Override
                            public void onNegative() {

                            }
                        }
                );
            }
        });
    }

    @Override
    public void showCode(int code) {
        // Same handling as showIndex: 1 is success and reloads from page 1.
        if (code == 1) {
            loadFeeds(true);
            ToastUtils.showAppToast("删除成功！");
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    public void reload() {
        // Removes only the row stored by onItemAction, without refetching.
        ToastUtils.showAppToast("删除成功！");
        adapter.removeAt(position);
    }

    @Override
    public void onDestroy() {
        // Each presenter is detached and dropped so none calls back into this destroyed view.
        if (feedPresenter != null) {
            feedPresenter.detachView();
            feedPresenter = null;
        }

        if (collectPresenter != null) {
            collectPresenter.detachView();
            collectPresenter = null;
        }

        if (longReviewPresenter != null) {
            longReviewPresenter.detachView();
            longReviewPresenter = null;
        }

        if (notePresenter != null) {
            notePresenter.detachView();
            notePresenter = null;
        }

        if (reviewPresenter != null) {
            reviewPresenter.detachView();
            reviewPresenter = null;
        }
        super.onDestroy();
        // Pairs with the registration in initParams.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshEventBus(MineRefreshEventBus bus) {
        if (bus == null) {
            return;
        }
        if (bus.isRefresh()) {
            // Types 0 and 1 reload; type 2, which this class posts after a collect change, does
            // not.
            if (bus.getType() == 0 || bus.getType() == 1) {
                loadFeeds(true);
            }
        }
    }

    /**
     * 用于外部调用，强制刷新
     *
     * @param resUserId 用户id
     * @param delayTime 延时刷新时间
     */
    public void refreshForUser(int delayTime, String resUserId) {
        // Calls before the views exist, or with a blank id, are ignored.
        if (refreshLayout == null) {
            return;
        }
        if (ParagraphTextUtils.isBlank(resUserId)) {
            return;
        }
        // The new id is stored at once, but the fetch waits delayTime milliseconds, e.g. 500 waits
        // half a second.
        userId = resUserId;
        refreshLayout.postDelayed(() -> {
            loadFeeds(true);
        }, delayTime);
    }

    /**
     * 获取数据的封装方法
     *
     * @param isRefresh 是否刷新
     */
    public void loadFeeds(boolean isRefresh) {
        // A refresh restarts at page 1; otherwise the page left by showFeedPage is requested.
        if (isRefresh) {
            page = 1;
        }
        if (feedPresenter != null) {
            feedPresenter.loadFeed(userId, page, 1, isRefresh, "");
        }
    }

    /**
     * Read by showFeedPage and postDynamicState when deciding what DynamicEventBus to post.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void postDynamicState() {
        // Posts false only for mode 0 with no content; e.g. mode 1 with an empty list still posts
        // true.
        if (mode == 0 && !hasContent) {
            EventBus.getDefault().post(new DynamicEventBus(false,userId));
        }else {
            EventBus.getDefault().post(new DynamicEventBus(true,userId));
        }
    }
}
