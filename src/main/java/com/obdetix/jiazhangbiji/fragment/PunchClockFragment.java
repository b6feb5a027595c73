/*
 * Shows one user's punch-clock feed as a paged list and lets the viewer open, edit, share, report,
 * collect or delete each entry. newInstance stores the user id and tab type as arguments.
 * initParams reads them back, registers with EventBus and attaches five presenters, and initData
 * requests page 1. FeedPresenter3 answers through showFeedPage, which either grows the shared
 * dataList or shows an empty view. onItemAction caches the tapped entry in currentContent and
 * currentPosition, so the collect and removal callbacks can act on it later. Several EventBus
 * subscriptions and host calls restart loading from page 1, optionally filtered by signType.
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
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.activity.ReportActivity;
import com.obdetix.jiazhangbiji.activity.ReviewDetailActivity;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.contract.CodeView;
import com.obdetix.jiazhangbiji.contract.FeedPageView;
import com.obdetix.jiazhangbiji.contract.IndexView;
import com.obdetix.jiazhangbiji.contract.ReloadView;
import com.obdetix.jiazhangbiji.contract.StateView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BeanFeed;
import com.obdetix.jiazhangbiji.bean.BeanFeedContent;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.ClockInEventBus;
import com.obdetix.jiazhangbiji.bean.DelPunshClockBean;
import com.obdetix.jiazhangbiji.bean.DeletePunchEventBus;
import com.obdetix.jiazhangbiji.bean.DynamicEventBus;
import com.obdetix.jiazhangbiji.bean.MineRefreshEventBus;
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
 * Acts as the view for every presenter it attaches, so each presenter's outcome arrives through
 * one of the interface callbacks below rather than through return values.
 */
public class PunchClockFragment extends BaseFragment implements FeedPageView, StateView, TemplateAdapter.OnItemActionListener, IndexView, CodeView, ReloadView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts as an empty string so the equals call in initData has a receiver when no arguments
     * were supplied; refreshUserDelayed can replace it later.
     */
    private String userId = "";
    private FeedPresenter3 feedPresenter;
    private CollectPresenter collectPresenter;
    private ReviewActionPresenter reviewPresenter;
    private StatusPresenter2 longReviewPresenter;
    private StatusPresenter notePresenter;
    /**
     * Next page to request: reset to 1 on each refresh and incremented in showFeedPage after every
     * page that lands in the data branch.
     */
    private int page = 1;
    /**
     * Holds every loaded page in order and is handed back to the adapter in full on each setList
     * call.
     */
    private List<BeanFeedData> dataList;
    private TemplateAdapter adapter;
    /**
     * Entry last opened through the popup; the collect callbacks flip its collected flag so the
     * next popup shows the new state.
     */
    private BeanFeedContent currentContent;
    /**
     * Adapter position of that same entry, used by reload to remove the row.
     */
    private int currentPosition;
    /**
     * Set by the host through setMode; when it is 0, an empty first page posts DynamicEventBus
     * with false, and otherwise with true.
     */
    private int mode;
    /**
     * Result of the last showFeedPage call, read by sendDynamicEvent.
     */
    private boolean hasData;
    /**
     * Compared with MineActivity.defaultTab to decide whether the empty view offers a clock-in
     * button.
     */
    private int type;
    /**
     * Filter passed to every loadFeed call; it stays null until loadDataBySignType or a
     * DeletePunchEventBus sets it, and it is also what the host is told to drop after a deletion.
     */
    private String signType;

    /**
     * The two argument keys must match the ones initParams reads; a fragment created without this
     * factory keeps userId as "" and type as 0.
     */
    public static PunchClockFragment newInstance(String userId, int type) {
        Bundle args = new Bundle();
        args.putString("USER_ID", userId);
        args.putInt("TYPE", type);
        PunchClockFragment fragment = new PunchClockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_dynamic;
    }

    @Override
    protected String getPageName() {
        // No page name is supplied for this fragment.
        return null;
    }

    @Override
    protected void initParams() {
        // Registration here is paired with the unregister at the very end of onDestroy, so the
        // subscriber methods below only run between those two points.
        EventBus.getDefault().register(this);
        feedPresenter = new FeedPresenter3(activity);
        feedPresenter.attachView(this);
        collectPresenter = new CollectPresenter(activity);
        collectPresenter.attachView(this);
        reviewPresenter = new ReviewActionPresenter(activity);
        reviewPresenter.attachView(this);
        longReviewPresenter = new StatusPresenter2(activity);
        longReviewPresenter.attachView(this);
        notePresenter = new StatusPresenter(activity);
        notePresenter.attachView(this);
        // Created here so dataList exists before any feed callback can append to it.
        dataList = new ArrayList<>();
        if (getArguments() != null) {
            userId = getArguments().getString("USER_ID");
            type = getArguments().getInt("TYPE");
        }
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_dynamic);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_dynamic);
    }

    @Override
    protected void initData() {
        // The first request goes out before the adapter exists, and showFeedPage dereferences
        // adapter, so the presenter's answer has to come after this method returns.
        loadData(true);
        //初始化适配器
        adapter = new TemplateAdapter(activity, true, userId.equals(PreferenceHelper.getUserId()),"我的页打卡");
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Routes by objType: 1 opens the note detail, 2 the long review detail and 6 the short
            // review detail; any other type ignores the tap.
            BeanFeedData feedData = (BeanFeedData) adapter.getData().get(position);
            if (feedData.getObjType() == 1) {
                String noteId = feedData.getContent().getNoteId();
                NewNoteDetailsActivity.startWithSource(getActivity(), view, noteId, 7);
            } else if (feedData.getObjType() == 2) {
                LongReviewDetailActivity.start(activity, view, feedData.getContent().getLongReviewsId());
            } else if (feedData.getObjType() == 6) {
                ReviewDetailActivity.Companion.start(activity, view, feedData.getContent().getReviewsId());
            }
        });
        adapter.setItemActionListener(this);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Lets the adapter follow this fragment's lifecycle events.
        getLifecycle().addObserver(adapter);
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh is off, so reloads from page 1 come only from events, host calls and the
        // initial load; the user can only load more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Passing false keeps the current page counter, so the next page is appended.
            loadData(false);
        });
    }

    @Override
    public void showFeedPage(BeanFeed beanFeed, boolean isRefresh) {
        // Clears any earlier empty view before deciding which branch applies.
        adapter.removeEmptyView();
        // The data branch runs for any non-empty page, and also for an empty page past the first.
        // For example, if page 3 comes back empty, nothing is added and page becomes 4. Only an
        // empty first page shows the empty view.
        if (beanFeed.getData().size() > 0 || page != 1) {
            hasData = true;
            EventBus.getDefault().post(new DynamicEventBus(true, userId));
            // Load-more stops once the server's current page equals its total; for example,
            // currentPage 3 of 3 sets no-more-data, while page 1 of 3 keeps it open.
            if (beanFeed.getCurrentPage() == beanFeed.getTotalPages()) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            // The counter advances only here, after a result is accepted; an error leaves it
            // unchanged, so the same page is requested again.
            page++;
            // On refresh the old entries are dropped before the new page is added, and the list is
            // scrolled back to the top below.
            if (isRefresh) {
                dataList.clear();
            }
            dataList.addAll(beanFeed.getData());
            adapter.setList(dataList);
            if (isRefresh) {
                recyclerView.scrollToPosition(0);
            }
        } else {
            hasData = false;
            // With mode 0 the host is told this user has no posts; any other mode reports true
            // even for an empty list.
            if (mode == 0){
                EventBus.getDefault().post(new DynamicEventBus(false, userId));
            }else {
                EventBus.getDefault().post(new DynamicEventBus(true, userId));
            }
            dataList.clear();
            adapter.setList(dataList);
            refreshLayout.setNoMoreData(true);
            NullView nullView = getDefaultNullView();
            nullView.setEmptyImg(R.drawable.icon_no_data_div);
            if (PreferenceHelper.isLoggedIn()){
                // The clock-in button is offered only to a logged-in viewer on the default tab;
                // every other case shows the shorter text without the button.
                if (type == MineActivity.defaultTab){
                    nullView.setEmptyTxt("还没有打卡记录哦\n快去打卡吧，持续打卡还有丰厚奖励哦");
                    nullView.setNullBtnVisibility(true);
                    nullView.setNullBtnText("去打卡");
                } else{
                    nullView.setEmptyTxt("还没有打卡记录哦");
                    nullView.setNullBtnVisibility(false);
                }
            }else {
                nullView.setEmptyTxt("还没有打卡记录哦");
                nullView.setNullBtnVisibility(false);
            }
            // The listener is attached even when the button is hidden. A tap posts a
            // ClockInEventBus with addBtn set and then finishes the host activity.
            nullView.nullBtn.setOnClickListener(v->{
                ClockInEventBus clockInEventBus = new ClockInEventBus();
                clockInEventBus.setAddBtn(true);
                EventBus.getDefault().post(clockInEventBus);
                getActivity().finish();
            });
            adapter.setEmptyView(nullView);
        }
    }

    @Override
    public void onCancelCollectFailed() {
        ToastUtils.showResToast(R.string.cancel_collect_fail);
    }

    @Override
    public void onCollectSucceeded() {
        // Posts a type-2 MineRefreshEventBus afterwards; onDeleteEventBus returns early for type
        // 2, and onRefreshEventBus reloads only for types 0 and 4.
        currentContent.setIsCollected(1);
        ToastUtils.showResToast(R.string.collect_succeed);
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));
    }

    @Override
    public void onCollectFailed() {
        ToastUtils.showResToast(R.string.collect_fail);
    }

    @Override
    public void showCode(int code) {
        // A code of 1 counts as a successful deletion: the host activity drops the current
        // signType before the toast; any other code only shows the failure toast.
        if (code == 1) {
            if (getActivity() instanceof MineActivity) {
                ((MineActivity) getActivity()).removeSignType(signType);
            } else if (getActivity() instanceof PersonalCenterActivity) {
                ((PersonalCenterActivity) getActivity()).onSignDeleted(signType);
            }
            ToastUtils.showAppToast("删除成功！");
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    public void showError() {
        // Stops further load-more attempts after a failed request; showEmpty turns load-more back
        // on after the next finished load.
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onItemAction(BeanFeedData data, int position) {
        // Caches the position and content because the popup and dialog callbacks run later and
        // read these fields instead of their own arguments.
        currentPosition = position;
        OperationPopupWindow operationPopupWindow = OperationPopupWindow.newInstance((BaseActivity) getActivity());
        // A noteType of 1 hides the edit entry; every other note type keeps it visible.
        if (data.getContent().getNoteType() == 1){  //卡片不支持编辑
            operationPopupWindow.setEditVisibility(View.GONE);
        }  else {
            operationPopupWindow.setEditVisibility(View.VISIBLE);
        }
        currentContent = data.getContent();
        // Short reviews, objType 6, use the variant that takes an extra state argument; every
        // other type uses the plain mode-3 popup.
        if (data.getObjType() == 6) {
            operationPopupWindow.showWithModeAndState(activity, currentContent.getUserId(), 3, 2);
        } else {
            operationPopupWindow.showWithMode(activity, currentContent.getUserId(), 3);
        }
        operationPopupWindow.setCollectionState(currentContent.getIsCollected());
        operationPopupWindow.setViewClickListener(v -> {
            // Edit only acts on objType 1. A note with a non-empty signIn opens the clock-in
            // editor; any other note opens the general note editor.
            if (data.getObjType() == 1) {
                if (ObjectUtils.isNotEmpty(data.getContent().getSignIn())){
                    ClockInActivity.Companion.startEdit(getActivity(), data.getContent().getNoteId());
                }else {
                    ReleaseNoteActivity.startEditById(getActivity(),  data.getContent().getNoteId());
                }
            }
        });
        operationPopupWindow.setOperationListener(new OperationPopupWindow.OperationListener() {
            @Override
            public void onBlock() {
            }

            @Override
            public void onWeChatShare() {
                // Sharing covers notes and long reviews only; for objType 6 both share actions do
                // nothing.
                if (data.getObjType() == 1) {
                    operationPopupWindow.shareToWeChat(getActivity(), "note", data.getContent().getNoteId());
                } else if (data.getObjType() == 2) {
                    operationPopupWindow.shareToWeChat(getActivity(), "longreview", data.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onReport() {
                ReportDialog reportDialog = new ReportDialog(activity);
                reportDialog.show();
                // Each content type maps to its own report code: notes 1, long reviews 5, short
                // reviews 3. The dialog is dismissed after any chosen reason, even when no type
                // matched.
                reportDialog.setListener(reason -> {
                    if (data.getObjType() == 1) {
                        ReportActivity.start(activity, reason, 1, data.getContent().getNoteId());
                    } else if (data.getObjType() == 2) {
                        ReportActivity.start(activity, reason, 5, data.getContent().getLongReviewsId());
                    } else if (data.getObjType() == 6) {
                        ReportActivity.start(activity, reason, 3, data.getContent().getReviewsId());
                    }
                    reportDialog.dismiss();
                });
            }

            @Override
            public void onMomentsShare() {
                if (data.getObjType() == 1) {
                    operationPopupWindow.shareToWeChatMoments(getActivity(), "note", data.getContent().getNoteId());
                } else if (data.getObjType() == 2) {
                    operationPopupWindow.shareToWeChatMoments(getActivity(), "longreview", data.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onCollect() {
                // The collected flag picks the final argument: 0 asks for 1 to collect, and any
                // other value asks for 0 to cancel. The middle argument is 1 for notes and 2 for
                // long reviews; short reviews send no request.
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
                // The default title covers any objType outside 1, 2 and 6.
                String title= "确认删除这条笔记吗？";
                if (data.getObjType() == 1) {
                    title = "确认删除这条笔记吗？";
                } else if (data.getObjType() == 2) {
                    title = "确认删除这条家长评吗？";
                } else if (data.getObjType() == 6) {
                    title = "确认删除这条短评吗？";
                }
                DialogUtils.showCommonDialog(activity, null, "取消", "删除", title, "", new DialogListener() {
                    @Override
                    public void onPositive() {
                        // Deletion is only requested here. Nothing leaves the list until a
                        // presenter answers through one of this fragment's callbacks.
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
                });
            }
        });
    }

    @Override
    public void showEmpty() {
        // Load-more is re-enabled after a finished load, undoing showError.
        dismissLoading();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void showIndex(int code) {
        if (code == 1) {
            if (getActivity() instanceof MineActivity) {
                ((MineActivity) getActivity()).removeSignType(signType);
            } else if (getActivity() instanceof PersonalCenterActivity) {
                ((PersonalCenterActivity) getActivity()).onSignDeleted(signType);
            }
            ToastUtils.showAppToast("删除成功！");
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    public void onDestroy() {
        // Each presenter is detached and nulled. loadData checks feedPresenter for null, so a
        // delayed reload posted after destruction sends no request.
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
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshEventBus(MineRefreshEventBus event) {
        // Only refresh events of type 0 or 4 reload from page 1. The local type hides the field of
        // the same name; the same event also reaches onDeleteEventBus.
        if (event != null && event.isRefresh()) {
            int type = event.getType();
            if (type == 0 || type == 4) {
                loadData(true);
            }
        }
    }

    /**
     * Uses whatever signType is currently stored; a refresh resets the page to 1 before the
     * request.
     */
    public void loadData(boolean isRefresh) {
        if (isRefresh){
            page = 1;
        }
        if (feedPresenter != null) {
            feedPresenter.loadFeed(userId, page, 4, isRefresh, signType);
        }
    }

    public void loadDataBySignType(boolean isRefresh,String signType) {
        // Storing the filter keeps it in force for the following load-more and event-driven
        // reloads.
        this.signType = signType;
        if (isRefresh){
            page = 1;
        }
        if (feedPresenter != null) {
            feedPresenter.loadFeed(userId, page, 4, isRefresh, signType);
        }
    }

    public void refreshUserDelayed(int delayMillis, final String userId) {
        // Returns without loading before initView has run or when the id is blank; otherwise it
        // switches to the new user and reloads from page 1 after the delay, for example about 500
        // ms when 500 is passed.
        if (refreshLayout == null) {
            return;
        }
        if (ParagraphTextUtils.isBlank(userId)) {
            return;
        }
        this.userId = userId;
        refreshLayout.postDelayed(() -> loadData(true), delayMillis);
    }

    @Override
    public void onCancelCollectSucceeded() {
        currentContent.setIsCollected(0);
        ToastUtils.showResToast(R.string.cancel_collect_succeed);
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));
    }

    /**
     * This also receives every MineRefreshEventBus, with no refresh check. The type-2 events this
     * fragment posts after a collect change are ignored. Each other one updates the host's
     * sign types, posts DelPunshClockBean and reloads from page 1.
     */
    @Subscribe
    public void onDeleteEventBus(MineRefreshEventBus event) {
        if (event.getType() == 2) {
            return;
        }
        if (getActivity() instanceof MineActivity) {
            ((MineActivity) getActivity()).removeSignType(signType);
        } else if (getActivity() instanceof PersonalCenterActivity) {
            ((PersonalCenterActivity) getActivity()).onSignDeleted(signType);
        }
        EventBus.getDefault().post(new DelPunshClockBean());
        loadData(true);
    }

    @Override
    public void reload() {
        ToastUtils.showAppToast("删除成功！");
        // Removes the row recorded by the most recent onItemAction.
        adapter.removeAt(currentPosition);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void sendDynamicEvent() {
        // Mirrors the choice in showFeedPage: false only when mode is 0 and the last load found
        // nothing, true in every other case.
        if (mode == 0 && !hasData) {
            EventBus.getDefault().post(new DynamicEventBus(false,userId));
        }else {
            EventBus.getDefault().post(new DynamicEventBus(true,userId));
        }
    }

    @Subscribe
    public void onRefreshEventBus(DeletePunchEventBus event) {
        // Adopts the event's sign type as the new filter before reloading from page 1.
        this.signType = event.getSignType();
        loadData(true);
    }
}
