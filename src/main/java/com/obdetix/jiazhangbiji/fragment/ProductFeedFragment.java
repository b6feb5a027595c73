/*
 * Shows a paged list of product long reviews for one subject id passed as an argument, with both
 * pull-to-refresh and load-more. initParams reads the subject id and attaches the presenter;
 * initData creates the list and adapter and requests the first page through loadProducts. Results
 * come back through showProductFeed, which replaces or appends to products and advances the page
 * counter; showEmpty and showError adjust the refresh layout's indicators and load-more switch.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.ProductLongReviewAdapter2;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.ProductFeedBean;
import com.obdetix.jiazhangbiji.bean.ProductLongReviews;
import com.obdetix.jiazhangbiji.contract.ProductFeedView;
import com.obdetix.jiazhangbiji.presenter.ProductFeedPresenter;
import com.obdetix.jiazhangbiji.view.NullView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ProductFeedFragment extends BaseFragment implements ProductFeedView {

    private String subjectId;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ProductFeedPresenter productPresenter;
    /**
     * Next page to request: reset to 1 on refresh and incremented after each non-empty result.
     */
    private int page = 1;
    private List<ProductLongReviews> products;
    private ProductLongReviewAdapter2 productAdapter;


    /**
     * 刷新或加载更多产品
     *
     * @param isPush 是否刷新（从第一页加载）
     */
    private void loadProducts(boolean isPush) {
        if (isPush) {
            page = 1;
        }
        if (productPresenter != null) {
            productPresenter.loadProductFeed(subjectId, page, isPush);
        }
    }

    public static ProductFeedFragment newInstance(String subjectId) {
        Bundle bundle = new Bundle();
        bundle.putString("product_subject_id", subjectId);
        ProductFeedFragment fragment = new ProductFeedFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // The list and adapter must exist before the first load, because showProductFeed writes to
        // both.
        products = new ArrayList<>();
        productAdapter = new ProductLongReviewAdapter2(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(productAdapter);
        loadProducts(true);

    }

    @Override
    protected void initListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadProducts(false);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadProducts(true);
            }
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_feed;
    }

    @Override
    public void showProductFeed(ProductFeedBean productFeedBean, boolean isPush) {
        // Only a non-empty result changes the list; an empty load-more result leaves products and
        // page unchanged.
        if (productFeedBean != null && productFeedBean.getData() != null && productFeedBean.getData().size() > 0) {
            if (isPush) {
                products.clear();
            }
            products.addAll(productFeedBean.getData());
            if (productFeedBean.getCurrentPage() == productFeedBean.getTotalPages()) {
                refreshLayout.setNoMoreData(true);
                if (productAdapter != null) {
                    // Tells the adapter the total item count once the last page is in. Example:
                    // two pages of 10 items with totalPages 2 gives 20.
                    productAdapter.setLastPosition(products.size());
                }
            } else {
                refreshLayout.setNoMoreData(false);
            }
            page++;
            if (productAdapter != null) {
                productAdapter.setNewData(products);
            }
        } else if (isPush) {
            products.clear();
            refreshLayout.setNoMoreData(true);
            NullView nullView = new NullView(activity, false);
            nullView.hideTitle();
            productAdapter.setEmptyView(nullView);
        }
    }

    @Override
    public void showError() {
        // Turns off load-more so a failed request does not keep retrying from the scroll gesture;
        // showEmpty turns it back on.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showEmpty() {
        // Ends the loading dialog and both refresh and load-more indicators, whichever was
        // running.
        dismissLoading();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_product);
        recyclerView = (RecyclerView) findViewById(R.id.rv_product);
    }

    @Override
    public void onDestroy() {
        if (productPresenter != null) {
            productPresenter.detachView();
            productPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initParams() {
        // subjectId stays null when no arguments were set, and that null is what loadProducts then
        // sends.
        if (getArguments() != null) {
            subjectId = getArguments().getString("product_subject_id");
        }
        // Created here so that the loadProducts call in initData finds a non-null presenter.
        productPresenter = new ProductFeedPresenter(activity);
        productPresenter.attachView(this);
    }
}
