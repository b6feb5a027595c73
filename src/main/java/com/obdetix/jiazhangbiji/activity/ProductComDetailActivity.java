/*
 * Shows the short-review page for one product: a header with logo, name, rating and review count,
 * a row of filter tags, and a paged comment list with pull-to-refresh and load-more. initWidget
 * reads the product id and an optional show type, then attaches a menu presenter and a comment
 * presenter. initData asks for the menu. showProductMenus builds the tags, marks the selected one
 * and requests the first page of comments. Each result reaches showProductComments, which
 * refreshes the header and then replaces or extends the list. The fields page and showType are
 * shared by tag clicks, refresh and load-more, so each request reflects the latest filter and
 * position.
 */
package com.obdetix.jiazhangbiji.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.ProductCommentAdapter;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.ProductComBean;
import com.obdetix.jiazhangbiji.bean.ProductComListBean;
import com.obdetix.jiazhangbiji.bean.ProductComMenuBean;
import com.obdetix.jiazhangbiji.contract.ProductCommentView;
import com.obdetix.jiazhangbiji.contract.ProductMenuView;
import com.obdetix.jiazhangbiji.fragment.CommentFragment;
import com.obdetix.jiazhangbiji.presenter.ProductCommentPresenter;
import com.obdetix.jiazhangbiji.presenter.ProductMenuPresenter;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.view.NullView;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductComDetailActivity extends BaseActivity implements ProductMenuView, ProductCommentView {

    /**
     * Both presenters are detached and set to null in onDestroy, and every place that uses them
     * checks for null first.
     */
    private ProductMenuPresenter infoPresenter;
    private ProductCommentPresenter commentPresenter;

    private String productId;
    private String productName;
    /**
     * Set to -1 when the caller gives no show type. In that case showProductMenus highlights the
     * first tag, but the first comment request still sends -1 until a tag is tapped.
     */
    private int showType;

    private RoundedImageView logoView;
    private TextView nameView;
    private RatingBar ratingBar;
    private TextView scoreView;
    private TextView reviewCountView;

    private LinearLayout menuContainer;
    private TagFlowLayout tagFlowLayout;
    private TagAdapter menuAdapter;

    private RecyclerView recyclerView;
    private CommentFragment commentFragment;
    private SmartRefreshLayout refreshLayout;

    /**
     * The next page to request. It is reset to 1 for a refresh and increased by one after each
     * non-empty result.
     */
    private int page = 1;
    private int pageSize = 10;
    private List<ProductComBean> reviews;

    private ProductCommentAdapter commentAdapter;

    /**
     * Always asks for page 1 with pullToRefresh true, so the result replaces the current list
     * instead of being appended.
     */
    private void requestFirstPage() {
        page = 1;
        if (commentPresenter != null) {
            commentPresenter.loadComments(productId, showType, 1, pageSize, true);
        }
    }

    public static void start(View view, Context context, String productId, int showType) {
        // A second tap on the same view within 500 ms is ignored.
        if (ClickUtils.isFastClick(view, 500)) {// 防重复点击
            return;
        }
        Intent intent = new Intent(context, ProductComDetailActivity.class);
        intent.putExtra("product_id", productId);
        intent.putExtra("product_show_type", showType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_comment_detail;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void showProductMenus(List<ProductComMenuBean> products) {
        // Clears whatever showLoading placed in menuContainer now that the menu data has arrived.
        if (menuContainer.getChildCount() > 0) {
            menuContainer.removeAllViews();
        }
        // With an empty menu no tags are built and no comments are requested.
        if (products.size() <= 0) {
            return;
        }
        // Every item whose show type matches is marked. If none match, no tag starts highlighted.
        if (showType != -1) {
            for (int i = 0; i < products.size(); i++) {
                if (showType == products.get(i).getShowType()) {
                    products.get(i).setSelect(true);
                }
            }
        } else {
            products.get(0).setSelect(true);
        }

        menuAdapter = new TagAdapter<ProductComMenuBean>(products) {
            @SuppressLint("SetTextI18n")
            @Override
            public View getView(FlowLayout parent, int position, ProductComMenuBean s) {
                View v;
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (inflater != null) {
                    // Inflating against tagFlowLayout gives the item proper layout params;
                    // attachToRoot is false because the adapter returns the view for the flow
                    // layout to add.
                    v = inflater.inflate(R.layout.item_product_detail_menu, tagFlowLayout, false);
                } else {
                    v = View.inflate(context, R.layout.item_product_detail_menu, null);
                }
                LinearLayout linearLayout = v.findViewById(R.id.ll_content);
                NumberTextView ntv = v.findViewById(R.id.ntv_num);
                TextView menuName = v.findViewById(R.id.tv_menu_name);
                menuName.setText(s.getName() + "(");
                int num = s.getNum();
                ntv.setNumber(num);
                linearLayout.setSelected(s.isSelect());
                return v;
            }
        };
        tagFlowLayout.setAdapter(menuAdapter);
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // Single selection: only the tapped index stays selected, and the adapter is then told
            // to redraw every tag.
            for (int i = 0; i < products.size(); i++) {
                products.get(i).setSelect(position == i);
            }
            menuAdapter.notifyDataChanged();
            // showType changes before the request, so later refresh and load-more calls use the
            // new filter too.
            showType = products.get(position).getShowType();
            requestFirstPage();
            return false;
        });
        // The first comment load starts here, once the menu is known, not in initData.
        requestFirstPage();
    }

    @Override
    protected void initWidget() {
        reviews = new ArrayList<>();
        productId = getIntent().getStringExtra("product_id");
        showType = getIntent().getIntExtra("product_show_type", -1);
        infoPresenter = new ProductMenuPresenter(context);
        infoPresenter.attachView(this);

        commentPresenter = new ProductCommentPresenter(context);
        commentPresenter.attachView(this);
    }

    @Override
    protected void onFailedRetry() {
        // A retry runs initData again, which requests the menu again and builds a new comment
        // adapter.
        initData();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showProductComments(ProductComListBean comListBean, boolean pullToRefresh) {
        GlideImageUtils.loadThumbnailImage(context, comListBean.getProductLogo(), logoView, 5, 47);

        productName = comListBean.getProductName();
        nameView.setText(productName);

        // The average is halved for the bar while scoreView shows the raw value; an average of 8
        // shows as 4.0 on the bar and "8" as text.
        ratingBar.setRating(comListBean.getAvgRatings() / 2f);
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");
        scoreView.setTypeface(typeFace);
        scoreView.setText("" + comListBean.getAvgRatings());
        reviewCountView.setText(comListBean.getTotalReviewNum() + "人评价");

        if (comListBean.getReviewsInfos() != null && comListBean.getReviewsInfos().size() > 0) {
            // A refresh drops the old rows and the no-more marker before the new page is added.
            if (pullToRefresh) {
                reviews.clear();
                commentAdapter.setNoMorePosition(-1);
            }
            reviews.addAll(comListBean.getReviewsInfos());
            // When the current page equals the total, load-more is turned off and the last row is
            // marked. For example, 23 reviews at 10 per page give 3 pages, and after page 3 the
            // marker sits at index 22.
            if (comListBean.getCurrentPage() == comListBean.getTotalPage()) {
                refreshLayout.setEnableLoadMore(false);
                commentAdapter.setNoMorePosition(reviews.size() - 1);
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            commentAdapter.setList(reviews);
            // page only moves forward on a non-empty result, so an empty load-more leaves the next
            // request at the same page.
            page++;
        } else {
            // An empty result on page 1 means the current filter has no comments: the list is
            // cleared and the empty view is shown. An empty later page leaves the list as it is.
            if (page == 1) {
                reviews.clear();
                commentAdapter.setList(null);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.setNoMoreData(true);
                NullView nullView = new NullView(this, false);
                nullView.hideTitle();
                commentAdapter.setEmptyView(nullView);
            }
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {
        if (menuContainer.getChildCount() > 0) {
            menuContainer.removeAllViews();
        }
        menuContainer.addView(getDefaultFailedView());
    }

    @Override
    public void showError() {
        showLoadingDialog();
    }

    @Override
    public void showEmpty() {
        // Ends both the refresh and load-more indicators as well as the loading state.
        dismissLoading();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void initData() {
        // Only the menu is requested here; comments wait for showProductMenus.
        if (infoPresenter != null) {
            infoPresenter.loadMenu(productId);
        }
        // showProductComments writes to commentAdapter, so comment results depend on this line
        // having run.
        commentAdapter = new ProductCommentAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            final ProductComBean comBean = (ProductComBean) adapter.getData().get(position);
        });
        commentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes reviews, the same list handed to commentAdapter.setList.
            if (reviews != null && reviews.size() > 0)
                ReviewDetailActivity.Companion.start(context, view, reviews.get(position).getReviewsId());
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        findViewById(R.id.ctl_mine).setOnClickListener(v -> {
            NewProductDetailActivity.Companion.start(context, v, productId);
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (commentPresenter != null) {
                    // page already points one past the last page loaded, because
                    // showProductComments advanced it.
                    commentPresenter.loadComments(productId, showType, page, pageSize, false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (commentPresenter != null) {
                    // Reset so the refreshed first page replaces the list.
                    page = 1;
                    commentPresenter.loadComments(productId, showType, page, pageSize, true);
                }
            }
        });
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_content)).setText("短评列表");
        logoView = findViewById(R.id.riv_product_logo);
        recyclerView = findViewById(R.id.rv_review_list);
        refreshLayout = findViewById(R.id.srl_product_list);
        nameView = findViewById(R.id.tv_product_name);
        ratingBar = findViewById(R.id.product_ratingBar);
        scoreView = findViewById(R.id.tv_product_score);
        reviewCountView = findViewById(R.id.tv_com_num);
        // menuContainer only holds the view added by showLoading; the tags go into tagFlowLayout.
        menuContainer = findViewById(R.id.ll_loading2);
        tagFlowLayout = findViewById(R.id.tfl_product_review_menu);
    }

    @Override
    protected void onDestroy() {
        if (infoPresenter != null) {
            infoPresenter.detachView();
            infoPresenter = null;
        }
        if (commentPresenter != null) {
            commentPresenter.detachView();
            commentPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, sends a view_reviewPage analytics event carrying the product id.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("productId", productId);
        Analytics.onUmengEventObject(context, "view_reviewPage", parameters);
    }
}
