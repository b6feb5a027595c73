/*
 * Loads one product's detail through ProductDetailPresenter and flattens it into rows for a single
 * ProductLongReviewAdapter. The product id comes from the start intent, and initData and
 * reloadData send the same request. showProductDetail stores the result in product, sets the title
 * and builds the rows. Until product is set, the top share icon does nothing. The presenter's view
 * callbacks drive the loading dialog and put a failed or not-found view into errorView, which a
 * successful load empties.
 */
package com.obdetix.jiazhangbiji.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.ProductLongReviewAdapter;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.ProductDetailBean;
import com.obdetix.jiazhangbiji.bean.ProductDetailLongReviewsBean;
import com.obdetix.jiazhangbiji.contract.ProductDetailView;
import com.obdetix.jiazhangbiji.presenter.ProductDetailPresenter;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.view.NullView;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Product page as one list: the official videos, the short reviews and then the long reviews
 * (ProductLongReviewAdapter); the share icon shares the product, a long review's share icon that
 * review (OperationPopupWindow).
 */
public class ProductDetailActivity extends BaseActivity implements ProductDetailView,
        ProductLongReviewAdapter.OnLongReviewActionListener {

    private ProductDetailPresenter detailPresenter;
    private String productId;
    /**
     * The loaded product; null until the detail arrives. ProductOperationListener shares it.
     */
    ProductDetailBean product;

    /**
     * Container for the failed and not-found views; emptied on each successful load.
     */
    private LinearLayout errorView;
    private ProductLongReviewAdapter adapter;

    public static void start(Context context, String productId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("product_id", productId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected String getPageName() {
        return "ProductDetailActivity";
    }

    @Override
    protected void init() {
        // May be null if the intent lacks the extra; it is passed on as it is to the presenter.
        productId = getIntent().getStringExtra("product_id");
        detailPresenter = new ProductDetailPresenter(this);
        detailPresenter.attachView(this);
    }

    @Override
    protected void initView() {
        errorView = findViewById(R.id.ll_error_view);
        adapter = new ProductLongReviewAdapter(this);
        // This activity receives each long review's share click through onLongReviewAction.
        adapter.setClickListener(this);
        RecyclerView list = findViewById(R.id.rv_product_detail);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_share).setOnClickListener(v -> {
            // Nothing is shared before the detail has loaded.
            if (product == null) {
                return;
            }
            OperationPopupWindow popupWindow = OperationPopupWindow.newInstance(this);
            popupWindow.setOperationListener(new ProductOperationListener(this, popupWindow));
            popupWindow.showWithMode(this, "", OperationPopupWindow.MODE_7);
        });
    }

    @Override
    protected void initData() {
        detailPresenter.loadProductDetail(productId, 1);
    }

    @Override
    protected void reloadData() {
        // Repeats the detail request with the same product id.
        initData();
    }

    @Override
    public void showProductDetail(ProductDetailBean productDetailBean) {
        // Removes any failed or not-found view that showLoading or hideLoading put there, so the
        // list shows again after a reload.
        errorView.removeAllViews();
        product = productDetailBean;
        ((TextView) findViewById(R.id.tv_title)).setText(product.getProductName());
        // Row order is fixed: one video row, one short-review row, then one row per long review,
        // and a section with no data adds no row. Example: two videos, no short reviews and three
        // long reviews give four rows, the video row followed by the three long reviews.
        List<ProductDetailLongReviewsBean> rows = new ArrayList<>();
        if (!ObjectUtils.isEmpty(product.getOfficialVideo())) {
            ProductDetailLongReviewsBean videoRow = new ProductDetailLongReviewsBean();
            videoRow.setAdapterItemType(ProductLongReviewAdapter.TYPE_VIDEO);
            videoRow.setVideoBeans(product.getOfficialVideo());
            rows.add(videoRow);
        }
        if (!ObjectUtils.isEmpty(product.getReviewsInfo())) {
            ProductDetailLongReviewsBean shortRow = new ProductDetailLongReviewsBean();
            shortRow.setAdapterItemType(ProductLongReviewAdapter.TYPE_SHORT_REVIEW);
            shortRow.setReviewsBeans(product.getReviewsInfo());
            // The short-review row also carries the total review count and the product id
            // alongside the reviews it shows.
            shortRow.setReviewNum(product.getReviewNum());
            shortRow.setProductId(product.getProductId());
            rows.add(shortRow);
        }
        if (!ObjectUtils.isEmpty(product.getLongReviewsInfo())) {
            // The first long review carries the section header with the long review count.
            product.getLongReviewsInfo().get(0).setHeader(true);
            for (ProductDetailLongReviewsBean longReview : product.getLongReviewsInfo()) {
                // Long reviews come from the server bean as they are, so each must get its adapter
                // type before being added.
                longReview.setAdapterItemType(ProductLongReviewAdapter.TYPE_LONG_REVIEW);
            }
            rows.addAll(product.getLongReviewsInfo());
        }
        // Set before setList so the count and the product name as page source are already in place
        // when the new rows are bound.
        adapter.setReviewCount(product.getLongReviewNum());
        adapter.setPageSource(product.getProductName());
        adapter.setList(rows);
    }

    @Override
    public void onLongReviewAction(ProductDetailLongReviewsBean longReviewsBean) {
        // Each long review gets its own popup, whose share actions send that review's id with
        // TYPE_LONG_REVIEW rather than the product.
        OperationPopupWindow popupWindow = OperationPopupWindow.newInstance(this);
        popupWindow.setOperationListener(new OperationPopupWindow.OperationListener() {
            @Override
            public void onWeChatShare() {
                popupWindow.shareToWeChat(ProductDetailActivity.this, OperationPopupWindow.TYPE_LONG_REVIEW, longReviewsBean.getLongReviewsId());
            }

            @Override
            public void onMomentsShare() {
                popupWindow.shareToWeChatMoments(ProductDetailActivity.this, OperationPopupWindow.TYPE_LONG_REVIEW, longReviewsBean.getLongReviewsId());
            }

            @Override
            public void onReport() {
            }

            @Override
            public void onBlock() {
            }

            @Override
            public void onCollect() {
            }

            @Override
            public void onDeleteClick() {
            }
        });
        popupWindow.showWithMode(this, "", OperationPopupWindow.MODE_7);
    }

    /**
     * A request has started.
     */
    @Override
    public void showError() {
        showLoadingDialog();
    }

    /**
     * A request has ended.
     */
    @Override
    public void showEmpty() {
        dismissLoading();
    }

    /**
     * The detail failed to load: the failed view offers a reload.
     */
    @Override
    public void showLoading() {
        replaceLayoutContent(errorView, getDefaultFailedView());
    }

    /**
     * Code 704: the product is gone.
     */
    @Override
    public void hideLoading() {
        // The not-found text replaces the default null view's text before it goes into errorView.
        NullView nullView = getDefaultNullView();
        nullView.setNotFoundText();
        replaceLayoutContent(errorView, nullView);
    }

    @Override
    protected void onDestroy() {
        detailPresenter.detachView();
        super.onDestroy();
    }
}
