/*
 * Shows a user's collected feed items as a load-more list and handles the actions on each item.
 * Pages come from FeedPresenter3 into showFeedPage. Collect toggles go through CollectPresenter,
 * and the collect callbacks reload from page one. Deletes go through the two status presenters,
 * and showCode and showIndex turn a result code of 1 into removing the row saved by onItemAction.
 * initData uses the views found by initView and the list and presenters made in initParams, so
 * both must run before it; onDestroy detaches every presenter and unregisters from the event bus.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.ReportActivity;
import com.obdetix.jiazhangbiji.activity.ReviewDetailActivity;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BeanFeed;
import com.obdetix.jiazhangbiji.bean.BeanFeedContent;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.MineRefreshEventBus;
import com.obdetix.jiazhangbiji.contract.CodeView;
import com.obdetix.jiazhangbiji.contract.FeedPageView;
import com.obdetix.jiazhangbiji.contract.IndexView;
import com.obdetix.jiazhangbiji.contract.StateView;
import com.obdetix.jiazhangbiji.presenter.CollectPresenter;
import com.obdetix.jiazhangbiji.presenter.FeedPresenter3;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter2;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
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

public class CollectionFragment extends BaseFragment implements FeedPageView, StateView, TemplateAdapter.OnItemActionListener, CodeView, IndexView {

    /**
     * Starts empty, is filled from the "USER_ID" argument in initParams and can be replaced by
     * loadDataForUser; every page request sends it.
     */
    private String userId = "";
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TemplateAdapter adapter;
    private List<BeanFeedData> feedList;
    private FeedPresenter3 listPresenter;
    private CollectPresenter collectPresenter;
    /**
     * Next page to request: reset to 1 on refresh and incremented after each delivered page.
     */
    private int page = 1;
    /**
     * Content of the item whose menu was last opened; null until onItemAction runs.
     */
    private BeanFeedContent currentContent;
    /**
     * Adapter index of the item whose menu was last opened, read by the delete callbacks to remove
     * that row; -1 until then.
     */
    private int position = -1;


    private StatusPresenter notePresenter;
    private StatusPresenter2 longReviewPresenter;

    /**
     * The id is stored under "USER_ID", the key initParams reads back.
     */
    public static CollectionFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userId);
        CollectionFragment collectionFragment = new CollectionFragment();
        collectionFragment.setArguments(bundle);
        return collectionFragment;
    }

    @Override
    protected void initData() {
        listPresenter = new FeedPresenter3(activity);
        listPresenter.attachView(this);
        loadData(true);
        adapter = new TemplateAdapter(activity, true, false, "我的页收藏");
        adapter.setItemActionListener(this);
        // The item type picks the screen: 1 opens a note, 2 a long review and 6 a review. Clicks
        // on any other type are ignored.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BeanFeedData itemData = (BeanFeedData) adapter.getData().get(position);
            if (itemData.getObjType() == 1) {
                String noteId = itemData.getContent().getNoteId();
                NewNoteDetailsActivity.startWithSource(getActivity(), view, noteId, 8);
            } else if (itemData.getObjType() == 2) {
                LongReviewDetailActivity.start(activity,view, itemData.getContent().getLongReviewsId());
            } else if (itemData.getObjType() == 6) {
                ReviewDetailActivity.Companion.start(activity, view, itemData.getContent().getReviewsId());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        getLifecycle().addObserver(adapter);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh is off, so only load-more fetches from the list; reloads come from calls
        // to loadData(true).
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> loadData(false));
    }

    @Override
    public void showFeedPage(BeanFeed data, boolean isRefresh) {
        // An empty first page clears the list, sets no-more-data and shows the empty view. Any
        // other page, including an empty later one, goes to the else branch.
        if (data.getData().size() <= 0 && page == 1) {
            feedList.clear();
            adapter.setList(feedList);
            refreshLayout.setNoMoreData(true);
            NullView nullView = getDefaultNullView();
            nullView.setEmptyImg(R.drawable.icon_no_data_div);
            nullView.setEmptyTxt("还没有任何收藏哦");
            adapter.setEmptyView(nullView);
        } else {
            // Example: with 3 total pages, loading page 1 leaves load-more on and moves page to 2.
            // Loading page 3 matches the total and turns load-more off.
            if (data.getCurrentPage() == data.getTotalPages()) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            page++;
            // A refresh replaces the list with this page instead of appending to it.
            if (isRefresh) {
                feedList.clear();
            }
            feedList.addAll(data.getData());
            adapter.setList(feedList);
        }
    }

    @Override
    public void onCancelCollectFailed() {
        // The collect callbacks rely on currentContent, which onItemAction sets before any collect
        // request.
        ToastUtils.showResToast(R.string.cancel_collect_fail);
    }

    @Override
    public void onCollectSucceeded() {
        // Reloads from page 1 so the list shows the new collect state.
        currentContent.setIsCollected(1);
        ToastUtils.showResToast(R.string.collect_succeed);
        loadData(true);
    }

    @Override
    public void onCollectFailed() {
        ToastUtils.showResToast(R.string.collect_fail);
    }

    @Override
    public void showIndex(int code) {
        if (code == 1) {
            ToastUtils.showAppToast("删除成功！");
            // Removes the row at the index recorded by the last onItemAction.
            adapter.removeAt(position);
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    public void onItemAction(BeanFeedData data, int position) {
        // The collect and delete callbacks later read the position and currentContent saved here,
        // so they act on the item whose menu was opened last.
        this.position = position;
        OperationPopupWindow popup = OperationPopupWindow.newInstance(((BaseActivity) getActivity()));
        currentContent = data.getContent();
        // Type 6 items open the menu through the state-aware variant; every other type uses mode 3
        // alone.
        if (data.getObjType() == 6) {
            popup.showWithModeAndState(activity, currentContent.getUserId(), 3, 1);
        } else {
            popup.showWithMode(activity, currentContent.getUserId(), 3);

        }
        // The popup's collect button mirrors the item's stored isCollected flag.
        popup.setCollectionState(currentContent.getIsCollected());
        popup.setOperationListener(new OperationPopupWindow.OperationListener() {
            @Override
            public void onWeChatShare() {
                // Sharing covers types 1 and 2 only; for other types both share buttons do
                // nothing.
                if (data.getObjType() == 1) {
                    popup.shareToWeChat(getActivity(), "note", data.getContent().getNoteId());
                } else if (data.getObjType() == 2) {
                    popup.shareToWeChat(getActivity(), "longreview", data.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onMomentsShare() {
                if (data.getObjType() == 1) {
                    popup.shareToWeChatMoments(getActivity(), "note", data.getContent().getNoteId());
                } else if (data.getObjType() == 2) {
                    popup.shareToWeChatMoments(getActivity(), "longreview", data.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onBlock() {
            }

            @Override
            public void onCollect() {
                // The third argument sets the direction. An isCollected of 0 sends 1 to collect,
                // and any other value sends 0 to cancel. Types other than 1 and 2 send nothing.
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
            public void onReport() {
                final ReportDialog reportDialog = new ReportDialog(activity);
                reportDialog.show();
                reportDialog.setListener(reportReason -> {
                    // Maps the item type to a report target code: 1 to 1, 2 to 5 and 6 to 3. The
                    // dialog is dismissed after any reason, even for a type with no mapping.
                    if (data.getObjType() == 1) {
                        ReportActivity.start(activity, reportReason,
                                1, data.getContent().getNoteId());
                    } else if (data.getObjType() == 2) {
                        ReportActivity.start(activity, reportReason,
                                5, data.getContent().getLongReviewsId());
                    } else if (data.getObjType() == 6) {
                        ReportActivity.start(activity, reportReason,
                                3, data.getContent().getReviewsId());
                    }
                    reportDialog.dismiss();
                });
            }

            @Override
            public void onDeleteClick() {
                // The prompt names a note only for type 1; every other type gets the long-review
                // wording.
                DialogUtils.showCommonDialog(activity, null, "取消", "删除",
                        (data.getObjType() == 1) ? "确认删除这条笔记吗？" : "确认删除这条家长评吗？",
                        "", new DialogListener() {
                            @Override
                            public void onPositive() {
                                // Only types 1 and 2 start a delete; confirming on any other type
                                // does nothing.
                                if (data.getObjType() == 1) {
                                    notePresenter.checkStatus(currentContent.getNoteId());
                                } else if (data.getObjType() == 2) {
                                    longReviewPresenter.checkStatus(currentContent.getLongReviewsId());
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
    public void showError() {

    }

    @Override
    public void showEmpty() {
        // Ends a pending load-more so the footer stops. The null check covers a call made before
        // initView has found the layout.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showCode(int code) {
        if (code == 1) {
            // The event carries type 1, which this fragment's own subscriber skips, so the row is
            // removed locally instead of the list being reloaded.
            EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 1));
            ToastUtils.showAppToast("删除成功！");
            adapter.removeAt(position);
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    protected void initView() {
        recyclerView = findViewById(R.id.rv_mine_collection);
        refreshLayout = findViewById(R.id.srl_collection);
    }

    /**
     * 加载收藏列表，isRefresh 为 true 时从第一页开始
     */
    public void loadData(boolean isRefresh) {
        // listPresenter is null after onDestroy, so a late call does nothing.
        if (isRefresh) {
            page = 1;
        }
        if (this.listPresenter != null) {
            this.listPresenter.loadFeed(userId, page, 2, isRefresh, "");
        }
    }

    @Override
    public void onDestroy() {
        if (listPresenter != null) {
            listPresenter.detachView();
            listPresenter = null;
        }
        if (collectPresenter != null) {
            collectPresenter.detachView();
            collectPresenter = null;
        }
        super.onDestroy();
        // Balances the registration made in initParams.
        EventBus.getDefault().unregister(this);

        if (longReviewPresenter != null) {
            longReviewPresenter.detachView();
            longReviewPresenter = null;
        }

        if (notePresenter != null) {
            notePresenter.detachView();
            notePresenter = null;
        }
    }

    @Subscribe
    public void onRefreshEventBus(MineRefreshEventBus refreshEventBus) {
        if (refreshEventBus != null) {
            if (refreshEventBus.isRefresh()) {
                // Only refresh events of type 0 or 2 reload from page 1; every other type is
                // ignored here.
                if (refreshEventBus.getType() == 0
                        || refreshEventBus.getType() == 2) {
                    loadData(true);
                }
            }
        }
    }

    /**
     * The given userId replaces the stored one, so later loadData calls, including load-more, use
     * it too. A blank id is ignored.
     */
    public void loadDataForUser(boolean isRefresh, String userId) {
        if (ParagraphTextUtils.isBlank(userId)) {
            return;
        }
        if (isRefresh) {
            page = 1;
        }
        this.userId = userId;
        if (this.listPresenter != null) {
            this.listPresenter.loadFeed(userId, page, 2, isRefresh, "");
        }
    }

    @Override
    public void onCancelCollectSucceeded() {
        // Clears the flag, then reloads from page 1 as onCollectSucceeded does.
        currentContent.setIsCollected(0);
        ToastUtils.showResToast(R.string.cancel_collect_succeed);
        loadData(true);
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_collection;
    }


    @Override
    protected void initParams() {
        // Registers here and unregisters in onDestroy. Each presenter attaches this fragment as
        // its view, so the view callbacks above receive their results.
        EventBus.getDefault().register(this);
        collectPresenter = new CollectPresenter(activity);
        collectPresenter.attachView(this);

        notePresenter = new StatusPresenter(activity);
        notePresenter.attachView(this);

        longReviewPresenter = new StatusPresenter2(activity);
        longReviewPresenter.attachView(this);
        feedList = new ArrayList<>();
        // Without arguments, userId stays an empty string.
        if (getArguments() != null) {
            userId = getArguments().getString("USER_ID");
        }
    }
}
