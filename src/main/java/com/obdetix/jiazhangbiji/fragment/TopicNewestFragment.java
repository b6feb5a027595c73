/*
 * Lists the notes of one topic in a paged list with pull-to-refresh and load-more, asking
 * TopicPresenter for each page with 1 as the first argument. showTopic replaces the notes list on
 * a refresh or appends to it on load-more, and advances page for the next request. Tapping a row's
 * more button opens a popup for editing, reporting, sharing, collecting or deleting that note. The
 * note and row chosen there are kept in selectedNote and selectedPosition until CollectPresenter
 * or StatusPresenter answers through this fragment's callbacks.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.ClockInActivity;
import com.obdetix.jiazhangbiji.activity.ReleaseNoteActivity;
import com.obdetix.jiazhangbiji.activity.ReportActivity;
import com.obdetix.jiazhangbiji.adapter.TemplateTopicAdapter;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BeanTopic;
import com.obdetix.jiazhangbiji.bean.BeanTopicDataInfo;
import com.obdetix.jiazhangbiji.bean.MineRefreshEventBus;
import com.obdetix.jiazhangbiji.contract.CodeView;
import com.obdetix.jiazhangbiji.contract.StateView;
import com.obdetix.jiazhangbiji.contract.TopicView;
import com.obdetix.jiazhangbiji.presenter.CollectPresenter;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter;
import com.obdetix.jiazhangbiji.presenter.TopicPresenter;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.view.dialog.ReportDialog;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopicNewestFragment extends BaseFragment implements TopicView, CodeView,
        LifecycleObserver, TemplateTopicAdapter.OnMoreClickListener, StateView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private List<BeanTopicDataInfo> notes;
    private TemplateTopicAdapter adapter;
    private int page = 1;
    private String topicId;
    private TopicPresenter topicListPresenter;
    private CollectPresenter collectPresenter;
    private int selectedPosition;
    private BeanTopicDataInfo selectedNote;
    private StatusPresenter deletePresenter;

    /**
     * Puts the topic id under "TOPIC_ID", which initParams reads.
     */
    public static TopicNewestFragment newInstance(String topicId) {
        Bundle args = new Bundle();
        args.putString("TOPIC_ID", topicId);
        TopicNewestFragment fragment = new TopicNewestFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_newest;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_topic_newest);
        recyclerView = (RecyclerView) findViewById(R.id.rv_topic_newest);
    }

    @Override
    protected void initData() {
        topicListPresenter = new TopicPresenter(activity);
        topicListPresenter.attachView(this);

        adapter = new TemplateTopicAdapter(activity);
        adapter.setMoreClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // Lifecycle events of this fragment are forwarded to the adapter, which observes it.
        getLifecycle().addObserver(adapter);
        // The initial load counts as a refresh: page 1, with the list replaced.
        loadTopics(true);
    }

    @Override
    protected void initParams() {
        collectPresenter = new CollectPresenter(activity);
        collectPresenter.attachView(this);
        // The list must exist before the first showTopic reply, so it is created here.
        notes = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments topicId remains null.
            topicId = bundle.getString("TOPIC_ID");
        }
        deletePresenter = new StatusPresenter(activity);
        deletePresenter.attachView(this);
    }

    private void loadTopics(boolean isRefresh) {
        // Refreshing resets to page 1; loading more reuses the page advanced by the previous
        // reply.
        if (isRefresh) {
            page = 1;
        }
        if (topicListPresenter != null) {
                topicListPresenter.loadTopic(1, topicId, page, isRefresh);
        }
    }

    @Override
    protected void initListener() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadTopics(false);
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    loadTopics(true);
                }
            });
        }
    }

    @Override
    public void showError() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void onCancelCollectFailed() {
        ToastUtils.showResToast(R.string.cancel_collect_fail);
    }

    @Override
    public void onCollectSucceeded() {
        // The stored note is marked collected so that a later popup shows the right state.
        selectedNote.setIsCollected(1);
        ToastUtils.showResToast(R.string.collect_succeed);
        // Posts a MineRefreshEventBus with the current user id for event bus subscribers.
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));
    }

    @Override
    public void onCollectFailed() {
        ToastUtils.showResToast(R.string.collect_fail);
    }

    @Override
    public void showTopic(BeanTopic bean, boolean isPullRefresh) {
        if (bean != null && bean.getNotes() != null && bean.getNotes().getData() != null &&
                bean.getNotes().getData().size() > 0) {
            // Load-more is disabled once the current page reaches the total pages, and re-enabled
            // otherwise.
            if (bean.getNotes().getCurrentPage() == bean.getNotes().getTotalPages()) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            // Example: after a refresh of page 1, page is 2; a load-more then requests page 2 and
            // leaves page at 3.
            page++;
            if (isPullRefresh) {
                // Only a refresh reply clears the list before the new notes are added.
                notes.clear();
            }
            notes.addAll(bean.getNotes().getData());
            adapter.setList(notes);
        } else {
            // With no notes in the reply the list is cleared, load-more is stopped and the default
            // empty view is shown.
            notes.clear();
            refreshLayout.setNoMoreData(true);
            adapter.setEmptyView(getDefaultNullView());
        }
    }

    @Override
    protected void onFailedRetry() {
        loadTopics(true);
    }

    @Override
    public void showEmpty() {
        if (refreshLayout != null) {
            // Passing true ends both the refresh and load-more animations as successful.
            refreshLayout.finishRefresh(true);
            refreshLayout.finishLoadMore(true);
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Each presenter is detached and set to null; loadTopics skips requests once its presenter
        // is null.
        if (topicListPresenter != null) {
            topicListPresenter.detachView();
            topicListPresenter = null;
        }
        if (deletePresenter != null) {
            deletePresenter.detachView();
            deletePresenter = null;
        }
        if (collectPresenter != null) {
            collectPresenter.detachView();
            collectPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onMoreClick(BeanTopicDataInfo info, int position) {
        // Position and note are saved because the collect and delete results reach this fragment
        // later through separate callbacks.
        selectedPosition = position;
        OperationPopupWindow operationPopupWindow = OperationPopupWindow.newInstance((BaseActivity) getActivity());
        selectedNote = info;
        // The popup is given the author's user id and 2, then the note's collect state.
        operationPopupWindow.showWithMode(activity, info.getUserId(), 2);
        operationPopupWindow.setCollectionState(info.getIsCollected());
        operationPopupWindow.setViewClickListener(v -> {
            // A note with sign-in data is edited in the clock-in screen, any other note in the
            // note editor.
            if (ObjectUtils.isNotEmpty(info.getSignIn())) {
                ClockInActivity.Companion.startEdit(getActivity(), info.getNoteId());
            } else {
                ReleaseNoteActivity.startEditById(getActivity(), info.getNoteId());
            }
        });
        operationPopupWindow.setOperationListener(new OperationPopupWindow.OperationListener() {
            @Override
            public void onReport() {
                ReportDialog reportDialog = new ReportDialog(activity);
                reportDialog.show();
                // Choosing a reason opens the report screen for this note with type 1 and closes
                // the dialog.
                reportDialog.setListener(
                        reason ->
                        {
                            ReportActivity.start(activity,
                                    reason, 1, info.getNoteId());
                            reportDialog.dismiss();
                        });
            }

            @Override
            public void onWeChatShare() {
                // Both share options send "note" as the content type along with the note id.
                operationPopupWindow.shareToWeChat(activity,
                        "note", info.getNoteId());
            }

            @Override
            public void onMomentsShare() {
                operationPopupWindow.shareToWeChatMoments(activity,
                        "note", info.getNoteId());
            }

            @Override
            public void onCollect() {
                // Sends 1 as the last argument for an uncollected note and 0 for a collected one,
                // toggling the state; the success callback then updates selectedNote.
                if (info.getIsCollected() == 0) {
                    collectPresenter.loadCollectPage(info.getNoteId(), 1, 1);
                } else {
                    collectPresenter.loadCollectPage(info.getNoteId(), 1, 0);
                }
            }

            @Override
            public void onBlock() {

            }

            @Override
            public void onDeleteClick() {
                // A confirmation dialog guards deletion; only its positive button sends the
                // request.
                DialogUtils.showCommonDialog(activity, null, "取消",
                        "删除", "确认删除这条笔记吗？", "",
                        new DialogListener() {
                            @Override
                            public void onPositive() {
                                // showCode receives the answer to this request.
                                deletePresenter.checkStatus(info.getNoteId());
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
            }
        });
    }

    @Override
    public void onCancelCollectSucceeded() {
        // Counterpart of onCollectSucceeded. It marks the note uncollected, shows the cancel-success
        // toast and sends the same refresh event.
        selectedNote.setIsCollected(0);
        ToastUtils.showResToast(R.string.cancel_collect_succeed);
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));
    }

    @Override
    public void showCode(int code) {
        // Regardless of the code, the row saved by onMoreClick is removed and the list is redrawn.
        adapter.removeAt(selectedPosition);
        adapter.notifyDataSetChanged();
    }
}
