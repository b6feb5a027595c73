/*
 * Shows the signed-in user's profile page: a header with avatar, nickname, city, gender, honor
 * badge, counters, bio, an interview card and a horizontal row of children, above a three-tab
 * pager of dynamic, collection and praise lists. The user id comes from LoginUtils in
 * createAdapter and is replaced by login events. loadMineData asks MinePresenter for the header,
 * and showMineHead hands the result to updateHeadView to fill the header views. Pull-to-refresh
 * reloads both the header and the current tab, which the tab listener tracks in currentTabIndex.
 * The toolbar fades in as the app bar collapses, and EventBus subscribers reload the header after
 * baby edits or a new login.
 */
package com.obdetix.jiazhangbiji.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.AddBabyActivity;
import com.obdetix.jiazhangbiji.activity.EditProfileActivity;
import com.obdetix.jiazhangbiji.activity.FanListActivity;
import com.obdetix.jiazhangbiji.activity.FollowListActivity;
import com.obdetix.jiazhangbiji.activity.MineActivity;
import com.obdetix.jiazhangbiji.activity.PictureViewActivity;
import com.obdetix.jiazhangbiji.activity.SettingActivity;
import com.obdetix.jiazhangbiji.adapter.BabyHeadAdapter;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanMineHead;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.DynamicEventBus;
import com.obdetix.jiazhangbiji.bean.MainEditBabyEventBus;
import com.obdetix.jiazhangbiji.bean.MainSelectPageEventBus;
import com.obdetix.jiazhangbiji.contract.MineHeadView;
import com.obdetix.jiazhangbiji.presenter.MinePresenter;
import com.obdetix.jiazhangbiji.utils.LoginUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's MineHeadView target and as the single click listener for the header
 * buttons, dispatching on view id in onClick.
 */
public class MineFragment extends BaseFragment implements MineHeadView, View.OnClickListener{

    public static final String TAG = "MineFragment";
    /**
     * These three are kept beside the fragments list so the refresh and tab listeners can call
     * each page's own load method directly.
     */
    private DynamicFragment dynamicFragment;
    private CollectionFragment collectionFragment;
    private PraiseFragment praiseFragment;
    private List<Fragment> fragments;
    /**
     * Set in onTabSelected. It starts at 0, matching the tab that initView styles as selected.
     */
    private int currentTabIndex;
    private MineTabPagerAdapter tabPagerAdapter;
    private MinePresenter minePresenter;
    private SmartRefreshLayout refreshLayout;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RecyclerView babyRecycler;
    private ImageView settingIcon;
    private ImageView shareIcon;
    private TextView editButton;
    private ImageView avatarImage;
    private ImageView addBabyIcon;
    private TextView nickName;
    private ImageView sexIcon;
    private ImageView talentIcon;
    private TextView honorText;
    private ImageView nameplateBg;
    private TextView city;
    private ImageView interviewBg;
    private NumberTextView fansCount;
    private NumberTextView followCount;
    private NumberTextView praiseCount;
    private TextView introduction;
    private ConstraintLayout interviewLayout;
    private TextView interviewTitle;
    private ImageView interviewPic;
    private TextView interviewContent;
    private Group honorGroup;
    private LinearLayout fansLayout;
    private LinearLayout followLayout;
    /**
     * Starts empty, so loadMineData sends nothing until an id arrives from LoginUtils or a login
     * event.
     */
    private String userId="";
    /**
     * Order must match the fragments list built in createAdapter and the currentTabIndex checks: 0 is
     * dynamic, 1 is collection, and any other index falls to praise.
     */
    private String[] tabTitles = new String[] {"动态", "收藏", "赞过"};
    /**
     * Starts as an empty bean so the interview click listener has something to read before the
     * first header arrives; showMineHead replaces it.
     */
    private BeanMineHead mineHead = new BeanMineHead();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    /**
     * Skips the request while no user id is known, so a signed-out profile gets no header data.
     */
    private void loadMineData() {
        if(ObjectUtils.isEmpty(userId)) {
            return;
        }
        if (minePresenter != null) {
            minePresenter.loadMineHead(userId);
        }
    }

    /**
     * Inflates one tab view with no parent and sets its title from the given index. The tab
     * listeners treat its root as a ConstraintLayout whose first child is the title TextView and
     * whose second child gets a bar background when selected.
     */
    private View createTabView(int position, String[] tabTitles) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_tablayout_item,null);
        TextView textView = view.findViewById(R.id.tv_tab_title);
        textView.setText(tabTitles[position]);
        return view;
    }

    /**
     * Passes an empty arguments bundle; the user id is read from LoginUtils rather than from
     * arguments.
     */
    public static MineFragment newInstance(){

        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing for a null bean. Each call sets a new avatar click listener, layout manager and
     * baby adapter, so repeated refreshes replace them rather than stacking them.
     */
    private void updateHeadView(BeanMineHead mineHead) {
        if (mineHead != null) {
            GlideImageUtils.loadThumbnailUserHead(mContext,mineHead.getUserHeadImg(), avatarImage,80);
            // The click opens the picture viewer on a one-item list holding the avatar URL,
            // starting at index 0.
            avatarImage.setOnClickListener((v) -> {
                List<String> picList = new ArrayList<>();
                picList.add(mineHead.getUserHeadImg());
                PictureViewActivity.start(mContext, v, picList, 0);
            });
            nickName.setText(mineHead.getUserNick());
            // An empty city shows a fixed placeholder text instead of a blank.
            city.setText(ObjectUtils.isEmpty(mineHead.getUserCity()) ? "未知" : mineHead.getUserCity());
            // Gender "1" picks the male icon, and any other value picks the female icon.
            sexIcon.setImageResource(mineHead.getGender().equals("1") ? R.drawable.icon_man : R.drawable.icon_women);
            // Honor type 2 shows the daren icon and type 3 the star icon; any other type hides the
            // icon.
            if (mineHead.getHonorType() == 2 || mineHead.getHonorType() == 3) {
                talentIcon.setVisibility(View.VISIBLE);
                talentIcon.setBackgroundResource(mineHead.getHonorType() == 2 ? R.drawable.icon_daren : R.drawable.icon_star);
            } else {
                talentIcon.setVisibility(View.GONE);
            }
            // Only type 1 hides the honor group. A type other than 1, 2 or 3 still shows the
            // group, with the star nameplate below but no icon.
            honorGroup.setVisibility(mineHead.getHonorType() == 1 ? View.GONE : View.VISIBLE);
            // When the title is empty, the text and nameplate keep whatever an earlier header set.
            if (mineHead.getHonorType() != 1 && !ObjectUtils.isEmpty(mineHead.getHonorTitle())) {
                honorText.setText(mineHead.getHonorTitle());
                // Type 2 gets unselected red text and the daren nameplate. Other types that are
                // not 1 get selected dark text and the star nameplate.
                honorText.setSelected(mineHead.getHonorType() != 2);
                honorText.setTextColor(mineHead.getHonorType() == 2 ? getResources().getColor(R.color.c_ed4a22)
                        : getResources().getColor(R.color.c_111111));
                nameplateBg.setBackgroundResource(mineHead.getHonorType() == 2 ? R.drawable.icon_nameplate_daren : R.drawable.icon_nameplate_star);
            }
            // The font asset is loaded again on each header update and applied to the three
            // counters.
            Typeface fontType = Typeface.createFromAsset(mContext.getAssets(),"fonts/ziti.ttf");
            fansCount.setTypeface(fontType);
            followCount.setTypeface(fontType);
            praiseCount.setTypeface(fontType);
            fansCount.setNumber(mineHead.getUserFollowerNum());
            followCount.setNumber(mineHead.getUserFollowingNum());
            praiseCount.setNumber(mineHead.getUserLikedNum());
            introduction.setText(mineHead.getUserBio());
            // Only the first special column entry is shown. A missing or empty list hides the
            // interview card.
            if (mineHead.getSpecialColumn() != null && mineHead.getSpecialColumn().size() > 0) {
                interviewLayout.setVisibility(View.VISIBLE);
                interviewTitle.setText(mineHead.getSpecialColumn().get(0).getSpecialTitle());
                GlideImageUtils.loadImage(mContext, mineHead.getSpecialColumn().get(0).getImg(), interviewPic);
                // The selected state and background follow the same split as the nameplate: type 2
                // versus any other type.
                interviewContent.setSelected(mineHead.getHonorType() == 2 ? true : false);
                interviewBg.setBackgroundResource(mineHead.getHonorType() == 2 ? R.drawable.icon_interview_daren_bg : R.drawable.icon_interview_star_bg);
                interviewContent.setText(ObjectUtils.isEmpty(mineHead.getSpecialColumn().get(0).getDesc()) ? "" : mineHead.getSpecialColumn().get(0).getDesc());
            } else {
                interviewLayout.setVisibility(View.GONE);
            }

            LinearLayoutManager babyLinearLayoutManager = new LinearLayoutManager(mContext);
            // 设置这个recyclerview为水平滚动
            babyLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            babyRecycler.setLayoutManager(babyLinearLayoutManager);
            // The adapter gets the child count at construction, and the list itself through
            // setList after the click listener is set.
            BabyHeadAdapter babyRecyclerAdapter = new BabyHeadAdapter(mContext,mineHead.getChildrenInfo().size());
            babyRecycler.setAdapter(babyRecyclerAdapter);
            // Tapping a child opens AddBabyActivity in edit mode, with that child's id turned into
            // a string.
            babyRecyclerAdapter.setOnItemClickListener(((adapter, view, position) -> {
                BeanChildInfo childrenInfoBean = (BeanChildInfo) adapter.getData().get(position);
                AddBabyActivity.startForEdit(getActivity(), childrenInfoBean.getChildId()+"");
            }));
            babyRecyclerAdapter.setList(mineHead.getChildrenInfo());
        }

    }

    /**
     * Keeps the bean for the interview click listener, then copies the avatar URL into the saved
     * login user info so it carries the latest avatar. It ends both the refresh and the load-more
     * indicators.
     */
    @Override
    public void showMineHead(BeanMineHead mineHead) {
        this.mineHead = mineHead;
        updateHeadView(mineHead);
        BeanUserInfo beanUserInfo = LoginUtils.getUserInfo();
        beanUserInfo.setUserHeadImg(mineHead.getUserHeadImg());
        LoginUtils.saveUserInfo(beanUserInfo);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Only stops the refresh indicator; the header keeps its previous content.
     */
    @Override
    public void showEmpty() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }


    @Override
    public void showError() {

    }


    /**
     * Child fragments get the user id read here, at creation. A later login event changes only
     * this fragment's userId field. Runs before initView, whose pager adapter serves this list.
     */
    @Override
    protected void createAdapter() {
        EventBus.getDefault().register(this);
        // Without saved user info, userId stays empty. The child pages are then created with an
        // empty id, and loadMineData sends nothing.
        BeanUserInfo beanUserInfo = LoginUtils.getUserInfo();
        if (beanUserInfo != null) {
            userId = beanUserInfo.getUserId();
        }

        dynamicFragment = DynamicFragment.newInstance(userId, MineActivity.TYPE_MINE);
        collectionFragment = CollectionFragment.newInstance(userId);
        praiseFragment = PraiseFragment.newInstance(userId);
        // The list order fixes the pager positions that getItem serves: dynamic, collection,
        // praise.
        fragments = new ArrayList<>();
        fragments.add(dynamicFragment);
        fragments.add(collectionFragment);
        fragments.add(praiseFragment);
    }

    @Override
    protected void initPresenter() {
        // The view is attached before the first load so the result has a view to report to.
        minePresenter = new MinePresenter(mContext);
        minePresenter.attachView(this);
        // Needs userId from createAdapter. If it is still empty, nothing is requested.
        loadMineData();
    }

    @Override
    protected void initListener() {
        settingIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        editButton.setOnClickListener(this);
        addBabyIcon.setOnClickListener(this);
        // This page uses only pull-to-refresh; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        fansLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);

        // Fades the toolbar background with the app bar offset. For example, an offset of -350
        // with a scroll range above 350 gives 350/700 = 0.5, so alpha is 127. Offsets past 700 but
        // short of the full range fall to the else branch and are opaque.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            //解决滑动状态栏渐变的
            if (verticalOffset == 0) {
                // mutate keeps the alpha change on this toolbar's drawable rather than on state it
                // may share with other uses of the same resource.
                toolbar.getBackground().mutate().setAlpha(0);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                toolbar.getBackground().mutate().setAlpha(255);
            } else if (Math.abs(verticalOffset) > 0 && Math.abs(verticalOffset) <= 700) {
                float alpha = (Math.abs(verticalOffset) / 700f);
                toolbar.getBackground().mutate().setAlpha((int) (255 * alpha));
            } else {
                toolbar.getBackground().mutate().setAlpha(255);
            }

        });

        // Reloads the header and only the visible tab's list, each with its refresh flag set to
        // true. Index 2, and any value other than 0 or 1, goes to the praise list.
        refreshLayout.setOnRefreshListener((refreshLayout1) -> {
            loadMineData();
            if (currentTabIndex == 0) {
                this.dynamicFragment.loadFeeds(true);
            } else if (currentTabIndex == 1) {
               this.collectionFragment.loadData(true);
            } else {
                this.praiseFragment.loadFeed(true);
            }

        });

        // Reads the mineHead field when clicked, so it opens the content URL of the first special
        // column from the latest header.
        interviewContent.setOnClickListener((v) -> {
            if (mineHead.getSpecialColumn() != null && mineHead.getSpecialColumn().size() > 0) {
                MiscUtils.openUrl(mContext, v, mineHead.getSpecialColumn().get(0).getContent());
            }
        });
    }

    /**
     * Looks up the header views, then connects the pager to the fragments list and gives each tab
     * the custom layout.
     */
    @Override
    protected void initView() {
        ViewPager viewPager     = findView(R.id.vp_mine);
        TabLayout tabLayout     = findView(R.id.tl_mine);
        refreshLayout           = findView(R.id.srl_mine);
        appBarLayout            = findView(R.id.abl_mine);
        toolbar                 = findView(R.id.toll_bar);
        settingIcon             = findView(R.id.iv_mine_setting);
        shareIcon               = findView(R.id.iv_mine_share);
        editButton              = findView(R.id.tv_mine_edit);
        avatarImage             = findView(R.id.riv_mine_avatar);
        addBabyIcon             = findView(R.id.iv_add_baby);
        nickName                = findView(R.id.tv_mine_nick_name);
        city                    = findView(R.id.tv_mine_city);
        sexIcon                 = findView(R.id.iv_mine_sex);
        honorGroup              = findView(R.id.group_honor);
        talentIcon              = findView(R.id.iv_mine_talent);
        honorText               = findView(R.id.tv_honor);
        nameplateBg             = findView(R.id.iv_honor);
        interviewBg             = findView(R.id.iv_interview_content_bg);
        fansCount               = findView(R.id.tv_mine_fins);
        followCount             = findView(R.id.tv_mine_follow);
        praiseCount             = findView(R.id.tv_mine_praise);
        introduction            = findView(R.id.tv_mine_introduction);
        babyRecycler            = findView(R.id.rv_mine_head_add_baby);
        interviewLayout         = findView(R.id.cl_mine_interview);
        interviewTitle          = findView(R.id.tv_interview_title);
        interviewPic            = findView(R.id.riv_interview_content_pic);
        interviewContent        = findView(R.id.tv_interview_content);

        tabPagerAdapter = new MineTabPagerAdapter(getChildFragmentManager(), tabTitles);
        viewPager.setAdapter(tabPagerAdapter);
        // With three pages, a limit of 3 keeps each page retained while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager has created one tab per page title. Each tab then gets the custom
        // view that the selection listeners restyle.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i, tabTitles));
            }

        }
        // The listener is added after tab 0 is already selected, so tab 0 gets its selected look
        // by hand here.
        View tabView = tabLayout.getTabAt(0).getCustomView();
        if (tabView instanceof ConstraintLayout) {
            ConstraintLayout tab = (ConstraintLayout) tabView;
            ((TextView) tab.getChildAt(0)).setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.c_111111));
            ((TextView) tab.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
            tab.getChildAt(1).setVisibility(View.VISIBLE);
            tab.getChildAt(1).setBackgroundResource(R.drawable.bg_111111_5);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                currentTabIndex = tab.getPosition();
                View tabView = tab.getCustomView();
                if (tabView instanceof ConstraintLayout) {
                    ConstraintLayout tab1 = (ConstraintLayout) tabView;
                    ((TextView) tab1.getChildAt(0)).setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.c_111111));
                    ((TextView) tab1.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
                    tab1.getChildAt(1).setVisibility(View.VISIBLE);
                    tab1.getChildAt(1).setBackgroundResource(R.drawable.bg_111111_5);
                }

                // Tab 0 asks the dynamic page to post its own state. Any other tab posts a
                // DynamicEventBus with true and the current userId.
                if (currentTabIndex == 0) {
                    if (dynamicFragment != null) {
                        dynamicFragment.postDynamicState();
                    }
                } else {
                    EventBus.getDefault().post(new DynamicEventBus(true, userId));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView instanceof ConstraintLayout) {
                    ConstraintLayout tab1 = (ConstraintLayout) tabView;
                    ((TextView) tab1.getChildAt(0)).setTextColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.c_999999));
                    ((TextView) tab1.getChildAt(0)).setTypeface(Typeface.DEFAULT);
                    tab1.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }
        });
        // Looked up here for the click handlers that initListener sets.
        fansLayout = findView(R.id.ll_fans);
        followLayout = findView(R.id.ll_follow);


    }

    /**
     * Dispatches on the clicked view's id; ids not listed do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.iv_mine_setting:
                SettingActivity.launch(mContext);
                break;
            case R.id.iv_mine_share:
                ToastUtils.show("分享");
                // Shares a "person" type page for this fragment's userId through the popup window;
                // the cast requires an AppCompatActivity host.
                OperationPopupWindow.newInstance((AppCompatActivity) activity).shareToWeChat(mContext, "person", userId);
                break;
            case R.id.tv_mine_edit:
                EditProfileActivity.launch(mContext);
                break;
            case R.id.iv_add_baby:
                AddBabyActivity.start(activity);
                break;
            case R.id.ll_fans:
                // Both lists use the id LoginUtils holds, not this fragment's userId field.
                FanListActivity.Companion.start(getActivity(), v, LoginUtils.getUserId());
                break;
            case R.id.ll_follow:
                FollowListActivity.Companion.start(getActivity(), v, LoginUtils.getUserId());
                break;
        }
    }

    /**
     * Clearing the presenter makes later loadMineData calls return early. The unregister pairs
     * with the register in createAdapter.
     */
    @Override
    public void onDestroy() {
        if (minePresenter != null) {
            minePresenter.detachView();
            minePresenter = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only the header, and only when the edit event carries the refresh flag.
     */
    @Subscribe
    public void onEditBabyRefreshUiEvent(MainEditBabyEventBus event) {
        if (event != null && event.isRefresh()) {
            loadMineData();
        }
    }

    /**
     * Replaces the user id and reloads the header; the tab lists are not reloaded here.
     */
    @Subscribe
    public void onLoginRefreshUiEvent(MainSelectPageEventBus event) {
        if (event != null) {
            userId = event.getBeanUserInfo().getUserId();
            loadMineData();
        }
    }

    /**
     * Serves pages from the outer fragments list by position, while titles sets the page count, so
     * the two must stay the same length.
     */
    private class MineTabPagerAdapter extends FragmentPagerAdapter {

        private String[] titles;

        public MineTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            // Holds the same array as tabTitles, so replaceTabTitle also changes the outer field.
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * Overwrites one title in the shared array and tells the pager its data changed.
         */
        public void replaceTabTitle(int index, String newTitle) {
            titles[index] = newTitle;
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until createAdapter has created dynamicFragment.
     */
    public void filterDynamic(int type) {
        if (dynamicFragment != null) {
            dynamicFragment.setMode(type);
        }
    }

}
