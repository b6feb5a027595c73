/*
 * Holds the home tab list and keeps three things in step with it: the pager's child fragments, the
 * static currentTabId, and whether the pull-down is enabled. showHomeTabs rebuilds all three from
 * a presenter answer, and the page listener and the event handlers then update them as tabs
 * change. The fragment registers on the default EventBus in initView and unregisters in
 * onDestroyView, and its handlers run on the main thread.
 */
package com.obdetix.jiazhangbiji.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.HomeItemSetRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.HomeNoticeFinishRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.HomeSetRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.HomeTabBean;
import com.obdetix.jiazhangbiji.bean.HomeTabSelectEventBus;
import com.obdetix.jiazhangbiji.contract.HomeTabView;
import com.obdetix.jiazhangbiji.presenter.HomeTabPresenter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: the home tabs loaded by HomeTabPresenter, one HomeItemFragment per tab under a sliding tab
 * strip. A HomeTabSelectEventBus selects the tab with its id. Pulling the tabs down asks the tab on
 * screen to reload its first page (HomeItemSetRefreshEventBus); the tab's HomeNoticeFinishRefreshEventBus
 * ends the pull. A tab turns the pull on or off for itself with HomeSetRefreshEventBus.
 */
public class HomeFragment extends BaseFragment implements HomeTabView {

    /**
     * Id of the home tab on screen; a HomeItemFragment compares it with its own tab.
     */
    public static String currentTabId = "";

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private SmartRefreshLayout refreshLayout;
    private HomeTabPresenter tabPresenter;
    /**
     * Tabs in pager order, so a pager position indexes this list directly; each tab's refresh flag
     * is stored here.
     */
    private final List<HomeTabBean> tabs = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        tabLayout = rootView.findViewById(R.id.stl_home_tab);
        viewPager = rootView.findViewById(R.id.vp_home);
        refreshLayout = rootView.findViewById(R.id.srl_home_tabs);
        refreshLayout.setOnRefreshListener(layout -> {
            // With no tabs, no page could answer, so the pull ends at once instead of spinning.
            if (tabs.isEmpty()) {
                layout.finishRefresh();
            } else {
                EventBus.getDefault().post(new HomeItemSetRefreshEventBus(tabs.get(viewPager.getCurrentItem())));
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentTabId = tabs.get(position).getTabId();
                refreshLayout.setEnableRefresh(tabs.get(position).isRefresh());
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {
        // The presenter is attached before the request so that the answer reaches showHomeTabs.
        tabPresenter = new HomeTabPresenter(activity);
        tabPresenter.attachView(this);
        tabPresenter.loadHomeTabs();
    }

    @Override
    public void showHomeTabs(List<HomeTabBean> bean) {
        tabs.clear();
        tabs.addAll(bean);
        String[] titles = new String[tabs.size()];
        List<Fragment> fragments = new ArrayList<>();
        // The last tab marked default-clickable wins, and index 0 is used if none is marked: flags
        // false, true, true give index 2.
        int defaultIndex = 0;
        for (int i = 0; i < tabs.size(); i++) {
            titles[i] = tabs.get(i).getTabName();
            fragments.add(HomeItemFragment.newInstance(tabs.get(i).getTabId(), i));
            if (tabs.get(i).isDefaultClickable()) {
                defaultIndex = i;
            }
        }
        // Only the page on screen is resumed; the other pages stop at STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabLayout.setViewPager(viewPager, titles);
        if (!tabs.isEmpty()) {
            // These values are set directly instead of through the page listener, because
            // ViewPager doesn't call it when the selected page stays the same, as with index 0. On
            // an empty list, currentTabId keeps its old value.
            currentTabId = tabs.get(defaultIndex).getTabId();
            refreshLayout.setEnableRefresh(tabs.get(defaultIndex).isRefresh());
            tabLayout.setCurrentTab(defaultIndex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeTabSelect(HomeTabSelectEventBus event) {
        for (int i = 0; i < tabs.size(); i++) {
            // The first tab with a matching id is selected; an unknown id changes nothing.
            if (tabs.get(i).getTabId().equals(event.getTabId())) {
                tabLayout.setCurrentTab(i);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSetRefresh(HomeSetRefreshEventBus event) {
        // The stored flag is what the page listener restores when this tab comes back on screen.
        for (HomeTabBean tab : tabs) {
            if (tab.getTabId().equals(event.getTabId())) {
                tab.setRefresh(event.isRefresh());
            }
        }
        // The layout itself changes only for the tab now on screen.
        if (currentTabId.equals(event.getTabId())) {
            refreshLayout.setEnableRefresh(event.isRefresh());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabFinishRefresh(HomeNoticeFinishRefreshEventBus event) {
        // Ends the pull without checking which tab sent the event.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
        if (tabPresenter != null) {
            tabPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showError() {
    }
}
