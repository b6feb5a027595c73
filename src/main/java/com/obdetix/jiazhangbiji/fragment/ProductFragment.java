/*
 * Product library home screen. initParams registers with EventBus, creates four presenters and
 * attaches this fragment as the view of each; initData then fires their first loads, and the view
 * callbacks fill in the search hint, the broadcast marquee, the school-age label and the product
 * RecyclerView. Changing the school age runs as a chain: the label tap opens a dialog, onAgeClick
 * stores the choice and submits it, and showNoSchoolAge reloads the content, posts refresh events
 * and saves the name. The stored "school_age" preference is the state shared with other screens,
 * which ask for a reload through ProductSchoolAgeEventBus.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.activity.LongReviewDetailActivity;
import com.obdetix.jiazhangbiji.activity.ProductComDetailActivity;
import com.obdetix.jiazhangbiji.activity.SearchActivity;
import com.obdetix.jiazhangbiji.adapter.ProductAdapter;
import com.obdetix.jiazhangbiji.adapter.SchoolAgeAdapter2;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BannerRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.BeanSearchData;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.LoginStateEventBus;
import com.obdetix.jiazhangbiji.bean.ProductBroadcastBean;
import com.obdetix.jiazhangbiji.bean.ProductHomeBean;
import com.obdetix.jiazhangbiji.bean.ProductItemBean;
import com.obdetix.jiazhangbiji.bean.ProductSchoolAgeEventBus;
import com.obdetix.jiazhangbiji.bean.RefreshHomeItemBean;
import com.obdetix.jiazhangbiji.bean.SchoolAgeBean;
import com.obdetix.jiazhangbiji.contract.BroadcastView;
import com.obdetix.jiazhangbiji.contract.ProductHomeView;
import com.obdetix.jiazhangbiji.contract.SchoolAgeView;
import com.obdetix.jiazhangbiji.contract.SearchDataView;
import com.obdetix.jiazhangbiji.presenter.ProductBroadcastPresenter;
import com.obdetix.jiazhangbiji.presenter.ProductHomePresenter;
import com.obdetix.jiazhangbiji.presenter.SchoolAgePresenter;
import com.obdetix.jiazhangbiji.presenter.SearchDataPresenter;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;
import com.obdetix.jiazhangbiji.view.MarqueeView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.dialog.SelectSchoolAgeDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 产品库首页Fragment
 */
public class ProductFragment extends BaseFragment implements ProductHomeView, SearchDataView, BroadcastView, SchoolAgeView, SchoolAgeAdapter2.OnAgeClickListener {

    public static final String TAG = "ProductFragment";
    private EditText searchEdit;
    private SmartRefreshLayout refreshLayout;
    private ProductHomePresenter productPresenter;
    private RecyclerView recyclerView;
    private MarqueeView broadcastView;
    private SearchDataPresenter headerPresenter;
    private ProductBroadcastPresenter listPresenter;
    private RoundedImageView avatarView;
    private TextView loginText;
    private TextView schoolAgeText;
    private SchoolAgePresenter schoolAgePresenter;
    private LinearLayout bannerContainer;
    private SelectSchoolAgeDialog schoolAgeDialog;
    /**
     * Set to an empty list in initData and replaced by showSchoolAges; the label click opens the
     * dialog only when this list is non-empty.
     */
    private List<SchoolAgeBean> schoolAgeList;
    // 搜索词
    private String searchHint;
    /**
     * The name and id below are null until the user picks an age. onAgeClick sets them and
     * showNoSchoolAge reads them once the submission returns.
     */
    private String selectedSchoolAgeName;
    private String selectedSchoolAgeId;

    /**
     * The null guard covers calls made before initParams creates the presenter or after onDestroy
     * clears it.
     */
    private void reloadSchoolAge() {
        if (schoolAgePresenter != null) {
            schoolAgePresenter.loadSchoolAges();
        }
    }

    public static ProductFragment newInstance() {
        Bundle args = new Bundle();
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void applySchoolAgeId(String schoolAgeId) {
        if (schoolAgePresenter != null) {
            schoolAgePresenter.submitAgeConfig(schoolAgeId);
        }
    }

    /**
     * Empty text keeps the current label. The login text or the avatar is toggled on every call,
     * so this method also refreshes the login state.
     */
    private void updateSchoolAgeView(String text) {
        if (ObjectUtils.isNotEmpty(text)) {
            schoolAgeText.setText(text);
        }
        if (!PreferenceHelper.isLoggedIn()) {
            loginText.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);
        } else {
            BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
            loginText.setVisibility(View.GONE);
            avatarView.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                // The avatar loads only when stored user info exists; otherwise the avatar view is
                // shown without a new image.
                GlideImageUtils.loadThumbnailUserHead(activity, userInfo.getUserHeadImg(), avatarView, 44);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initView() {
        searchEdit = findViewById(R.id.et_product_header_search);
        recyclerView = findViewById(R.id.rv_product);
        broadcastView = findViewById(R.id.mv_product_broadcast);
        bannerContainer = findViewById(R.id.linear_banner_containerad);
        refreshLayout = findViewById(R.id.srl_product);
        avatarView = findViewById(R.id.riv_avatar);
        loginText = findViewById(R.id.tv_login);
        schoolAgeText = findViewById(R.id.tv_school_age);
        // With focus turned off, a tap reaches the click listener and opens SearchActivity instead
        // of raising the keyboard.
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
    }

    @Override
    protected void initParams() {
        // This is paired with unregister in onDestroy; onMessageEvent and onSchoolAgeEventBus
        // receive events only while the fragment is registered.
        EventBus.getDefault().register(this);
        View statusBar = findViewById(R.id.tool_bar);
        // Sizes the top bar spacer to the device status bar height.
        statusBar.getLayoutParams().height = SystemBarUtils.getStatusBarHeight(activity);
        headerPresenter = new SearchDataPresenter(activity);
        headerPresenter.attachView(this);
        listPresenter = new ProductBroadcastPresenter(activity);
        listPresenter.attachView(this);
        schoolAgePresenter = new SchoolAgePresenter(activity);
        schoolAgePresenter.attachView(this);
        productPresenter = new ProductHomePresenter(activity);
        productPresenter.attachView(this);
    }

    @Override
    protected void initData() {
        // initData uses presenters built in initParams, so it has to run after that method. The
        // same loadProductHome(0) call is used by refresh, retry and the school-age events.
        productPresenter.loadProductHome(0);
        headerPresenter.loadSearchData();
        listPresenter.loadBroadcasts();
        reloadSchoolAge();
        schoolAgeList = new ArrayList<>();
        // Shows the saved age name, or "3-6岁" when none has been stored yet.
        updateSchoolAgeView((String) PreferenceHelper.getValue("school_age", "3-6岁"));
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initListener() {
        // Two analytics events are sent before the launch. searchHint is null until showSearchData
        // has run, and it is passed along as it is.
        searchEdit.setOnClickListener(v -> {
            HashMap<String, Object> searchInfo = new HashMap<>();
            searchInfo.put("入口", "产品库首页");
            Analytics.trackZhugeEventWithContext(activity, "进入搜索页", searchInfo);
            HashMap<String, Object> map = new HashMap<>();
            map.put("搜索词", searchHint);
            Analytics.trackZhugeEventWithContext(activity, "选课页-点击搜索", map);
            SearchActivity.launch(activity, v, searchHint);
        });

        // Load more is off, so the list only changes through a full reload on pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (productPresenter != null) {
                productPresenter.loadProductHome(0);
            }
        });
        schoolAgeText.setOnClickListener(v -> {
            if (schoolAgeList.size() > 0) {
                schoolAgeDialog = SelectSchoolAgeDialog.Companion.newInstance((ArrayList<SchoolAgeBean>) schoolAgeList);
                // The listener is set on the dialog companion rather than on the dialog instance,
                // so onAgeClick here receives the dialog's choice.
                SelectSchoolAgeDialog.Companion.setOnAgeClickListener(this);
                schoolAgeDialog.show(getChildFragmentManager(), "");
            }

        });
        loginText.setOnClickListener(this::jumpLogin);
    }

    private void jumpLogin(View view) {
        LoginActivity.start(activity, 1);
    }

    @Override
    public void showSearchData(BeanSearchData searchData) {
        // A blank default search term falls back to a fixed term, so the hint is never blank after
        // this runs.
        searchHint = ParagraphTextUtils.isBlank(searchData.getDefaultSearch()) ? "火花思维" : searchData.getDefaultSearch();
        EditText productHeaderSearch = findViewById(R.id.et_product_header_search);
        productHeaderSearch.setHint(searchHint);
    }

    @Override
    protected void onFailedRetry() {
        if (productPresenter != null) {
            productPresenter.loadProductHome(0);
        }
    }

    @Override
    public void showLoading() {
        // A failure placeholder is put in the banner container; onProductHomeLoaded removes it
        // when it finds any child there.
        bannerContainer.addView(getDefaultFailedView());
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void showBroadcasts(List<ProductBroadcastBean> beans) {
        findViewById(R.id.ll_broadcast).setVisibility(View.VISIBLE);
        broadcastView.setItemList(beans);
        // The click handler reads from the same beans list given to the marquee. Type 1 opens a
        // long review and type 2 opens product detail with -1; any other type does nothing.
        broadcastView.setOnItemClickListener((position, view) -> {
            ProductBroadcastBean bean = beans.get(position);
            if (bean.getObjType() == 1) {
                LongReviewDetailActivity.start(activity, view, bean.getId());
            } else if (bean.getObjType() == 2) {
                ProductComDetailActivity.start(view, activity, bean.getProductId(), -1);
            }
        });
    }

    @Override
    public void showSchoolAges(@NonNull List<? extends SchoolAgeBean> ageList) {
        // The first checked entry wins: it sets the label and is saved under "school_age". When no
        // entry is checked, the label and the stored value stay as they were.
        this.schoolAgeList = (List<SchoolAgeBean>) ageList;
        for (int i = 0; i < ageList.size(); i++) {
            if (ageList.get(i).getChecked()) {
                updateSchoolAgeView(ageList.get(i).getName());
                PreferenceHelper.putValue("school_age", ageList.get(i).getName());
                return;
            }
        }
    }

    @Override
    public void showNoSchoolAge() {
        // Runs after a school-age submission. It reloads home and broadcasts and tells other
        // screens to refresh. Example: picking an entry named "6-9岁" saves that name, posts it
        // with its id in BannerRefreshEventBus, and shows it on the label.
        productPresenter.loadProductHome(0);
        listPresenter.loadBroadcasts();
        EventBus.getDefault().post(new RefreshHomeItemBean());

        PreferenceHelper.putValue("school_age", selectedSchoolAgeName);
        EventBus.getDefault().post(new BannerRefreshEventBus(selectedSchoolAgeId, selectedSchoolAgeName));
        updateSchoolAgeView(selectedSchoolAgeName);
    }

    @Override
    public void showEmpty() {
        // In the code shown, this is the only place that stops the pull-to-refresh indicator.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onAgeClick(@NonNull String ageId, @NonNull String ageName) {
        selectedSchoolAgeName = ageName;
        selectedSchoolAgeId = ageId;
        applySchoolAgeId(ageId);
        if (schoolAgeDialog != null) {
            schoolAgeDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each presenter is detached and nulled so that the guarded reload paths skip work after
        // destruction.
        if (productPresenter != null) {
            productPresenter.detachView();
            productPresenter = null;
        }
        if (headerPresenter != null) {
            headerPresenter.detachView();
            headerPresenter = null;
        }

        if (listPresenter != null) {
            listPresenter.detachView();
            listPresenter = null;
        }
        if (schoolAgePresenter != null) {
            schoolAgePresenter.detachView();
            schoolAgePresenter = null;
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks a page view each time the fragment becomes visible again.
        if (!hidden) {
            Analytics.initZhuge(getActivity(), "进入选课页");
        }
    }

    @Subscribe
    public void onMessageEvent(LoginStateEventBus bus) {
        // A login or logout reloads the school ages, so the label and the dialog list follow the
        // new account state.
        reloadSchoolAge();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.initZhuge(getActivity(), "进入选课页");
        Analytics.onUmengEvent(getActivity(), "view_newproductPage");
    }

    @Subscribe
    public void onSchoolAgeEventBus(ProductSchoolAgeEventBus event) {
        // Re-reads the age saved by another screen, then reloads home and broadcasts. Unlike
        // reloadSchoolAge there is no null check, so this relies on the presenters existing while
        // the fragment is registered.
        updateSchoolAgeView((String) PreferenceHelper.getValue("school_age", "3-6岁"));
        productPresenter.loadProductHome(0);
        listPresenter.loadBroadcasts();
    }

    /**
     * 展示产品库首页内容
     */
    @Override
    public void onProductHomeLoaded(ProductHomeBean productHomeBean) {
        // Clears the placeholder that showLoading added.
        if (bannerContainer.getChildCount() > 0) {
            bannerContainer.removeAllViews();
        }
        // Each load builds a new adapter and layout manager, which replaces all earlier rows and
        // state.
        ProductAdapter adapter = new ProductAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        List<ProductItemBean> items = productHomeBean.getContent();
        // A null or empty content list becomes an empty list, so the header rows can still be
        // inserted.
        if (ObjectUtils.isEmpty(items)) {
            items = new ArrayList<>();
        }
        // Insert order matters: the nav title goes to index 0 first, so the nav row at index 1 and
        // the banner row at index 2 land after it. Each later index is capped at the list size
        // when rows before it are missing.
        if (productHomeBean.getNavTitle() != null) {
            ProductItemBean navTitleItem = new ProductItemBean();
            // Type 7 marks the nav title row; the adapter gets the title text separately.
            navTitleItem.setType(7);
            items.add(0, navTitleItem);
            adapter.setNavTitle(productHomeBean.getNavTitle());
        }
        if (productHomeBean.getNav() != null && productHomeBean.getNav().size() > 0) {
            ProductItemBean navItem = new ProductItemBean();
            navItem.setType(0);
            // Example: with a title and 3 content items, the nav row goes to index 1. With no
            // title and no content, min(1, 0) puts it at index 0.
            items.add(Math.min(1, items.size()), navItem);

            // The nav row needs at least one nav entry.
            adapter.setNavList(productHomeBean.getNav());
        }
        //添加banner
        if (productHomeBean.getBanner() != null && productHomeBean.getBanner().size() >= 2) {
            ProductItemBean prodectHomeHeaderItem = new ProductItemBean();
            prodectHomeHeaderItem.setType(1);
            // Example: title, nav and banner all present put the banner row at index 2. With no
            // title or nav and empty content, it lands at min(2, 0) = 0. A single banner adds no
            // row because at least 2 are required.
            items.add(Math.min(2, items.size()), prodectHomeHeaderItem);

            adapter.setBanners(productHomeBean.getBanner());
        }
        if (productHomeBean.getButton() != null && productHomeBean.getButton().size() > 0) {
            ProductItemBean moreItem = new ProductItemBean();
            moreItem.setType(6);
            // The "more" row always goes last, and only the first button's info is passed to the
            // adapter.
            items.add(moreItem);

            adapter.setMoreInfo(productHomeBean.getButton().get(0));
        }
        // The adapter receives the final ordered list only after all marker rows are placed.
        adapter.setList(items);
    }
}
