/*
 * Searches users by keyword and shows the results in a paged list, with a follow button on each
 * row. search stores the keyword and asks UserSearchPresenter for page 1. showSearchUsers receives
 * each page, replaces or extends the shared users list and advances page, and the footer's
 * load-more asks for that next page. A follow click records the row in selectedUser and calls
 * FollowPresenter2, whose reply in onParameterSubmitted writes the new relation back into that
 * same row. initView must run before initData, which uses recyclerView.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.UserSearchAdapter;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BeanSearchUser;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.contract.ParameterSubmitView;
import com.obdetix.jiazhangbiji.contract.SearchUserView;
import com.obdetix.jiazhangbiji.presenter.FollowPresenter2;
import com.obdetix.jiazhangbiji.presenter.UserSearchPresenter;
import com.obdetix.jiazhangbiji.view.NullView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchUserFragment extends BaseFragment implements SearchUserView, ParameterSubmitView,
        UserSearchAdapter.OnFollowActionListener {
    private RecyclerView recyclerView;
    private UserSearchAdapter userAdapter;
    /**
     * Backing list handed to the adapter: cleared by a new search or by a reply that is not a
     * load-more, and appended to on load-more.
     */
    private List<BeanUserInfo> users = new ArrayList<>();
    private String keyword;
    /**
     * Next page to request: reset to 1 by loadFirstPage and raised by one after each non-empty
     * reply.
     */
    private int page = 1;
    private UserSearchPresenter userSearchPresenter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Row whose follow request is pending; onParameterSubmitted updates this row when the reply
     * arrives.
     */
    private BeanUserInfo selectedUser;
    private FollowPresenter2 followPresenter;

    @Override
    protected void initParams() {
        followPresenter = new FollowPresenter2(activity);
        followPresenter.attachView(this);
    }

    private void loadFirstPage() {
        page = 1;
        // Before initData creates the presenter this does nothing; initData then calls
        // loadFirstPage itself, using whatever keyword search already stored.
        if (userSearchPresenter != null) {
            userSearchPresenter.searchUser(keyword, 1, false);
        }
    }

    private void loadNextPage() {
        if (userSearchPresenter != null) {
            userSearchPresenter.searchUser(keyword, page, true);
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_user;
    }

    public static SearchUserFragment newInstance() {
        return new SearchUserFragment();
    }

    @Override
    public void onFollowClick(BeanUserInfo userInfo) {
        selectedUser = userInfo;
        int rel = userInfo.getRel();
        // Only relation values 0 and 2 send a follow request, with 1 as the second argument; any
        // other value just records selectedUser.
        if (rel == 0 || rel == 2) {
            followPresenter.follow(userInfo.getUserId(), 1);
        }
    }

    @Override
    public void onParameterSubmitted(CommonParameterBean parameterBean) {
        // The status from the reply becomes the row's relation, and a full redraw shows the new
        // button state.
        selectedUser.setRel(parameterBean.getStatus());
        userAdapter.notifyDataSetChanged();
    }

    @Override
    public void onParameterFailed() {

    }

    @Override
    protected void initData() {
        userSearchPresenter = new UserSearchPresenter(activity);
        userSearchPresenter.attachView(this);

        userAdapter = new UserSearchAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(userAdapter);
        userAdapter.setList(users);
        userAdapter.setActionListener(this);

        loadFirstPage();
    }

    public void search(String keyword) {
        this.keyword = keyword;
        users.clear();
        // The adapter is null until initData runs, so an early search only stores the keyword and
        // clears the list.
        if (userAdapter != null) {
            userAdapter.setList(users);
        }
        loadFirstPage();
    }

    @Override
    protected void initListener() {
        refreshLayout.setOnLoadMoreListener(refreshLayout1 -> loadNextPage());
    }

    @Override
    public void showSearchUsers(BeanSearchUser bean, boolean loadMore) {
        LinearLayout llMain = (LinearLayout) findViewById(R.id.ll_main);
        llMain.removeAllViews();
        if (bean == null || bean.getData() == null || bean.getData().size() <= 0) {
            users.clear();
            refreshLayout.setNoMoreData(true);
            NullView nullView = getDefaultNullView();
            nullView.setNotFoundText();
            nullView.setEmptyTxt("抱歉，没有找到相关内容\n换个搜索词试试吧");
            userAdapter.setEmptyView(nullView);
            return;
        }
        if (!loadMore) {
            users.clear();
        }
        // When the reply's current page equals its total pages, the footer stops offering
        // load-more; otherwise it is enabled again, for instance after a new search.
        if (bean.getCurrentPage() == bean.getTotalPages()) {
            refreshLayout.setNoMoreData(true);
        } else {
            refreshLayout.setNoMoreData(false);
        }
        users.addAll(bean.getData());
        userAdapter.setList(users);
        // Example: a fresh search requests page 1 and leaves page at 2; the next load-more
        // requests page 2 and leaves page at 3.
        page++;
    }

    @Override
    protected void onFailedRetry() {
        loadFirstPage();
    }

    @Override
    public void showError() {
        if (page == 1) {
            showLoadingDialog();
        }
    }

    @Override
    public void finishLoading() {
        replaceLayoutContent(findViewById(R.id.ll_main), getDefaultFailedView());
    }

    @Override
    public void showEmpty() {
        dismissLoading();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_search_user);
        recyclerView = (RecyclerView) findViewById(R.id.rv_search_user);
        // Pull-to-refresh is turned off, so this list can only load more.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onDestroy() {
        // Presenters are detached and nulled, so the null checks in loadFirstPage and loadNextPage
        // skip any later request.
        if (followPresenter != null) {
            followPresenter.detachView();
            followPresenter = null;
        }
        if (userSearchPresenter != null) {
            userSearchPresenter.detachView();
            userSearchPresenter = null;
        }
        super.onDestroy();
    }
}
