/*
 * Shows the combined search results for one keyword: a feed whose items open note, long review or
 * review detail screens, with product, user and topic sections attached as header views of the
 * same feed adapter. Calling search stores the keyword, and resetSearch clears every list,
 * detaches the headers and asks SearchPresenter for page 1. The presenter answers through
 * showSearchResult, which either rebuilds the headers and feed or appends a further page. The page
 * field is shared between that callback and loadMore, so each non-empty reply moves the next
 * request one page forward. The item menu records the tapped item in currentFeed and
 * pendingFeedPosition, and the collect, follow and delete callbacks read those fields.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.NewProductDetailActivity;
import com.obdetix.jiazhangbiji.activity.ReportActivity;
import com.obdetix.jiazhangbiji.activity.ReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.TopicPolymerizationActivity;
import com.obdetix.jiazhangbiji.adapter.MaybeKnowAdapter;
import com.obdetix.jiazhangbiji.adapter.SearchProductAdapter;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.contract.CodeView;
import com.obdetix.jiazhangbiji.contract.IndexView;
import com.obdetix.jiazhangbiji.contract.ParameterSubmitView;
import com.obdetix.jiazhangbiji.contract.SearchView;
import com.obdetix.jiazhangbiji.contract.StateView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BeanEventBusSearchAllUser;
import com.obdetix.jiazhangbiji.bean.BeanFeedContent;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanSearch;
import com.obdetix.jiazhangbiji.bean.BeanSearchProduct;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.bean.MineRefreshEventBus;
import com.obdetix.jiazhangbiji.presenter.CollectPresenter;
import com.obdetix.jiazhangbiji.presenter.FollowPresenter2;
import com.obdetix.jiazhangbiji.presenter.SearchPresenter;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter;
import com.obdetix.jiazhangbiji.presenter.StatusPresenter2;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.view.NullView;
import com.obdetix.jiazhangbiji.view.dialog.ReportDialog;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the attached view for all five presenters it creates, which is why it implements
 * several view contracts alongside the adapter listeners.
 */
public class SearchAllFragment extends BaseFragment implements SearchView, MaybeKnowAdapter.OnFollowClickListener, CodeView, ParameterSubmitView, TemplateAdapter.OnItemActionListener, IndexView, StateView {
    private RecyclerView feedRecycler;
    private LinearLayout contentContainer;
    private TemplateAdapter feedAdapter;
    private SmartRefreshLayout refreshLayout;
    private SearchPresenter searchPresenter;
    private CollectPresenter collectPresenter;
    private FollowPresenter2 followPresenter;
    private StatusPresenter notePresenter;
    private StatusPresenter2 reviewPresenter;

    private String keyword;
    /**
     * Next page to request. resetSearch sets it back to 1 and every non-empty reply increments it,
     * so loadMore asks for the page after the last one shown.
     */
    private int page = 1;
    /**
     * Backing list of feed rows, appended to page by page and used by the delete callbacks to
     * remove a row by position.
     */
    private List<BeanFeedData> feedList = new ArrayList<>();

    private View productHeader;
    private RecyclerView productRecycler;
    private SearchProductAdapter productAdapter;
    private List<BeanSearchProduct> productList = new ArrayList<>();
    /**
     * True only while productHeader is attached to feedAdapter, so the header is removed at most
     * once per attach.
     */
    private boolean hasProducts = false;

    private View userHeader;
    private RecyclerView userRecycler;
    private MaybeKnowAdapter userAdapter;
    private List<BeanUserInfo> userList = new ArrayList<>();
    /**
     * Same role as hasProducts, for userHeader.
     */
    private boolean hasUsers = false;
    private GridDividerDecoration itemDecoration;
    private TextView userMoreView;

    /**
     * User whose follow button was last tapped. onParameterSubmitted writes the returned status
     * into it and refreshes the row at selectedUserPosition.
     */
    private BeanUserInfo selectedUser;
    private int selectedUserPosition;

    private View topicHeader;
    private TagFlowLayout topicTagLayout;
    private List<BeanTopicInfo> topicList = new ArrayList<>();
    /**
     * Same role as hasProducts, for topicHeader.
     */
    private boolean hasTopics = false;

    /**
     * Content of the item whose menu was last opened. The collect callbacks change its collected
     * flag, so they rely on onItemAction having run first.
     */
    private BeanFeedContent currentFeed;
    /**
     * Row position of that item, used by showCode and showIndex to remove it; -1 until a menu has
     * been opened.
     */
    private int pendingFeedPosition = -1;

    public static SearchAllFragment newInstance() {
        return new SearchAllFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_all;
    }

    @Override
    protected void initView() {
        feedRecycler = findViewById(R.id.rv_search_all);
        refreshLayout = findViewById(R.id.srl_search_all);
        contentContainer = findViewById(R.id.fl_content_container);
    }

    @Override
    protected void initData() {
        // Created before resetSearch below, so that call can already send the first request.
        searchPresenter = new SearchPresenter(activity);
        searchPresenter.attachView(this);

        // The adapters do not exist yet, so each clearing branch is skipped by its null check;
        // only page is reset and the request goes out with whatever keyword search stored earlier.
        resetSearch();

        feedAdapter = new TemplateAdapter(activity, true, false, "搜索页");
        // Routes by objType: 1 opens the note detail with source 5 and logs an analytics event
        // with the note id, 2 opens the long review detail, 6 the review detail, and any other
        // type does nothing.
        feedAdapter.setOnItemClickListener((adapter, view, i) -> {
            BeanFeedData feedData = (BeanFeedData) adapter.getData().get(i);

            if (feedData.getObjType() == 1) {
                String noteId = feedData.getContent().getNoteId();
                NewNoteDetailsActivity.startWithSource(getActivity(), view, noteId, 5);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("笔记id", feedData.getContent().getNoteId());
                Analytics.trackZhugeEventWithContext(activity, "搜索详情页点击", hashMap);
            } else if (feedData.getObjType() == 2) {
                LongReviewDetailActivity.start(activity, view, feedData.getContent().getLongReviewsId());
            } else if (feedData.getObjType() == 6) {
                ReviewDetailActivity.Companion.start(activity, view, feedData.getContent().getReviewsId());
            }
        });
        feedAdapter.setItemActionListener(this);
        feedRecycler.setLayoutManager(new LinearLayoutManager(activity));
        feedRecycler.setAdapter(feedAdapter);
        feedAdapter.setList(feedList);

        // The headers are only built here; showSearchResult attaches each one when its section has
        // results.
        initProductHeader();
        initUserHeader();
        initTopicHeader();
    }

    private void initProductHeader() {
        productHeader = LayoutInflater.from(activity).inflate(R.layout.item_search_all_product, null);
        productRecycler = productHeader.findViewById(R.id.rv_product);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        productRecycler.setLayoutManager(layoutManager);
        productAdapter = new SearchProductAdapter(activity);
        productRecycler.setAdapter(productAdapter);
        productAdapter.setList(productList);
        // Reads productList, the same list handed to productAdapter, so the tapped position maps
        // to the product shown.
        productAdapter.setOnItemClickListener((adapter, view, i) ->
                NewProductDetailActivity.Companion.start(activity, view, productList.get(i).getId()));
    }

    /**
     * Only the flow layout is looked up here; its TagAdapter is created for each result that
     * contains topics.
     */
    private void initTopicHeader() {
        topicHeader = LayoutInflater.from(activity).inflate(R.layout.item_search_all_topic, null);
        topicTagLayout = topicHeader.findViewById(R.id.tfl_search_topic);
    }

    /**
     * These presenters serve the item menu and follow button, all reporting back to this fragment.
     */
    @Override
    protected void initParams() {
        collectPresenter = new CollectPresenter(activity);
        collectPresenter.attachView(this);

        followPresenter = new FollowPresenter2(activity);
        followPresenter.attachView(this);

        notePresenter = new StatusPresenter(activity);
        notePresenter.attachView(this);

        reviewPresenter = new StatusPresenter2(activity);
        reviewPresenter.attachView(this);
    }

    private void initUserHeader() {
        userHeader = LayoutInflater.from(activity).inflate(R.layout.item_search_all_user, null);
        userRecycler = userHeader.findViewById(R.id.rv_head_user);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Users scroll sideways inside a single header row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        userRecycler.setLayoutManager(layoutManager);
        userMoreView = userHeader.findViewById(R.id.tv_user_more);
        userAdapter = new MaybeKnowAdapter(0, activity);

        userAdapter.setFollowListener(this);
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(activity);
        // Dividers are 7dp high and 1dp wide, with no divider at the outer edges.
        builder.setDividerHeight(DisplayUtils.dpToPxSystem(7.0F));
        builder.setDividerWidth(DisplayUtils.dpToPxSystem(1.0F));
        builder.setIncludeEdge(false);
        itemDecoration = builder.build();

        userRecycler.removeItemDecoration(itemDecoration);
        userRecycler.addItemDecoration(itemDecoration);

        userRecycler.setAdapter(userAdapter);
        userAdapter.setList(userList);

        // Only posts an event carrying true; any reaction to it lives with the event's
        // subscribers.
        userMoreView.setOnClickListener(view -> EventBus.getDefault().post(new BeanEventBusSearchAllUser(true)));
    }

     @Override
     protected void initListener() {
         // Pull-to-refresh is off; a new result set comes only from search, and the layout is used
         // just for loading further pages.
         refreshLayout.setEnableRefresh(false);
         refreshLayout.setOnLoadMoreListener(layout -> loadMore());
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onFollowClick(int position, BeanUserInfo bean) {
        // Taps without a user are ignored and do not change the selection.
        if (bean == null) {
            return;
        }
        // A follow request is sent only when rel is 0 or 2; for other values no request goes out,
        // yet the selection below is still recorded.
        if (bean.getRel() == 0 || bean.getRel() == 2) {
            followPresenter.follow(bean.getUserId(), 1);
        }
        selectedUser = bean;
        selectedUserPosition = position;
    }

    @Override
    public void onParameterFailed() {

    }

    @Override
    public void onParameterSubmitted(CommonParameterBean bean) {
        // Applies the returned status to the last tapped user and redraws only that row.
        if (selectedUser != null) {
            selectedUser.setRel(bean.getStatus());
            if (userAdapter != null) {
                userAdapter.setData(selectedUserPosition, selectedUser);
            }
        }
    }

    @Override
    public void onCancelCollectFailed() {
        ToastUtils.showResToast(R.string.cancel_collect_fail);
    }

    @Override
    public void showError() {
        if (page == 1) {
            showLoadingDialog();
        }
    }

    @Override
    public void onCollectFailed() {
        ToastUtils.showResToast(R.string.collect_fail);
    }

    @Override
    public void finishLoading() {
        // Swaps the container content for the default failed view; showSearchResult clears the
        // container again once a result arrives.
        replaceLayoutContent(contentContainer, getDefaultFailedView());
    }

    @Override
    public void onCollectSucceeded() {
        // currentFeed was set by onItemAction when the menu opened.
        currentFeed.setIsCollected(1);
        ToastUtils.showResToast(R.string.collect_succeed);
        // Posts a MineRefreshEventBus with the current user id, true and 2; showCode posts the
        // same event with 1.
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));
    }

    @Override
    protected void onFailedRetry() {
        // Retrying restarts from page 1 with the stored keyword.
        search(keyword);
    }

    /**
     * Mirror of onCollectSucceeded. It marks currentFeed as not collected.
     */
    @Override
    public void onCancelCollectSucceeded() {
        currentFeed.setIsCollected(0);
        ToastUtils.showResToast(R.string.cancel_collect_succeed);
        EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 2));
    }

    /**
     * 刷新、展示搜索结果
     * @param bean 搜索结果
     * @param code 是否追加
     */
    @Override
    public void showSearchResult(BeanSearch bean, boolean code) {
        // Removes whatever the container holds, such as the failed view from finishLoading, before
        // results are shown.
        contentContainer.removeAllViews();

        boolean isEmpty = false;

        // A reply counts as empty only when all four sections are null or have no entries.
        if ((bean.getUserResult() == null || bean.getUserResult().size() <= 0) &&
                (bean.getTopicResult() == null || bean.getTopicResult().size() <= 0) &&
                (bean.getProductResult() == null || bean.getProductResult().size() <= 0) &&
                (bean.getFeedResult() == null || bean.getFeedResult().size() <= 0)) {
            isEmpty = true;
        }

        if (isEmpty) {
            refreshLayout.setNoMoreData(true);
            // On an appended page an empty reply only stops load-more, keeping the rows already
            // shown and leaving page unchanged.
            if (code) {
                return;
            }
            //设置空页面
            if (productAdapter != null) {
                // A fresh search with nothing found detaches every attached header, empties the
                // lists and shows the null view with a retry hint.
                productList.clear();
                productAdapter.setList(productList);
                if (hasProducts && feedAdapter != null) {
                    feedAdapter.removeHeaderView(productHeader);
                    hasProducts = false;
                }
            }
            if (userAdapter != null) {
                userList.clear();
                userAdapter.setList(userList);
                if (hasUsers && feedAdapter != null) {
                    feedAdapter.removeHeaderView(userHeader);
                    hasUsers = false;
                }
            }

            if (hasTopics && feedAdapter != null) {
                feedAdapter.removeHeaderView(topicHeader);
                hasTopics = false;
            }

            feedList.clear();
            NullView nullView = getDefaultNullView();
            nullView.setEmptyTxt("抱歉，没有找到相关内容\n换个搜索词试试吧");
            feedAdapter.setEmptyView(nullView);
        } else {
            // For example currentPage 3 of totalPages 3 turns load-more off, while 2 of 3 leaves
            // it on.
            if (bean.getCurrentPage() == bean.getTotalPages()) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);
            }
            // Advanced for every non-empty reply, first page or appended, so the next loadMore
            // asks for the following page.
            page++;

            if (!code) {
                showSearchResult(bean);
            } else  {
                appendFeedResult(bean);
            }
        }
    }

    private void showSearchResult(BeanSearch bean) {
        // Each non-empty section refills its own list, sets its flag and attaches its header;
        // empty sections stay detached.
        if (bean.getProductResult() != null && bean.getProductResult().size() > 0) {
            productList.clear();
            productList.addAll(bean.getProductResult());
            productAdapter.setList(productList);

            hasProducts = true;
            feedAdapter.addHeaderView(productHeader);
        }

        if (bean.getUserResult() != null && bean.getUserResult().size() > 0) {
            userList.clear();
            userList.addAll(bean.getUserResult());
            userAdapter.setList(userList);

            hasUsers = true;
            feedAdapter.addHeaderView(userHeader);
        }

        if (bean.getTopicResult() != null && bean.getTopicResult().size() > 0) {
            topicList.clear();
            topicList.addAll(bean.getTopicResult());

            hasTopics = true;
            // A new TagAdapter is built over topicList for every result that has topics.
            topicTagLayout.setAdapter(new TagAdapter<BeanTopicInfo>(topicList) {
                @Override
                public View getView(FlowLayout parent, final int position, BeanTopicInfo bean) {
                    View view;
                    // Falls back to View.inflate without a parent when the system service returns
                    // null.
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater != null) {
                        view = inflater.inflate(R.layout.item_home_item_topic, topicTagLayout, false);
                    } else {
                        view = View.inflate(activity, R.layout.item_home_item_topic, null);
                    }
                    TextView text = view.findViewById(R.id.tv_topic_name); //显示标签的TextView
                    Space spaceLeft = view.findViewById(R.id.space_left);
                    Space spaceRight= view.findViewById(R.id.space_right);
                    // Both spacers are shown, giving each tag space on either side of the title.
                    spaceLeft.setVisibility(View.VISIBLE);
                    spaceRight.setVisibility(View.VISIBLE);
                    text.setText(bean.getTitle());

                    return view;
                }
            });
            // Logs the topic title and id, then opens the topic screen; returning true marks the
            // tap as handled.
            topicTagLayout.setOnTagClickListener((view, position, parent) -> {
                HashMap<String, Object> hashMap = new HashMap();
                hashMap.put("话题名称", topicList.get(position).getTitle());
                hashMap.put("话题id", topicList.get(position).getId());
                Analytics.trackZhugeEventWithContext(activity, "搜索详情页点击", hashMap);
                TopicPolymerizationActivity.startTopic(activity, view, topicList.get(position).getId());
                return true;
            });

            feedAdapter.addHeaderView(topicHeader);
        }

        // feedList gets a copy of the first page, which appendFeedResult later extends.
        feedList.clear();
        if (bean.getFeedResult() != null) {
            feedList.addAll(bean.getFeedResult());
        }
        feedAdapter.setList(bean.getFeedResult());

        // Registers the feed adapter as an observer of this fragment's lifecycle.
        getLifecycle().addObserver(feedAdapter);
    }


    private void appendFeedResult(BeanSearch bean) {
        if (bean.getFeedResult() != null) {
            // Adds the new page after the rows already held, then hands the whole list back to the
            // adapter.
            feedList.addAll(bean.getFeedResult());
        }
        feedAdapter.setList(feedList);
    }

    public void search(String keyword) {
        // Stores the keyword before resetting so that resetSearch, and a later loadMore or retry,
        // use it.
        this.keyword = keyword;
        resetSearch();
    }

    /**
     * Each section is cleared only when its adapter exists and each header is detached only when
     * its flag is set, so a call before initData, or two calls in a row, does no more than reset
     * page and request.
     */
    public void resetSearch() {
        page = 1;
        if (feedAdapter != null) {
            feedList.clear();
            feedAdapter.setList(feedList);
        }
        if (productAdapter != null) {
            productList.clear();
            productAdapter.setList(productList);
            if (hasProducts && feedAdapter != null) {
                feedAdapter.removeHeaderView(productHeader);
                hasProducts = false;
            }
        }
        if (userAdapter != null) {
            userList.clear();
            userAdapter.setList(userList);
            if (hasUsers && feedAdapter != null) {
                feedAdapter.removeHeaderView(userHeader);
                hasUsers = false;
            }
        }

        if (hasTopics && feedAdapter != null) {
            feedAdapter.removeHeaderView(topicHeader);
            hasTopics = false;
        }

        if (searchPresenter != null) {
            // Always page 1 with append false, so the reply goes through the rebuilding branch of
            // showSearchResult.
            searchPresenter.search(keyword, page, false);
        }
    }

    public void loadMore() {
        if (searchPresenter != null) {
            // Requests the current page with append true; after the first reply page is 2, so the
            // first load-more asks for page 2 and the next for page 3.
            searchPresenter.search(keyword, page, true);
        }
    }

    @Override
    public void onDestroy() {
        // Detaching and nulling each presenter makes the null checks in resetSearch and loadMore
        // drop any later request.
        if (searchPresenter != null) {
            searchPresenter.detachView();
            searchPresenter = null;
        }
        if (followPresenter != null) {
            followPresenter.detachView();
            followPresenter = null;
        }
        if (collectPresenter != null) {
            collectPresenter.detachView();
            collectPresenter = null;
        }
        super.onDestroy();
        if (reviewPresenter != null) {
            reviewPresenter.detachView();
            reviewPresenter = null;
        }
        if (notePresenter != null) {
            notePresenter.detachView();
            notePresenter = null;
        }
    }

    @Override
    public void onItemAction(final BeanFeedData feedData, int position) {
        // Recorded before the popup opens so the delete callbacks know which row to remove.
        pendingFeedPosition = position;

        final OperationPopupWindow popupWindow = OperationPopupWindow.newInstance((BaseActivity)getActivity());
        currentFeed = feedData.getContent();
        // Items of objType 6 open the menu through showWithModeAndState with an extra argument 1;
        // all others use showWithMode.
        if (feedData.getObjType() == 6) {
            popupWindow.showWithModeAndState(activity, currentFeed.getUserId(), 2, 1);
        } else {
            popupWindow.showWithMode(activity, currentFeed.getUserId(), 2);
        }
        // The menu starts from the item's current collected flag.
        popupWindow.setCollectionState(currentFeed.getIsCollected());
        popupWindow.setOperationListener(new OperationPopupWindow.OperationListener() {
            @Override
            public void onWeChatShare() {
                // Sharing is handled only for objType 1 and 2, with "note" or "longreview" and the
                // matching id; other types share nothing.
                if (feedData.getObjType() == 1) {
                    popupWindow.shareToWeChat(getActivity(), "note", feedData.getContent().getNoteId());
                } else if (feedData.getObjType() == 2) {
                    popupWindow.shareToWeChat(getActivity(), "longreview", feedData.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onMomentsShare() {
                if (feedData.getObjType() == 1) {
                    popupWindow.shareToWeChatMoments(getActivity(), "note", feedData.getContent().getNoteId());
                } else if (feedData.getObjType() == 2) {
                    popupWindow.shareToWeChatMoments(getActivity(), "longreview", feedData.getContent().getLongReviewsId());
                }
            }

            @Override
            public void onReport() {
                ReportDialog reportDialog = new ReportDialog(activity);
                reportDialog.show();
                reportDialog.setListener(content -> {
                    // Report type follows objType: 1 sends 1 with the note id, 2 sends 5 with the
                    // long review id, 6 sends 3 with the review id; the dialog closes in every
                    // case.
                    if (feedData.getObjType() == 1) {
                        ReportActivity.start(activity, content, 1,feedData.getContent().getNoteId());
                    } else if (feedData.getObjType() == 2){
                        ReportActivity.start(activity, content, 5,feedData.getContent().getLongReviewsId());
                    } else if (feedData.getObjType() == 6){
                        ReportActivity.start(activity, content, 3, feedData.getContent().getReviewsId());
                    }
                    reportDialog.dismiss();
                });
            }

            @Override
            public void onBlock() {

            }

            @Override
            public void onCollect() {
                // Sends 1 as the last argument when the item is not collected and 0 when it is,
                // with 1 as the type for notes and 2 for long reviews; objType 6 sends nothing.
                if (currentFeed.getIsCollected() == 0) {
                    if (feedData.getObjType() == 1) {
                        collectPresenter.loadCollectPage(currentFeed.getNoteId(), 1, 1);
                    } else if (feedData.getObjType() == 2) {
                        collectPresenter.loadCollectPage(currentFeed.getLongReviewsId(), 2, 1);
                    }
                } else {
                    if (feedData.getObjType() == 1) {
                        collectPresenter.loadCollectPage(currentFeed.getNoteId() , 1, 0);
                    } else if (feedData.getObjType() == 2){
                        collectPresenter.loadCollectPage(currentFeed.getLongReviewsId(), 2, 0);
                    }
                }
            }

            @Override
            public void onDeleteClick() {
                // Type 1 gets the note prompt; every other type gets the review prompt, even
                // though only types 1 and 2 are acted on below.
                DialogUtils.showCommonDialog(activity, null, "取消", "删除",
                        feedData.getObjType() == 1 ? "确认删除这条笔记吗？" : "确认删除这条家长评吗？", "", new DialogListener() {
                            @Override
                            public void onPositive() {
                                // Confirming asks notePresenter about a note or reviewPresenter
                                // about a long review; other types send nothing.
                                if (feedData.getObjType() == 1) {
                                    notePresenter.checkStatus(currentFeed.getNoteId());
                                } else if (feedData.getObjType() == 2){
                                    reviewPresenter.checkStatus(currentFeed.getLongReviewsId());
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
        // Stops the load-more indicator and dismisses the loading dialog.
        refreshLayout.finishLoadMore();
        dismissLoading();
    }

    @Override
    public void showCode(int code) {
        // Code 1 is success: a refresh event with 1 is posted and the row is removed from both
        // feedList and the adapter; any other code only shows the failure toast.
        if (code == 1) {
            EventBus.getDefault().post(new MineRefreshEventBus(PreferenceHelper.getUserId(), true, 1));
            ToastUtils.showAppToast("删除成功！");
            // Removes by index, for example position 1 of three rows leaves two; at the initial -1
            // List.remove would throw, so onItemAction must have set the position first.
            feedList.remove(pendingFeedPosition);
            if (feedList.size() <= 0){
                // When the last row goes, the default null view takes its place.
                feedAdapter.setEmptyView(getDefaultNullView());
            }
            feedAdapter.removeAt(pendingFeedPosition);
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }

    @Override
    public void showIndex(int code) {
        // The row is removed from feedList and the adapter. The empty view is left as it is.
        if (code == 1) {
            ToastUtils.showAppToast("删除成功！");
            feedList.remove(pendingFeedPosition);
            feedAdapter.removeAt(pendingFeedPosition);
        } else {
            ToastUtils.showAppToast("删除失败！");
        }
    }
}
