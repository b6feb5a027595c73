/*
 * Shows a tabbed product screen: a presenter loads the subject menu, and each subject becomes a
 * tab in a TabLayout bound to a ViewPager whose pages are feed fragments keyed by subject id. A
 * second presenter loads search data whose default term becomes the hint of a non-editable search
 * box that opens the search screen. The tab to preselect comes from the "tab_id" extra that start
 * puts on the intent. Both presenters are created and attached in initWidget and detached and
 * cleared in onDestroy.
 */
package com.obdetix.jiazhangbiji.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanSearchData;
import com.obdetix.jiazhangbiji.bean.ProductMenuBean;
import com.obdetix.jiazhangbiji.contract.ProductMenuView2;
import com.obdetix.jiazhangbiji.contract.SearchDataView;
import com.obdetix.jiazhangbiji.presenter.ProductMenuPresenter2;
import com.obdetix.jiazhangbiji.presenter.SearchDataPresenter;
import com.obdetix.jiazhangbiji.fragment.ProductFeedFragment;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ProductContentActivity extends BaseActivity implements ProductMenuView2,
        SearchDataView {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<ProductMenuBean> menus;
    private ProductMenuPresenter2 tabPresenter;
    /**
     * Subject id read from the "tab_id" extra; a blank value means the screen opens on the first
     * tab.
     */
    private String tabId;
    private EditText searchEdit;
    /**
     * Hint shown in the search box and passed on to the search screen; it stays null until
     * showSearchData runs.
     */
    private String defaultSearch;
    private SearchDataPresenter contentPresenter;
    /**
     * Index into menus of the tab to select once the menu has loaded.
     */
    private int selectedIndex;

    private void loadMenus() {
        // The guard turns calls made after onDestroy cleared the presenter, such as a late retry,
        // into no-ops.
        if (tabPresenter != null) {
            tabPresenter.loadProductMenu();
        }
    }


    @SuppressLint("SetTextI18n")
    private View createTabView(int position, List<ProductMenuBean> subjects) {
        // Inflated with no parent, so the layout root itself becomes the tab's custom view; the
        // styling code later expects that root to be a ConstraintLayout with the title TextView as
        // child 0 and an indicator view as child 1.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_tablayout_item, null);
        TextView tv = view.findViewById(R.id.tv_tab_title);
        // Title is the name followed by the count in parentheses, e.g. a subject "Math" with num
        // 12 shows "Math(12)", the same format as getPageTitle.
        tv.setText(subjects.get(position).getSubjectName()+
                "("+subjects.get(position).getNum()+")");
        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_content;
    }

    /**
     * Entry point for other screens; the id is read back in initWidget.
     */
    public static void start(Context context, String tabId) {
        Intent intent = new Intent(context, ProductContentActivity.class);
        intent.putExtra("tab_id", tabId);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        tabPresenter = new ProductMenuPresenter2(context);
        tabPresenter.attachView(this);

        contentPresenter = new SearchDataPresenter(context);
        contentPresenter.attachView(this);
        setStatusBarTransparent();
        View statusBarV = findViewById(R.id.v_product_status_bar);
        // Sizes the placeholder view to the status bar height so content sits below the
        // transparent status bar.
        statusBarV.getLayoutParams().height = SystemBarUtils.getStatusBarHeight(context);

        tabId = getIntent().getStringExtra("tab_id");
        menus = new ArrayList<>();
    }

    @Override
    public void showSearchData(BeanSearchData data) {
        // A blank default term falls back to a fixed hint string, so once data arrives the hint
        // and the text passed to the search screen are never blank.
        defaultSearch = ParagraphTextUtils.isBlank(data.getDefaultSearch()) ?
                "火花思维" : data.getDefaultSearch();
        EditText editText = findViewById(R.id.et_search);
        editText.setHint(defaultSearch);
    }

    @Override
    protected void onFailedRetry() {
        // Only the menu is reloaded on retry; search data is not requested again.
        loadMenus();
    }


    @Override
    public void onProductMenuLoaded(List<ProductMenuBean> subject) {
        LinearLayout emptyMenu = findViewById(R.id.ll_empty_menu);
        // Clears any failure view that showEmptyMenu put into this container.
        emptyMenu.removeAllViews();

        // Subjects are appended to menus, not swapped in.
        menus.addAll(subject);
        //如果传递的不是空
        if (!ParagraphTextUtils.isBlank(tabId)) {
            selectedIndex = 0;
            //如果栏目列表大于0
            if (menus.size() > 0) {
                //遍历，找到对应的栏目
                for (int i = 0; i < menus.size(); i++) {
                    // The loop never breaks, so if ids repeat the last match wins; with no match
                    // the index stays 0.
                    if (menus.get(i).getSubjectId().equals(tabId)) {
                        selectedIndex = i;
                    }
                }
            } else {
                // With a requested tab but no subjects nothing is set up; with no requested tab
                // and no subjects an empty adapter is still attached.
                return;
            }
        } else {
            selectedIndex = 0;
        }

        ProductPagerAdapter pagerAdapter = new ProductPagerAdapter(
                getSupportFragmentManager(), menus);

        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // must be set after this call or they would be lost.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //设置tab被选中时下面的指示线
        tabLayout.setSelectedTabIndicator(R.drawable.icon_tab_bottom);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Map<String, Object> map = new HashMap<>();
                // The position comes from the pager, which has one page per menus entry, so it
                // indexes menus directly.
                map.put("subjectName", menus.get(position).getSubjectName());
                Analytics.onUmengEventObject(context, "click_subject",
                        map);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        //设置Tab
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            if (tab != null) {
                // Replaces the default tab content with the inflated layout so it can be restyled
                // on selection.
                tab.setCustomView(createTabView(i, menus));
            }
        }

        //默认选中对应的栏目
        TabLayout.Tab defaultTab = tabLayout.getTabAt(selectedIndex);
        if (defaultTab == null) {
            return;
        }
        // Selecting the tab also moves the pager, through the link created by setupWithViewPager.
        Objects.requireNonNull(tabLayout.getTabAt(selectedIndex)).select();
        View customTabView = defaultTab.getCustomView();
        // The styling listener is only added below, so the preselected tab has to be styled here
        // by hand.
        if (customTabView instanceof ConstraintLayout) {
            ConstraintLayout tabWrapper = (ConstraintLayout) customTabView;
            //对ConstraintLayout里面的TextView进行操作，变为111111并加粗
            ((TextView) tabWrapper.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_111111));
            ((TextView) tabWrapper.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
            //对ConstraintLayout里面的View进行操作，设置可见并改变背景颜色
            tabWrapper.getChildAt(1).setVisibility(View.VISIBLE);
            tabWrapper.getChildAt(1).setBackgroundResource(R.drawable.bg_111111_5);
        }

        // Keeps the selected and unselected styling of each tab in step with the pager.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            //跟切换页面绑定
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                //设置选中之后的样式变化，
                View viewInTab = tab.getCustomView();
                if (viewInTab instanceof ConstraintLayout) {
                    ConstraintLayout tabWrapper = (ConstraintLayout) viewInTab;
                    //选中时，字体变为111111并加粗
                    ((TextView) tabWrapper.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_111111));
                    ((TextView) tabWrapper.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
                    tabWrapper.getChildAt(1).setVisibility(View.VISIBLE);
                    tabWrapper.getChildAt(1).setBackgroundResource(R.drawable.bg_111111_5);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View viewInTab = tab.getCustomView();
                if (viewInTab instanceof ConstraintLayout) {
                    ConstraintLayout tabWrapper = (ConstraintLayout) viewInTab;
                    //置灰时，字体变为999999
                    ((TextView) tabWrapper.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_999999));
                    //选中时加粗，现在置灰了就要取消加粗
                    ((TextView) tabWrapper.getChildAt(0)).setTypeface(Typeface.DEFAULT);
                    // INVISIBLE rather than GONE keeps the indicator's space in the tab layout.
                    tabWrapper.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmptyMenu() {
        LinearLayout emptyMenu = findViewById(R.id.ll_empty_menu);
        // Replaces the container's content with the base class's failure view; onProductMenuLoaded
        // clears it again when a menu arrives.
        replaceLayoutContent(emptyMenu, getDefaultFailedView());
    }

    @Override
    public void showEmpty() {
        dismissLoading();
    }

    @Override
    protected void initData() {
        // Relies on initWidget having already created and attached both presenters.
        loadMenus();
        contentPresenter.loadSearchData();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_product_return).setOnClickListener(v -> finish());
        // The search box is made non-focusable in initView, so a tap opens the search screen
        // instead of the keyboard.
        searchEdit.setOnClickListener(v -> SearchActivity.launch(context, v, defaultSearch));
    }

    @Override
    protected void initView() {
        searchEdit = findViewById(R.id.et_search);
        tabLayout = findViewById(R.id.tl_product);
        viewPager = findViewById(R.id.vp_product);

        // Both flags are cleared so the box never takes focus or shows the keyboard and acts only
        // as a button.
        searchEdit.setFocusable(false);
        searchEdit.setFocusableInTouchMode(false);
    }

    @Override
    public void onDestroy() {
        // Detaching before nulling stops presenter callbacks reaching a destroyed screen, and the
        // null makes loadMenus a no-op afterwards.
        if (tabPresenter != null) {
            tabPresenter.detachView();
            tabPresenter = null;
        }
        if (contentPresenter != null) {
            contentPresenter.detachView();
            contentPresenter = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {//页面从后台回到前台时调用
        super.onResume();
        // Hands the tab layout to the deep-link check each time the screen comes back to the
        // foreground.
        MiscUtils.checkPendingDeepLink(tabLayout, context);
        Analytics.onUmengEvent(this, "view_proHomepage");
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Builds one feed fragment per subject up front and serves them by position.
     */
    public static class ProductPagerAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;
        private List<ProductMenuBean> subjects;

        public ProductPagerAdapter(@NonNull FragmentManager fm, List<ProductMenuBean> subjects) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);//只有当前碎片才会被恢复，其他的最多处于STARTED状态
            this.subjects = subjects;
            // The array is sized from the subject list at construction, so its length is fixed
            // from then on.
            fragments = new Fragment[this.subjects.size()];
            for (int i = 0; i < this.subjects.size(); i++) {
                // Each page is created with its subject id, the same id the preselection loop
                // compares against tab_id.
                fragments[i] = ProductFeedFragment.newInstance(this.subjects.get(i).getSubjectId());
            }
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance rather than creating a new fragment per call.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return subjects.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {

            return subjects.get(position).getSubjectName()+
                    "("+subjects.get(position).getNum()+")";
        }
    }

}
