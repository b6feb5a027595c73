/*
 * Shows a bottom-sheet dialog with a paged list of comments on one object, lets a logged-in user
 * post top-level comments, and loads replies for a chosen comment. newInstance stores the object
 * ids in the arguments, and onCreate reads them back. onCreateView then builds the presenters and
 * the adapter, finds the views, wires the listeners and requests the first page. Presenter results
 * return through the CommentListView and CommentView callbacks. These update the comments list
 * shared with the adapter, the count text and the placeholder in contentContainer. Every lifecycle
 * callback also pushes its event into lifecycleSubject, which bindUntilEvent uses to end Rx
 * chains.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.CommentListAdapter;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.CommentListBean;
import com.obdetix.jiazhangbiji.bean.CommentSendBean;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.contract.CommentListView;
import com.obdetix.jiazhangbiji.contract.CommentView;
import com.obdetix.jiazhangbiji.presenter.CommentPresenter;
import com.obdetix.jiazhangbiji.presenter.NotePresenter;
import com.obdetix.jiazhangbiji.rxlife.LifeEvent;
import com.obdetix.jiazhangbiji.rxlife.LifecycleProvider;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.FailedView;
import com.obdetix.jiazhangbiji.view.NullView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.dialog.MentionCommentDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class CommentFragment extends BottomSheetDialogFragment implements CommentListView, CommentView, LifecycleProvider {
    /**
     * 控件
     */
    private View rootView;// 根View
    private LinearLayout titleLayout;// 标题区域布局
    private RelativeLayout bottomLayout; // 底部评论布局
    private TextView commentCountText; // 评论条数
    private TextView editText;// 发布评论控件
    private RoundedImageView userHeadView;// 当前用户头像
    private RecyclerView recyclerView; // 评论列表
    private CommentListAdapter commentAdapter;// 评论列表适配器
    private SmartRefreshLayout refreshLayout;// 刷新布局
    private TextView closeText;// 关闭控件
    private FailedView failedView;// 失败页面
    private NullView nullView;// 空页面
    private LinearLayout contentContainer;

    /**
     * 接口
     */
    private NotePresenter listPresenter;// 评论列表
    private CommentPresenter sendPresenter;// 发布评论

    /**
     * 数据
     */
    private MentionCommentDialog inputDialog;// 输入Dialog
    /**
     * Page size for the top-level list only; reply requests pass a literal 10, which
     * showMoreComments also checks against.
     */
    private int pageSize = 10; // 每页条数
    /**
     * Next top-level page to request. It is reset to 1 by onCreateView and refreshComments and set
     * to the server's page plus one after a non-empty result. While it is 1, a result replaces the
     * list and refreshes the total.
     */
    private int currentPage = 1;// 当前页
    /**
     * Reply page of the most recent request started from the adapter; showMoreComments reads it to
     * choose between replacing and appending replies.
     */
    private int loadMorePage = 1; // 加载更多次数

    /**
     * Bundle keys written by newInstance and read in onCreate; since values are looked up by key,
     * the order of the puts does not matter.
     */
    private static final String ARG_OBJECT_ID = "param1";// 数据对象id
    private static final String ARG_TYPE = "param2";// 数据对象类型
    /**
     * extra is only handed to the adapter, while objectTypeId also goes to every list request and
     * to each CommentSendBean.
     */
    private static final String ARG_EXTRA = "param3";
    private static final String ARG_OBJECT_TYPE_ID = "param4";

    // 数据对象id
    private String objectId;
    // 数据对象类型
    private String type;

    private String extra;

    private String objectTypeId;

    // 评论条数
    private int totalCount;

    /**
     * The same list instance is given to the adapter in initPresenters, so clearing or adding here
     * and then calling notifyDataSetChanged changes what the RecyclerView shows.
     */
    private List<CommentBean> comments = new ArrayList<>();

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a chain bound to an
     * event that was already the last one emitted ends immediately.
     */
    protected final rx.subjects.BehaviorSubject<LifeEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    public static CommentFragment newInstance(String objectId, String objectTypeId, String type, String extra) {
        CommentFragment fragment = new CommentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_OBJECT_ID, objectId);
        args.putString(ARG_TYPE, type);
        args.putString(ARG_EXTRA, extra);
        args.putString(ARG_OBJECT_TYPE_ID, objectTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, or the bottom-sheet theme
        // would not apply.
        setStyle(STYLE_NORMAL, R.style.TransBottomSheetDialogStyle);// 设置样式
        // Without arguments all four ids stay null and are passed on as null to the presenters and
        // adapter.
        if (getArguments() != null) {
            objectId = getArguments().getString(ARG_OBJECT_ID);
            type = getArguments().getString(ARG_TYPE);
            extra = getArguments().getString(ARG_EXTRA);
            objectTypeId = getArguments().getString(ARG_OBJECT_TYPE_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_comment, container, false);// 加载布局
        // Resets paging so a recreated view starts again from the first page instead of where the
        // previous view stopped.
        currentPage = 1;// 默认第一页
        loadMorePage = 1; // 加载次数
        // Order matters: initPresenters creates commentAdapter, which initView attaches and
        // bindListeners configures, and loadData needs both listPresenter and userHeadView.
        initPresenters();// 初始化接口
        initView();// 初始化控件
        bindListeners();// 绑定监听
        loadData(); // 请求数据
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) rootView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.lifecycleSubject.onNext(LifeEvent.ATTACH);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.lifecycleSubject.onNext(LifeEvent.CREATE_VIEW);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.lifecycleSubject.onNext(LifeEvent.START);
        Dialog dialog = getDialog();
        // 底部弹层高度铺满
        if (dialog != null) {
            // Stretches the sheet container to full height so the comment list has the whole
            // screen to scroll in.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // 解决dialog高度
        final View view = getView();
        // Posting waits until layout has run, so getMeasuredHeight returns the real height. Using
        // it as the peek height makes the sheet open at full size rather than at the default peek.
        // The cast assumes the parent sits in a CoordinatorLayout with a BottomSheetBehavior.
        view.post(() -> {
            View parent = (View) view.getParent();
            CoordinatorLayout.LayoutParams
                    params =
                    (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
            bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        this.lifecycleSubject.onNext(LifeEvent.RESUME);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.lifecycleSubject.onNext(LifeEvent.PAUSE);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.lifecycleSubject.onNext(LifeEvent.STOP);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.lifecycleSubject.onNext(LifeEvent.DESTROY_VIEW);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.lifecycleSubject.onNext(LifeEvent.DESTROY);
        // Presenters are detached and the input dialog is dismissed here, so that dialog is not
        // left showing after the fragment is gone.
        if (listPresenter != null) {
            listPresenter.detachView();
            listPresenter = null;
        }
        if (sendPresenter != null) {
            sendPresenter.detachView();
            sendPresenter = null;
        }
        if (inputDialog != null) {
            if (inputDialog.isShowing()) {
                inputDialog.dismiss();
            }
            inputDialog = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.lifecycleSubject.onNext(LifeEvent.DETACH);
    }

    protected int getLayoutRes() {
        return R.layout.fragment_comment;
    }

    protected FailedView getFailedView() {
        return createFailedView(false);
    }

    /**
     * The view is created once and cached, so the white flag only matters on the first call. Its
     * retry action reloads the list from page 1.
     */
    protected FailedView createFailedView(boolean white) {
        if (failedView == null) {
            failedView = new FailedView(getActivity(), white);
            failedView.hideTitle();
            failedView.setListener(this::refreshComments);
        }
        return failedView;
    }

    protected NullView getNullView() {
        return createNullView(false);
    }

    /**
     * Cached like the failed view, but with no retry listener.
     */
    protected NullView createNullView(boolean white) {
        if (nullView == null) {
            nullView = new NullView(getActivity(), white);
            nullView.hideTitle();
        }
        return nullView;
    }

    /**
     * sendPresenter is given to the adapter as its reply host, so replies posted from list items
     * also arrive in showComment. The reply listener stores the adapter's dialog in inputDialog,
     * so showComment and onDestroy dismiss it too.
     */
    protected void initPresenters() {
        listPresenter = new NotePresenter(getActivity());
        listPresenter.attachView(this);
        sendPresenter = new CommentPresenter(getActivity());
        sendPresenter.attachView(this);
        commentAdapter = new CommentListAdapter((BaseActivity) getActivity(), comments, objectId, objectTypeId, type, extra);
        commentAdapter.setReplyHost(sendPresenter);// 设置发布评论接口
        commentAdapter.setReplyListener(dialog -> {
            inputDialog = dialog;
        });
    }

    // 初始化View
    protected void initView() {
        titleLayout = rootView.findViewById(R.id.comment_title_ll);
        bottomLayout = rootView.findViewById(R.id.comment_bottom_content_rl);
        commentCountText = rootView.findViewById(R.id.comment_text_count);
        userHeadView = rootView.findViewById(R.id.comment_oneself_riv);
        editText = rootView.findViewById(R.id.comment_edit);
        recyclerView = rootView.findViewById(R.id.comment_rlv);
        // Stops the list from passing its scroll on to nested-scrolling parents such as the sheet.
        recyclerView.setNestedScrollingEnabled(false); // 关闭嵌套滑动
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));// 设置布局
        recyclerView.setAdapter(commentAdapter); // 设置适配器
        refreshLayout = rootView.findViewById(R.id.comment_srl);// 刷新组件
        // Only load-more stays active; restarting from the first page goes through
        // refreshComments.
        refreshLayout.setEnableRefresh(false); // 关闭下拉刷新
        closeText = rootView.findViewById(R.id.comment_bottom_root_close);
        contentContainer = rootView.findViewById(R.id.content_fl);
    }

    protected void bindListeners() {
        // 关闭
        closeText.setOnClickListener(view -> {
            dismiss();
        });

        // 发布评论
        editText.setOnClickListener(view -> {
            // When checkLogin returns false, nothing is posted and no dialog is opened.
            if (!PreferenceHelper.checkLogin(getActivity())) {
                return;
            }
            // The dialog may be one left over from a reply, so the hint, the replying flag and a
            // fresh bean with reply and parent ids of 0 are set on every tap.
            if (inputDialog == null) {
                inputDialog = new MentionCommentDialog(getActivity(), sendPresenter);
            }
            CommentSendBean bean = new CommentSendBean();
            bean.setObjectId(objectId);
            bean.setObjectTypeId(objectTypeId);
            bean.setReplyId("0");// 直接发送的都是父评论，默认给出0
            bean.setfId("0");// 直接发送的默认给0
            bean.setType(type);
            inputDialog.setHint("跟作者聊点什么吧");
            commentAdapter.setReplying(false);// 初始化时 不是回复
            inputDialog.showWithBean(bean);
        });

        // 分页加载
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // currentPage was already moved past the last loaded page by showCommentList, so this
            // requests the following page.
            listPresenter.loadComments(type, objectTypeId, pageSize, currentPage);
        });

        // 更多评论
        commentAdapter.setMoreListener((s, i) -> {
            loadMorePage = i;
            listPresenter.loadMoreComments(type, objectTypeId, s, 10, i);
        });

        // 评论删除回调
        commentAdapter.setDeleteListener(new CommentListAdapter.OnDeleteListener() {
            @Override
            public void onDelete(String id) {
                // The result of a deletion comes back through showCommentTotal.
                listPresenter.updateStatus(id, type);
            }
        });
    }

    protected void refreshComments() {
        currentPage = 1;
        listPresenter.loadComments(type, objectTypeId, pageSize, 1);
    }

    protected void loadData() {
        BeanUserInfo info = PreferenceHelper.getUserInfo();
        if (info != null) {
            GlideImageUtils.loadThumbnailImageWithOptions(getActivity(), info.getUserHeadImg(), userHeadView,
                    35, R.drawable.icon_user_head);
        }
        // The avatar is only loaded when stored user info exists, but the list is requested either
        // way.
        listPresenter.loadComments(type, objectTypeId, pageSize, currentPage);
    }

    // 主评论
    @Override
    public void showCommentList(CommentListBean bean) {
        // Any failed or empty placeholder is removed once real results arrive.
        if (contentContainer.getChildCount()>0){
            contentContainer.removeAllViews();
        }
        // Only the first page sets the total. For example, page 1 with 10 items clears and fills
        // the list and sets currentPage to 2. If page 2 then comes back empty, a toast appears and
        // load-more is switched off. If page 1 itself is empty, load-more is switched off with no
        // toast.
        if (currentPage == 1) {
            totalCount = bean.getTotalNums();
            commentCountText.setText(String.format(getString(R.string.comment_count), totalCount));
        }
        List<CommentBean> commentBeans = bean.getData();
        if (!ObjectUtils.isEmpty(commentBeans)) {
            if (currentPage == 1) {
                comments.clear();
            }
            comments.addAll(commentBeans);
            commentAdapter.notifyDataSetChanged();
            // Uses the page number the server reports rather than incrementing the local counter.
            currentPage = bean.getCurrentPage() + 1;
        } else {
            if (currentPage != 1) {
                ToastUtils.showAppToast("没有更多了");
            }
            refreshLayout.setNoMoreData(true);
        }
        commentAdapter.setCommentCount(totalCount);
    }

    /**
     * This is the only place the load-more spinner is stopped.
     */
    @Override
    public void showEmpty() {
        refreshLayout.finishLoadMore();
    }

    /**
     * With items already on screen this only shows a toast; otherwise the failed view, whose retry
     * reloads page 1, replaces the container content.
     */
    @Override
    public void showLoading() {
        if (commentAdapter.getData().size() > 0) {
            ToastUtils.showAppToast("数据请求失败");
        } else {
            contentContainer.removeAllViews();
            contentContainer.addView(getFailedView());
        }
    }

    @Override
    public void hideLoading() {
        // Shows the empty view only while the adapter holds no comments.
        if (commentAdapter.getData().size() <= 0) {
            contentContainer.removeAllViews();
            contentContainer.addView(getNullView());
        }
    }

    @Override
    public void showComment(CommentBean bean) {
        // The new comment goes in at the top, and the adapter is given the count text so it can
        // update the shown total.
        commentAdapter.addCommentItem(0, bean, commentCountText);
        ToastUtils.showAppToast("评论发布成功");
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
    }

    @Override
    public void showMoreComments(CommentListBean bean) {
        List<CommentBean> commentBeans = bean.getData();
        if (!ObjectUtils.isEmpty(commentBeans)) {
            // The first reply page replaces the previous sub-comments, while later pages are
            // appended to them.
            if (loadMorePage == 1) {
                commentAdapter.replaceSubComments(commentBeans);
            } else {
                commentAdapter.appendReplies(commentBeans);
            }
            // Fewer than 10 replies means the last page was reached, the same as an empty result
            // below.
            if (commentBeans.size() < 10) {
                commentAdapter.refreshSubComments();
            }
        } else {
            commentAdapter.refreshSubComments();
            ToastUtils.showAppToast("没有更多了");
        }
    }

    @Override
    public void showCommentTotal(int num) {
        // num comes from the delete request started in onDelete and is passed to the adapter along
        // with the count text.
        commentAdapter.removeComment(num, commentCountText);
    }

    @Override
    public void showError() {

    }

    @Override
    public <T> Observable.Transformer<T, T> bindUntilEvent(final LifeEvent event) {
        // Returns a transformer that mirrors the source until lifecycleSubject emits the given
        // event. At that point takeUntil completes the stream and unsubscribes from the source.
        final Observable<LifeEvent> filtered = lifecycleSubject.filter(new Func1<LifeEvent, Boolean>() {
            @Override
            public Boolean call(LifeEvent lifeEvent) {
                return lifeEvent == event;
            }
        });
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return source.takeUntil(filtered);
            }
        };
    }
}
