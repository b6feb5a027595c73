/*
 * Lists the comments for one product in pages of ten, reading the product id and show type from
 * its arguments. initData creates the list and the presenter, and initPresenter sets up the
 * adapter and requests page 1. Each load-more requests currentPage, and results return through
 * onCommentsLoaded, which appends to comments and advances the page. Pull-to-refresh is off, so
 * paging only moves forward. Tapping a comment's comment icon opens a CommentFragment dialog for
 * that review.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.ProductComAdapter;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.ProductComBean;
import com.obdetix.jiazhangbiji.bean.ProductComListBean;
import com.obdetix.jiazhangbiji.contract.ProductComView;
import com.obdetix.jiazhangbiji.presenter.ProductComPresenter;
import com.obdetix.jiazhangbiji.view.NullView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductComFragment extends BaseFragment implements ProductComView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProductComAdapter commentAdapter;
    private ProductComPresenter productPresenter;
    private String productId;
    private int showType;
    /**
     * The next page to request. It is 1 before any response and is incremented only when a
     * non-empty page arrives.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Comments gathered across pages; the adapter is handed this list on each load.
     */
    private List<ProductComBean> comments;
    private CommentFragment commentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_com;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Ends only the load-more indicator, since refresh is disabled.
     */
    @Override
    public void onRefreshComplete() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * A non-empty page is appended, after a clear when refreshing, and advances currentPage. For
     * example, a refresh returning page 1 of 3 clears the list, adds its items, leaves more data
     * on and sets currentPage to 2; a later page 3 of 3 turns no-more-data on. An empty refresh
     * clears the list, blocks load-more and shows a NullView with its title hidden. An empty page
     * on load-more changes nothing.
     */
    @Override
    public void onCommentsLoaded(ProductComListBean bean, boolean isRefresh) {
        if (bean != null && bean.getReviewsInfos() != null && bean.getReviewsInfos().size() > 0) {
            if (isRefresh) {
                comments.clear();
            }
            comments.addAll(bean.getReviewsInfos());
            commentAdapter.setList(comments);
            if (bean.getCurrentPage() == bean.getTotalPage()) {
                refreshLayout.setNoMoreData(true);
            } else {
                refreshLayout.setNoMoreData(false);

            }
            currentPage++;
        } else if (isRefresh) {
            comments.clear();
            refreshLayout.setNoMoreData(true);
            NullView nullView = new NullView(activity, false);
            nullView.hideTitle();
            commentAdapter.setEmptyView(nullView);
        }
    }

    @Override
    public void onEmptyData() {

    }


    /**
     * Resets paging and asks for page 1 with the refresh flag, so the response replaces the list.
     */
    private void loadFirstPage() {
        currentPage = 1;
        if (productPresenter != null) {
            productPresenter.loadComments(productId, showType, 1, pageSize, true);
        }
    }

    /**
     * Stores the id and show type under the keys that initData reads back.
     */
    public static ProductComFragment newInstance(String productId, int showType) {

        Bundle args = new Bundle();
        args.putString("product_id", productId);
        args.putInt("product_show_type", showType);
        ProductComFragment fragment = new ProductComFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        comments = new ArrayList<>();
        // Without arguments, productId stays null and showType stays 0.
        if (getArguments() != null) {
            productId = getArguments().getString("product_id");
            showType = getArguments().getInt("product_show_type");
        }
        productPresenter = new ProductComPresenter(mContext);
        productPresenter.attachView(this);
    }

    /**
     * Uses the recyclerView found in initView, so it must run after it.
     */
    @Override
    protected void initPresenter() {
        commentAdapter = new ProductComAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(commentAdapter);
        loadFirstPage();
        commentAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            ProductComBean productComBean = (ProductComBean) adapter.getData().get(position);
            switch (view.getId()) {
                // Only the iv_com child reacts. It opens a comment dialog for that review, tagged
                // short_review and carrying the reviewer's user id.
                case R.id.iv_com:
                    commentFragment =  CommentFragment.newInstance(productId, productComBean.getReviewsId(), "short_review",productComBean.getUserId());
                    commentFragment.show(getActivity().getSupportFragmentManager(), "CommentFragment");
                    break;
            }
        }));
    }

    @Override
    protected void initListener() {
        refreshLayout.setEnableRefresh(false);
        // Requests currentPage, which onCommentsLoaded has already moved past the last page shown.
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> {
            if (productPresenter != null) {
                productPresenter.loadComments(productId, showType, currentPage, pageSize, false);
            }
        });
    }

    @Override
    protected void initView() {
        refreshLayout = findView(R.id.srl_product_list);
        recyclerView = findView(R.id.rv_product_list);
    }

    @Override
    public void onDestroy() {
        if (productPresenter != null) {
            productPresenter.detachView();
            productPresenter = null;
        }
        super.onDestroy();
    }

}
