/*
 * Shows the feed items a user has liked as a paged list and lets the user open them or act on them
 * from a popup menu. initParams reads the user id, creates the collect presenter and the backing
 * list, and registers for EventBus events. initData then creates the feed and delete presenters,
 * starts the first load and attaches the adapter. Pages arrive through showFeedPage, which appends
 * to feedItems and advances the page counter that loadFeed sends. Popup callbacks act on the
 * shared currentContent field, and successful deletes or collection changes post
 * MineRefreshEventBus events of types 1 and 2.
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
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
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

public class PraiseFragment extends BaseFragment implements FeedPageView, StateView, TemplateAdapter.OnItemActionListener, IndexView, CodeView {

    /**
     * Empty until initParams copies the USER_ID argument or loadFeedByUser replaces it; every
     * later loadFeed call sends this value.
     */
    private String userId = "";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    //喜欢的adapter
    private TemplateAdapter templateAdapter;

    private FeedPresenter3 praisePresenter;
    // 当前页
    private int page = 1;
    private int selectedPosition = -1;
    private CollectPresenter collectPresenter;
    private List<BeanFeedData> feedItems;
    /**
     * Content of the item whose popup was opened last; the collect, delete and collection-result
     * callbacks all read this field when they fire, not a copy taken per item.
     */
    private BeanFeedContent currentContent;
    private StatusPresenter2 reviewDeletePresenter;
    private StatusPresenter noteDeletePresenter;

    public static PraiseFragment newInstance(String userId) {
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userId);
        PraiseFragment fragment = new PraiseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Each presenter is attached to this fragment as its view, so its results come back
        // through the FeedPageView, StateView, IndexView or CodeView methods below.
        praisePresenter = new FeedPresenter3(activity);
        praisePresenter.attachView(this);
        reviewDeletePresenter =new StatusPresenter2(activity);
        reviewDeletePresenter.attachView(this);
        noteDeletePresenter =new StatusPresenter(activity);
        noteDeletePresenter.attachView(this);
        // The first request goes out before the adapter exists; showFeedPage uses templateAdapter,
        // so the adapter must be in place by the time a result arrives.
        loadFeed(true);
        templateAdapter = new TemplateAdapter(activity, true, false, "我的页赞过");
        templateAdapter.setOnItemClickListener((adapter, view, position) -> {
            BeanFeedData data = (BeanFeedData) adapter.getData().get(position);
            // Object type picks the detail screen: 1 opens a note by its note id, 2 a long review
            // by its long review id, 6 a review by its reviews id; any other type ignores the tap.
            if (data.getObjType() == 1) {
                // 笔记
                String noteid = data.getContent().getNoteId();
                NewNoteDetailsActivity.startWithSource(getActivity(), view, noteid, 9);
            } else if (data.getObjType() == 2) {
                // 长评
                LongReviewDetailActivity.start(activity, view, data.getContent().getLongReviewsId());
            } else if (data.getObjType() == 6) {
                ReviewDetailActivity.Companion.start(activity, view, data.getContent().getReviewsId());
            }
        });

        templateAdapter.setItemActionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(templateAdapter);
        // Registering the adapter as a lifecycle observer lets it follow this fragment's lifecycle
        // events.
        getLifecycle().addObserver(templateAdapter);
    }



    @Override
    protected void initListener() {
        // Pull-to-refresh is turned off, so the only gesture is load-more; a reload from page 1
        // comes from loadFeed(true), which events and delete results trigger.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            loadFeed(false);
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_praise;
    }

    @Override
    public void showFeedPage(BeanFeed beanFeed, boolean refresh) {
        // The empty state applies only when nothing has been loaded since the last reset; an empty
        // page later in the list falls into the other branch instead. Example: page is 1 and data
        // is empty, so the list is cleared and the no-likes view is shown.
        if (beanFeed.getData().size() <= 0 && page == 1) {
            feedItems.clear();
            templateAdapter.setList(feedItems);
            refreshLayout.setNoMoreData(true);

            NullView nullView = getDefaultNullView();
            nullView.setEmptyImg(R.drawable.icon_no_data_div);
            nullView.setEmptyTxt("还没有任何点赞哦");
            templateAdapter.setEmptyView(nullView);
        } else {
            // When the server reports the last page, load-more is switched off. Example:
            // currentPage 3 of totalPages 3 sets no more data, and page becomes 4.
            if (beanFeed.getCurrentPage() == beanFeed.getTotalPages()) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            page++;
            // A refreshing result replaces the list; otherwise the new page is appended after the
            // items already shown.
            if (refresh) {
                feedItems.clear();
            }
            feedItems.addAll(beanFeed.getData());
            templateAdapter.setList(feedItems);
        }
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_mine_praise);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_praise);
    }
    /**
     * Sends the current page for userId; with isRefresh true it first restarts from page 1.
     * Nothing is sent after onDestroy has cleared the presenter.
     */
    public void loadFeed(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        if (praisePresenter != null) {
            praisePresenter.loadFeed(userId, page, 3, isRefresh,"");
        }
    }

    @Override
    public void onDestroy() {
        // Each presenter is detached and nulled so that the null checks in loadFeed and
        // loadFeedByUser skip requests once the fragment is destroyed.
        if (praisePresenter != null) {
            praisePresenter.detachView();
            praisePresenter = null;
        }
        if (collectPresenter!=null){
            collectPresenter.detachView();
            collectPresenter = null;
        }
        if (reviewDeletePresenter!=null){
            reviewDeletePresenter.detachView();
            reviewDeletePresenter = null;
        }
        if (noteDeletePresenter!=null){
            noteDeletePresenter.detachView();
            noteDeletePresenter = null;
        }
        super.onDestroy();
        // Balances the register call in initParams so the destroyed fragment no longer receives
        // refresh events.
        EventBus.getDefault().unregister(this);//解注册
    }

    /**
     * 收到类型为 0 或 3 的刷新事件时重新加载列表
     */
    @Subscribe
    public void onRefreshEventBus(MineRefreshEventBus eventBus) {
        if (eventBus != null && eventBus.isRefresh()) {
            // Types 1 and 2, which this fragment posts itself after deletes and collection
            // changes, fall through the switch and do not cause a second reload here.
            switch (eventBus.getType()) {
                case 0:
                case 3:
                    loadFeed(true);
                    break;
            }
        }
    }

    /**
     * 按指定用户加载列表，id 为空时不加载
     *
     * @param id 用户 id
     */
    public void loadFeedByUser(boolean refresh, String id) {
        if (ParagraphTextUtils.isBlank(id)) {
            return;
        }
        if (refresh) {
            page = 1;
        }
        // The id is stored so that later load-more and event-driven reloads keep using this user.
        userId = id;
        if (praisePresenter != null) {
            praisePresenter.loadFeed(id, page, 3, refresh,"");
        }
    }

    @Override
    public void showEmpty() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showError() {
    }

    @Override
    public void onCancelCollectFailed() {
        ToastUtils.showResToast(R.string.cancel_collect_fail);
    }

    @Override
    public void onCollectSucceeded() {
        // Updates the in-memory flag so the next popup for this item shows the new collection
        // state without a reload.
        currentContent.setIsCollected(1);
        ToastUtils.showResToast(R.string.collect_succeed);
        // Type 2 is not handled by this fragment's own subscriber, so the post only affects other
        // subscribers.
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));

    }

    @Override
    public void onCollectFailed() {
        ToastUtils.showResToast(R.string.collect_fail);

    }

    @Override
    public void onCancelCollectSucceeded() {
        currentContent.setIsCollected(0);
        ToastUtils.showResToast(R.string.cancel_collect_succeed);
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));

    }

    @Override
    public void showIndex(int index) {
        // A result of 1 counts as a successful delete: other pages get a type 1 refresh event and
        // this list reloads from page 1; any other value only shows the failure toast.
        if (index == 1) {
            EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 1));
            loadFeed(true);
            ToastUtils.showAppToast("删除成功！");
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }


    @Override
    public void onItemAction(BeanFeedData feedData, int position) {
        final BeanFeedData data = feedData;
        selectedPosition = position;
        final OperationPopupWindow popup = OperationPopupWindow.newInstance((BaseActivity) getActivity());
        currentContent = feedData.getContent();
        // Type 6 items use the mode-and-state variant of the popup; every other type uses the
        // plain mode call.
        if (feedData.getObjType() == 6) {
            popup.showWithModeAndState(activity, currentContent.getUserId(), 3, 1);
        } else {
            popup.showWithMode(activity, currentContent.getUserId(), 3);
        }
        popup.setCollectionState(currentContent.getIsCollected());
        popup.setOperationListener(new OperationPopupWindow.OperationListener() {
            @Override
            public void onCollect() {
                // A collected flag of 0 sends a collect request (last argument 1); any other value
                // sends an uncollect request (last argument 0). Only notes (type 1) and long
                // reviews (type 2) send a request at all.
                if (currentContent.getIsCollected() == 0) {
                    if (feedData.getObjType() == 1) {
                        collectPresenter.loadCollectPage(currentContent.getNoteId(), 1, 1);
                    } else if (feedData.getObjType() == 2) {
                        collectPresenter.loadCollectPage(currentContent.getLongReviewsId(), 2, 1);
                    }
                } else {
                    if (feedData.getObjType() == 1) {
                        collectPresenter.loadCollectPage(currentContent.getNoteId(), 1, 0);
                    } else if (feedData.getObjType() == 2) {
                        collectPresenter.loadCollectPage(currentContent.getLongReviewsId(), 2, 0);
                    }
                }
            }

            @Override
            public void onDeleteClick() {
                String msg = "";
                // Long reviews get their own prompt; notes and every other type share the note
                // prompt.
                if (feedData.getObjType() == 1) {
                    msg = "确认删除这条笔记吗？";
                } else if (feedData.getObjType() == 2) {
                    msg = "确认删除这条家长评吗？";
                } else {
                    msg = "确认删除这条笔记吗？";
                }
                DialogUtils.showCommonDialog(activity, null, "取消", "删除", msg, "",
                        new DialogListener() {
                            @Override
                            public void onPositive() {
                                // Long reviews are deleted through the StatusPresenter2 instance
                                // by long review id; all other types go through the
                                // StatusPresenter instance by note id.
                                if (feedData.getObjType() == 2){
                                    reviewDeletePresenter.checkStatus(currentContent.getLongReviewsId());
                                }else {
                                    noteDeletePresenter.checkStatus(currentContent.getNoteId());
                                }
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
            public void onReport() {
                final ReportDialog dialog = new ReportDialog(activity);
                dialog.show();
                dialog.setListener(new ReportDialog.ReportListener() {
                    @Override
                    public void onClick(int reason) {
                        // Each object type maps to a different report category code with its
                        // matching id; for types other than 1, 2 and 6 no report screen opens, but
                        // the dialog is still dismissed.
                        if (feedData.getObjType() == 1) {
                            ReportActivity.start(activity, reason, 1, data.getContent().getNoteId());
                        } else if (feedData.getObjType() == 2) {
                            ReportActivity.start(activity, reason, 5, data.getContent().getLongReviewsId());
                        }else if (feedData.getObjType() == 6) {
                            ReportActivity.start(activity, reason, 3, data.getContent().getReviewsId());
                        }
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onWeChatShare() {
                // Sharing is offered only for notes and long reviews; other types do nothing.
                if (data.getObjType() == 1) {
                    popup.shareToWeChat(getActivity(), "note", data.getContent().getNoteId());
                } else if (data.getObjType() == 2) {
                    popup.shareToWeChat(getActivity(), "longreview", data.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onMomentsShare() {//分享到朋友圈
                if (data.getObjType() == 1) {
                    popup.shareToWeChatMoments(getActivity(), "note", data.getContent().getNoteId());
                } else if (data.getObjType() == 2) {
                    popup.shareToWeChatMoments(getActivity(), "longreview", data.getContent().getLongReviewsId());
                }
            }
        });
    }

    @Override
    protected void initParams() {
        // Registering here, before any load, lets reload events arrive for as long as the fragment
        // exists until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        collectPresenter = new CollectPresenter(activity);
        collectPresenter.attachView(this);
        // Created here because showFeedPage clears and appends to this list and would fail if it
        // were still null.
        feedItems = new ArrayList<>();
        if (getArguments()!=null){
            userId = getArguments().getString("USER_ID");
        }

    }

    @Override
    public void showCode(int code) {
        if (code == 1) {
            EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 1));
            loadFeed(true);
            ToastUtils.showAppToast("删除成功！");
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }
}
