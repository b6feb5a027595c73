/*
 * Runs a search screen that switches between an editing mode (recent and hot keywords, or a
 * filtered suggestion list) and a result mode (a two-page ViewPager of all-results and
 * user-results fragments). Each search trigger (the keyboard search key, a history or hot tag, a
 * suggestion click) calls search(). search() falls back to the hint text for blank input, sends
 * the keyword to both fragments, then switches to result mode, which also saves the keyword to
 * history. History lives in historyKeywords and is stored in PreferenceHelper under
 * search_history_list. Hot keywords and suggestions come from SearchDataPresenter through
 * showSearchData, and the activity stays on EventBus from initWidget until onDestroy.
 */
package com.obdetix.jiazhangbiji.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.SearchKeywordAdapter;
import com.obdetix.jiazhangbiji.adapter.SearchTypeAdapter;
import com.obdetix.jiazhangbiji.contract.SearchDataView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanEventBusSearchAllUser;
import com.obdetix.jiazhangbiji.bean.BeanSearchData;
import com.obdetix.jiazhangbiji.presenter.SearchDataPresenter;
import com.obdetix.jiazhangbiji.fragment.SearchAllFragment;
import com.obdetix.jiazhangbiji.fragment.SearchUserFragment;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.preventkeyboardblock.KeyboardUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchDataView, SearchKeywordAdapter.OnKeywordClickListener {

    private ImageView backButton;
    private TextView cancelView;
    private TagFlowLayout historyTagLayout, hotTagLayout;
    private ImageView clearButton;
    private EditText searchEditText;
    private ViewPager viewPager;
    private SearchUserFragment searchUserFragment;
    private SearchAllFragment searchAllFragment;
    /**
     * Newest-first search history, trimmed to 10 entries on each save; initData hands this list
     * object to historyAdapter, so changes are made in place and then announced through
     * refreshHistoryVisibility.
     */
    private List<String> historyKeywords = new ArrayList<>();
    /**
     * Hot keywords from showSearchData; the same list object backs hotAdapter, so it is filled in
     * place and followed by notifyDataChanged.
     */
    private List<String> hotKeywords = new ArrayList<>();
    private SearchTypeAdapter historyAdapter, hotAdapter;
    /**
     * Suggestion adapter; stays null until the first showSearchData call, which is why the
     * TextWatcher checks it before filtering.
     */
    private SearchKeywordAdapter searchResultAdapter;
    private RecyclerView resultRecyclerView;
    /**
     * historyContainer is shown in result mode and hidden while editing; historyHotLayout holds
     * history and hot tags and does the opposite.
     */
    private ConstraintLayout historyContainer, historyHotLayout;
    private int selectedTabPosition;
    /**
     * Order matters: index 0 is the all-results fragment and index 1 the user fragment, matching
     * tabTitles and the EventBus jump to page 1.
     */
    private List<Fragment> fragments;
    private String[] tabTitles = new String[]{"全部", "用户"};
    /**
     * Starts as the launch extra (possibly null) and is later overwritten with the trimmed text on
     * focus or on the keyboard search action.
     */
    private String keyword;
    private Group historyGroup, hotGroup;
    private SearchDataPresenter mSearchDataPresenter;
    private ImageView mIvDelete;

    /**
     * 初始化Tab
     *
     * @param position position
     * @param titles   titles
     * @return 自定义Tab
     */
    private View createTabView(int position, String[] titles) {
        // The inflated layout is later styled by child index: child 0 as the title TextView and
        // child 1 as the selection indicator.
        View tabView = LayoutInflater.from(context).inflate(R.layout.layout_tablayout_item, null);
        TextView title = tabView.findViewById(R.id.tv_tab_title);
        title.setText(titles[position]);
        return tabView;
    }

    @Override
    protected void initWidget() {
        // Needed for onEventBusAllUser; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        keyword = getIntent().getStringExtra("keyword");
        fragments = new ArrayList<>();
        // These references can be replaced in SearchPagerAdapter.instantiateItem by the instances
        // the FragmentManager actually attaches.
        searchUserFragment = SearchUserFragment.newInstance();
        searchAllFragment = SearchAllFragment.newInstance();
        fragments.add(searchAllFragment);
        fragments.add(searchUserFragment);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 更新历史栏
     */
    private void refreshHistoryVisibility() {
        // Posted to the UI thread; the history group is shown only while the list has at least one
        // entry.
        runOnUiThread(() -> {
            if (historyKeywords.size() > 0) {
                historyGroup.setVisibility(View.VISIBLE);
            } else {
                historyGroup.setVisibility(View.GONE);
            }
            historyAdapter.notifyDataChanged();
        });
    }

    private void search(String keyword) {
        // An empty search box falls back to the hint, which initView sets to the launch keyword or
        // the default text, so a blank search still sends a non-blank keyword.
        if (ParagraphTextUtils.isBlank(keyword)) {
            keyword = searchEditText.getHint().toString();
        }
        searchAllFragment.search(keyword);
        searchUserFragment.search(keyword);
        // Switching to result mode is also what records the keyword in history.
        showResultUi(keyword);
    }

    /**
     * 保存搜索历史
     *
     * @param keyword keyword
     */
    private void saveSearchHistory(String keyword) {
        // A blank keyword works as a reload: the in-memory list is replaced with the stored one.
        // initData uses this with an empty string to load saved history. Execution then continues,
        // so the reloaded list is written back below.
        if (ParagraphTextUtils.isBlank(keyword)) {
            historyKeywords.clear();
            historyKeywords
                    .addAll(PreferenceHelper.getList("search_history_list", String.class));
            refreshHistoryVisibility();
        }
        boolean isAdded = false;
        // An existing equal entry is removed before the insert, so a repeated keyword moves to the
        // front instead of appearing twice: history [a, b, c] plus b gives [b, a, c].
        for (String ss : historyKeywords) {
            if (keyword.equals(ss)) {
                isAdded = true;
                break;
            }
        }
        if (isAdded) {
            historyKeywords.remove(keyword);
        }

        if (!ParagraphTextUtils.isBlank(keyword)) {
            historyKeywords.add(0, keyword);
        }
        // Dropping one element is enough because each call adds at most one: 10 entries plus a new
        // keyword gives 11, and the oldest (last) entry is removed to leave 10.
        if (historyKeywords.size() > 10) {
            historyKeywords.remove(historyKeywords.size() - 1);
        }
        PreferenceHelper.putList("search_history_list", historyKeywords);
        refreshHistoryVisibility();
    }

    /**
     * 显示搜索中布局
     */
    private void showSearchingUi(String keyword) {
        cancelView.setVisibility(View.VISIBLE);
        // setText fires the TextWatcher, which picks a layout from the text; the lines below then
        // force history and hot tags visible and suggestions hidden whatever the text is.
        searchEditText.setText(keyword);
        backButton.setVisibility(View.GONE);
        historyContainer.setVisibility(View.GONE);
        historyHotLayout.setVisibility(View.VISIBLE);
        resultRecyclerView.setVisibility(View.GONE);
        // Opens the keyboard on the search box; the clear-text button path reaches this too.
        KeyboardUtils.showSoftInput(this, searchEditText);
    }

    /**
     * 显示搜索结果布局
     */
    private void showResultUi(String keyword) {
        // Saving history comes first, then setText. setText fires the TextWatcher, which shows
        // suggestions for non-blank text. So the GONE lines after it must stay after setText, or
        // suggestions would cover the results.
        KeyboardUtils.hideSoftInput(searchEditText);
        saveSearchHistory(keyword);
        // Focus is dropped so that a later tap regains it and the focus listener can switch back
        // to editing mode.
        searchEditText.clearFocus();
        searchEditText.setText(keyword);
        cancelView.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        historyContainer.setVisibility(View.VISIBLE);
        historyHotLayout.setVisibility(View.GONE);
        resultRecyclerView.setVisibility(View.GONE);
        searchEditText.clearFocus();
    }

    @Override
    protected void initData() {
        // The presenter is attached before loadHotSearch, which does nothing while
        // mSearchDataPresenter is null.
        mSearchDataPresenter = new SearchDataPresenter(context);
        mSearchDataPresenter.attachView(this);
        loadHotSearch();
        historyAdapter = new SearchTypeAdapter((historyKeywords));
        hotAdapter = new SearchTypeAdapter((hotKeywords));
        historyTagLayout.setAdapter(historyAdapter);
        hotTagLayout.setAdapter(hotAdapter);
        // The screen starts in editing mode with an empty box, then loads saved history through
        // the blank-keyword path of saveSearchHistory.
        showSearchingUi("");
        saveSearchHistory("");
    }

    @Override
    protected void initListener() {
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The clear button is hidden before each change and shown again by the callbacks
                // that follow.
                clearButton.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(View.VISIBLE);
                if (null != searchResultAdapter) {
                    // Suggestions are filtered on the raw, untrimmed text once the adapter exists.
                    searchResultAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptiness is judged on trimmed text, so whitespace-only input counts as empty
                // and brings back history and hot tags.
                if (!ParagraphTextUtils.isBlank(searchEditText.getText().toString().trim())) {
                    clearButton.setVisibility(View.VISIBLE);
                    historyHotLayout.setVisibility(View.GONE);
                    resultRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                    historyHotLayout.setVisibility(View.VISIBLE);
                    resultRecyclerView.setVisibility(View.GONE);
                    historyContainer.setVisibility(View.GONE);
                }
            }
        });
        // Returns true for every action id, so non-search editor actions are consumed too.
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                // If the trimmed text is empty, search() substitutes the hint, but this field and
                // the analytics event keep the empty value.
                keyword = searchEditText.getText().toString().trim();
                search(keyword);
                HashMap<String, Object> pro = new HashMap<>();
                pro.put("搜索词", keyword);
                Analytics.trackZhugeEventWithContext(context, "搜索页-点击搜索",
                        pro);
            }
            return true;
        });
        // Gaining focus (for example tapping the box after a search) returns to editing mode with
        // the current text.
        searchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                keyword = searchEditText.getText().toString().trim();
                showSearchingUi(keyword);
            }
        });
        historyTagLayout.setOnTagClickListener((view, position, parent) -> {
            HashMap<String, Object> pro = new HashMap<>();
            // The entry is read before search(), which reorders historyKeywords by moving the
            // searched keyword to the front.
            pro.put("搜索词", historyKeywords.get(position));
            Analytics
                    .trackZhugeEventWithContext(context, "搜索页-历史记录点击",
                            pro);
            search(historyKeywords.get(position));
            return true;
        });
        hotTagLayout.setOnTagClickListener((view, position, parent) -> {
            HashMap<String, Object> pro = new HashMap<>();
            pro.put("搜索词", hotKeywords.get(position));
            Analytics
                    .trackZhugeEventWithContext(context, "搜索页-热门搜索点击",
                            pro);
            search(hotKeywords.get(position));
            return true;
        });
        backButton.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.iv_back);
        cancelView = findViewById(R.id.tv_cancel);
        mIvDelete = findViewById(R.id.iv_delete);
        historyContainer = findViewById(R.id.cl_history_container);
        historyHotLayout = findViewById(R.id.cl_history_hot);
        historyGroup = findViewById(R.id.group_history);
        hotGroup = findViewById(R.id.group_hot);
        clearButton = findViewById(R.id.iv_clear_text);
        resultRecyclerView = findViewById(R.id.rv_retrieval);
        historyTagLayout = findViewById(R.id.tfl_search_history);
        hotTagLayout = findViewById(R.id.tfl_search_hot);
        searchEditText = findViewById(R.id.et_search);

        //搜索Tab
        TabLayout tlSearchTab = findViewById(R.id.tl_search_content);
        viewPager = findViewById(R.id.vp_search);
        searchEditText.setMaxLines(20);
        SearchPagerAdapter searchPagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(searchPagerAdapter);
        // A limit of 2 keeps both pages alive, so both fragments can receive search() calls while
        // off screen.
        viewPager.setOffscreenPageLimit(2);
        tlSearchTab.setupWithViewPager(viewPager);
        for (int i = 0; i < tlSearchTab.getTabCount(); i++) {
            TabLayout.Tab tab = tlSearchTab.getTabAt(i);
            if (null != tab) {
                tab.setCustomView(createTabView(i, tabTitles));
            }
        }
        // The first tab is styled as selected by hand, because the listener added below is
        // registered after setupWithViewPager has already selected it and does not fire for that.
        View tabOne = tlSearchTab.getTabAt(0).getCustomView();
        if (tabOne instanceof ConstraintLayout) {
            ConstraintLayout parent = (ConstraintLayout) tabOne;
            // tab选中UI样式
            ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_111111));
            ((TextView) parent.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
            parent.getChildAt(1).setVisibility(View.VISIBLE);
            parent.getChildAt(1).setBackgroundResource(R.drawable.bg_111111_5);
        }
        tlSearchTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Records the chosen page index from the tab position.
                selectedTabPosition = tab.getPosition();
                View tabOne = tab.getCustomView();
                if (tabOne instanceof ConstraintLayout) {
                    ConstraintLayout parent = (ConstraintLayout) tabOne;
                    ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_111111));
                    ((TextView) parent.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
                    parent.getChildAt(1).setVisibility(View.VISIBLE);
                    parent.getChildAt(1).setBackgroundResource(R.drawable.bg_111111_5);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabOne = tab.getCustomView();
                if (tabOne instanceof ConstraintLayout) {
                    ConstraintLayout parent = (ConstraintLayout) tabOne;
                    ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_999999));
                    ((TextView) parent.getChildAt(0)).setTypeface(Typeface.DEFAULT);
                    // INVISIBLE rather than GONE keeps the indicator's space, so the tab layout
                    // does not shift between states.
                    parent.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This hint is also the keyword used when a search is started with an empty box.
        String hint = !ParagraphTextUtils.isBlank(keyword) ? keyword : "火花思维";
        searchEditText.setHint(hint);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    // 启动方法
    public static void launch(Context context, View view, String keyword) {
        // Taps within 700 ms on the same view are ignored, so a double tap does not open two
        // search pages.
        if (ClickUtils.isFastClick(view, 700L)) {
            return;
        }
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    public void showSearchData(BeanSearchData beanSearchData) {
        // Appends to the existing list without clearing it first.
        hotKeywords.addAll(beanSearchData.getHotSearch());//添加热搜数据
        hotGroup.setVisibility(hotKeywords.size() == 0 ? View.GONE : View.VISIBLE);
        hotAdapter.notifyDataChanged();
        // A new suggestion adapter is created on each call; once set, the TextWatcher starts
        // filtering it as the user types.
        searchResultAdapter = new SearchKeywordAdapter(this);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        resultRecyclerView.setAdapter(searchResultAdapter);
        List<String> keyList = beanSearchData.getSearchKeyList();
        // Suggestions load from the same response as hot keywords, so they are empty until the
        // presenter returns data.
        searchResultAdapter.updateList(keyList);
    }

    public void loadHotSearch() {
        if (null != mSearchDataPresenter) {
            mSearchDataPresenter.loadSearchData();
        }
    }

    @Override
    public void onKeywordClick(String keyword) {
        search(keyword);
    }

    public class SearchPagerAdapter extends FragmentPagerAdapter {
        public SearchPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // super.instantiateItem can return a fragment the FragmentManager already holds (for
            // example after the activity is recreated) instead of the one in fragments, so the
            // fields are pointed at the attached instance so that search() reaches the page on
            // screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            if (fragment instanceof SearchAllFragment) {
                searchAllFragment = (SearchAllFragment) fragment;
            } else if (fragment instanceof SearchUserFragment) {
                searchUserFragment = (SearchUserFragment) fragment;
            }
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clears both the stored list and the in-memory copy, so the next blank-keyword
                // reload does not bring the entries back.
                PreferenceHelper.remove("search_history_list");
                historyKeywords.clear();
                refreshHistoryVisibility();
                break;
            case R.id.iv_clear_text:
                // Reuses the editing-mode setup with empty text, which clears the box and reopens
                // the keyboard.
                showSearchingUi("");
                break;
            case R.id.iv_back:
            case R.id.tv_cancel:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (null != mSearchDataPresenter) {
            mSearchDataPresenter.detachView();
            mSearchDataPresenter = null;
        }
        // Matches the register in initWidget.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventBusAllUser(BeanEventBusSearchAllUser beanEventBusSearchAllUser) {
        if (beanEventBusSearchAllUser.isAllUser()) {
            // Page 1 is the user fragment, per the order of fragments.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page-view event on every resume, including returning from another screen.
        Analytics.onUmengEvent(this, "view_searchPage");
    }
}
