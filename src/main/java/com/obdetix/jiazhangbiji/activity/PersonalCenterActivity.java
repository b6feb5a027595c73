/*
 * Shows another user's profile page: a header with avatar, counts, bio, honour badge and special
 * column, a horizontal row of child achievements, a row of punch-record categories, and four paged
 * lists that share the same user id. The static start methods put the user id and optional list
 * positions into the intent. initWidget reads them and builds the presenters and fragments,
 * initView binds the views and pager, initListener wires the clicks, and initData starts the first
 * load, so initData needs the other three to have run. Presenter callbacks (showMineHead,
 * showPushClockCates, onParameterSubmitted, showCount) write into shared fields such as
 * profileData, signDataList, selectedSignIndex and currentTab, which the click handlers and
 * onSignDeleted later read and change. The activity is an EventBus subscriber from initWidget
 * until the end of onDestroy, and it posts follow and delete events so that other screens can
 * update their rows.
 */
package com.obdetix.jiazhangbiji.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.AchievementAdapter2;
import com.obdetix.jiazhangbiji.adapter.PushClockCategoryAdapter;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanMineHead;
import com.obdetix.jiazhangbiji.bean.ChildAchievementBean;
import com.obdetix.jiazhangbiji.bean.CommonParameterBean;
import com.obdetix.jiazhangbiji.bean.DeletePunchEventBus;
import com.obdetix.jiazhangbiji.bean.FollowListEventBus;
import com.obdetix.jiazhangbiji.bean.HomeAndPerRefreshEventBus;
import com.obdetix.jiazhangbiji.bean.MsgFollowEventBus;
import com.obdetix.jiazhangbiji.bean.PushClockCateBean;
import com.obdetix.jiazhangbiji.bean.PushClockCateItemBean;
import com.obdetix.jiazhangbiji.contract.CountView;
import com.obdetix.jiazhangbiji.contract.MineHeadView;
import com.obdetix.jiazhangbiji.contract.ParameterSubmitView;
import com.obdetix.jiazhangbiji.contract.PushClockCateView;
import com.obdetix.jiazhangbiji.fragment.CollectionFragment;
import com.obdetix.jiazhangbiji.fragment.DynamicFragment;
import com.obdetix.jiazhangbiji.fragment.PraiseFragment;
import com.obdetix.jiazhangbiji.fragment.PunchClockFragment;
import com.obdetix.jiazhangbiji.presenter.BlockPresenter;
import com.obdetix.jiazhangbiji.presenter.FollowPresenter2;
import com.obdetix.jiazhangbiji.presenter.MinePresenter;
import com.obdetix.jiazhangbiji.presenter.PushClockCatePresenter;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.ClipboardUtils;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.view.FollowBtnView;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;
import com.obdetix.jiazhangbiji.view.widget.HorizontalItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as the view for four presenters and as the category click listener of the punch-category
 * adapter, so each presenter result comes back through one of the interface methods below.
 */
public class PersonalCenterActivity extends BaseActivity implements MineHeadView, View.OnClickListener, ParameterSubmitView, CountView, PushClockCateView, PushClockCategoryAdapter.OnCategoryClickListener {
    /**
     * Profile owner id, taken from the USER_ID extra. loadProfile skips blank values, but initData
     * calls equals on it directly, so every start method must supply it.
     */
    private String userId = "";

    private MinePresenter profilePresenter;
    private FollowPresenter2 followPresenter;
    private BlockPresenter blockPresenter;

    private RoundedImageView avatarView;
    private TextView nickNameView;
    private TextView cityView;
    private ImageView sexView;
    private ImageView talentView;
    private TextView honorView;
    private ImageView interviewBgView;
    private NumberTextView fansCountView;
    private NumberTextView followCountView;
    private NumberTextView praiseCountView;
    private TextView introView;

    private LinearLayout fansLayout;
    private LinearLayout followLayout;

    private FollowBtnView followButton;

    private TextView expandToggleView;
    private boolean introExpanded = false;

    private ConstraintLayout introLayout;
    private ConstraintLayout interviewLayout;
    private TextView interviewTitleView;
    private ImageView interviewIconView;
    private RoundedImageView interviewPicView;
    private TextView interviewContentView;

    private TextView noteNumberView;

    private RecyclerView punchCategoryList;
    private RecyclerView achievementList;
    private View achievementDivider;

    private ImageView backButton;
    private ImageView settingButton;
    private ImageView shareButton;
    private ImageView moreButton;
    private OperationPopupWindow optionsPopup;

    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private RoundedImageView toolbarAvatar;
    private TextView toolbarTitle;

    private SmartRefreshLayout refreshLayout;

    private TabLayout tabLayout;

    /**
     * Index of the selected page, 0 to 3, matching the order of pageFragments. The refresh
     * listener uses it to pick which fragment reloads, and it decides whether the category row may
     * show (only on 1).
     */
    private int currentTab;
    private TabPagerAdapter pagerAdapter;
    /**
     * The array length sets the page count through TabPagerAdapter.getCount, so it must stay equal
     * to the number of entries added to pageFragments in initWidget.
     */
    private String[] tabTitles = new String[]{"动态", "打卡", "收藏", "赞过"};
    private List<Fragment> pageFragments;

    private DynamicFragment dynamicFragment;
    private PunchClockFragment punchClockFragment;
    private CollectionFragment collectionFragment;
    private PraiseFragment praiseFragment;


    /**
     * Image list handed to the picture viewer when the avatar is tapped.
     */
    private List<String> photoUrls = new ArrayList<>();
    /**
     * Row positions in the list that opened this page, or -1 when the page was not opened from
     * that kind of list. onParameterSubmitted uses them to address follow events back to that row.
     */
    private int fClickPosition = -1;
    private int fanClickPosition = -1;
    private int msgFollowPosition = -1;
    private String senderId = "";
    /**
     * True until the first showMineHead finishes, so refreshTabBadges auto-selects a tab only once
     * and later refreshes keep the user's choice.
     */
    private boolean firstLoad = true;

    /**
     * Static, so the value is shared by every instance of this page and is passed to both the
     * dynamic and punch fragments when they are created.
     */
    public static int defaultTab = 0;

    private HorizontalItemDecoration achievementDecoration;
    private AchievementAdapter2 achievementAdapter;
    private List<ChildAchievementBean> achievementData = new ArrayList<>();

    private PushClockCategoryAdapter punchCategoryAdapter;
    /**
     * Category items for the punch row. The adapter is built on this same list, so onSignDeleted
     * and onCategoryClick change it in place and then only call notifyDataSetChanged.
     */
    private ArrayList<PushClockCateItemBean> signDataList = new ArrayList<>();
    private HorizontalItemDecoration punchCategoryDecoration;

    /**
     * Position of the selected category in signDataList. showPushClockCates resets it to 0 when it
     * is out of range for a new response.
     */
    private int selectedSignIndex = 0;

    /**
     * Starts as an empty bean, so click handlers that read it before the first response get
     * default values rather than a null. showMineHead replaces it with each response.
     */
    private BeanMineHead profileData = new BeanMineHead();

    private PushClockCatePresenter headPresenter;

    private String selectedSignType = "";

    /**
     * Line count of the bio at unlimited height, read once per bind. It is cached because after
     * collapsing to one line, getLineCount would report 1.
     */
    private int introMaxLines;
    private boolean introLinesMeasured;

    /**
     * This runs after every profile load but selects a tab only on the first load. When there are
     * punch records it picks tab 1 if there are no posts, otherwise tab 0, so a pull-to-refresh
     * keeps the user on the page they were on.
     */
    private void refreshTabBadges() {
        TabLayout.Tab activityTab = tabLayout.getTabAt(0);
        if (activityTab != null) {
            View tabView = activityTab.getCustomView();
            if (tabView != null) {
                if (profileData.getActivityNum() > 0) {
                    ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText("动态(" + profileData.getActivityNum() + ")");
                } else {
                    ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText("动态");
                }
            }
        }

        TabLayout.Tab signTab = tabLayout.getTabAt(1);
        if (signTab != null) {
            View tabView = signTab.getCustomView();
            if (tabView != null) {
                if (profileData.getSignNum() > 0) {
                    punchCategoryList.setVisibility(View.VISIBLE);
                    ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText("打卡(" + profileData.getSignNum() + ")");
                    if (firstLoad && profileData.getActivityNum() == 0) {
                        currentTab = 1;
                        Objects.requireNonNull(tabLayout.getTabAt(1)).select();
                    } else if (firstLoad) {
                        currentTab = 0;
                        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                    }
                    // Overrides the VISIBLE set above. The row shows only when the punch tab is
                    // current and categories have arrived. For example, with signNum 5 and
                    // activityNum 0 on first load, tab 1 is selected and the row shows if
                    // signDataList is non-empty.
                    punchCategoryList.setVisibility(currentTab == 1 && signDataList.size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText("打卡");
                }
            }
        }
    }

    /**
     * Requests the header data for userId. The result arrives in showMineHead. The null check
     * covers calls after onDestroy has cleared the presenter.
     */
    private void loadProfile() {
        if (ParagraphTextUtils.isBlank(userId)) {
            return;
        }
        if (profilePresenter != null) {
            profilePresenter.loadMineHead(userId);
        }
    }

    /**
     * Inflates one custom tab view with no parent, so TabLayout supplies its layout params when
     * the view is attached, and sets its title from the given index.
     */
    private View createTabView(int index, String[] stringList) {
        View tabView = LayoutInflater.from(context).inflate(R.layout.layout_mine_tablayout_item, null);
        TextView titleView = tabView.findViewById(R.id.tv_tab_title);
        titleView.setText(stringList[index]);
        return tabView;
    }

    /**
     * Ignores a second tap on the same view within 700 ms, so a double tap opens only one profile
     * page.
     */
    public static void startFromView(Context context, View view, String userId) {
        if (ClickUtils.isFastClick(view, 700)) {
            return;
        }
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra("USER_ID", userId);
        context.startActivity(intent);
    }

    /**
     * Also passes the caller's row positions, so follow changes made here can be reported back to
     * the fan or follow list row.
     */
    public static void startFromFanList(Context context, View view, String userId, int fClickPosition, int fanClickPosition) {
        if (ClickUtils.isFastClick(view, 700)) {
            return;
        }
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("fClickPosition", fClickPosition);
        intent.putExtra("fanClickPosition", fanClickPosition);
        context.startActivity(intent);
    }

    /**
     * Passes the message row position and sender id, which onParameterSubmitted returns in a
     * MsgFollowEventBus after a follow change.
     */
    public static void startFromMessage(Context context, View view, String userId, int msgFollowPosition, String senderId) {
        if (ClickUtils.isFastClick(view, 700)) {
            return;
        }
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("msgFollowPosition", msgFollowPosition);
        intent.putExtra("senderId", senderId);
        context.startActivity(intent);
    }
    /**
     * Same intent as startFromView, but without the fast-click check, for callers that have no
     * view to debounce.
     */
    public static void startForUser(Context context, String userId) {
        Intent intent = new Intent(context, PersonalCenterActivity.class);
        intent.putExtra("USER_ID", userId);
        context.startActivity(intent);
    }
    /**
     * Registers for events, reads the intent extras and creates the presenters and fragments. It
     * creates no views, so anything that touches widgets waits for initView.
     */
    @Override
    protected void initWidget() {
        // Paired with the unregister at the end of onDestroy. Registering here lets
        // HomeAndPerRefreshEventBus posts reach onRefreshUiEvent.
        EventBus.getDefault().register(this);
        userId = getIntent().getStringExtra("USER_ID");
        // Missing extras fall back to -1, meaning no caller row to update. senderId stays null
        // when the page was not opened from a message.
        fClickPosition = getIntent().getIntExtra("fClickPosition", -1);
        fanClickPosition = getIntent().getIntExtra("fanClickPosition", -1);
        msgFollowPosition = getIntent().getIntExtra("msgFollowPosition", -1);
        senderId = getIntent().getStringExtra("senderId");

        setStatusBarTransparent();

        profilePresenter = new MinePresenter(context);
        profilePresenter.attachView(this);
        headPresenter = new PushClockCatePresenter(context);
        headPresenter.attachView(this);
        followPresenter = new FollowPresenter2(context);
        followPresenter.attachView(this);
        blockPresenter = new BlockPresenter(context);
        blockPresenter.attachView(this);

        // Fragment order here is the tab order. TabPagerAdapter.getItem returns pageFragments by
        // position, and the refresh listener calls these fields by currentTab.
        dynamicFragment = DynamicFragment.newInstance(userId, defaultTab);
        punchClockFragment = PunchClockFragment.newInstance(userId, defaultTab);
        collectionFragment = CollectionFragment.newInstance(userId);
        praiseFragment = PraiseFragment.newInstance(userId);
        pageFragments = new ArrayList<>();
        pageFragments.add(dynamicFragment);
        pageFragments.add(punchClockFragment);
        pageFragments.add(collectionFragment);
        pageFragments.add(praiseFragment);

        // Gives the dynamic and punch fragments different mode values (0 and 1). Both take the
        // same userId and defaultTab.
        if (dynamicFragment != null) {
            dynamicFragment.setMode(0);
        }
        if (punchClockFragment != null) {
            punchClockFragment.setMode(1);
        }
    }

    /**
     * Result of the block or unblock request sent from the options popup. A value of 1 is treated
     * as success and flips isBlock. Any other value leaves it unchanged and shows the failure text
     * for the action tried. For example, isBlock 0 and i 1 set isBlock to 1 and update the popup,
     * if it is still referenced.
     */
    @Override
    public void showCount(int i) {
        if (i != 1) {
            if (profileData.getIsBlock() == 0) {
                ToastUtils.showCenterToast("拉黑失败");
            } else {
                ToastUtils.showCenterToast("取消拉黑失败");
            }
        } else {
            if (profileData.getIsBlock() == 0) {
                profileData.setIsBlock(1);
                if (optionsPopup != null) {
                    optionsPopup.setBlockState(1);
                }
                ToastUtils.showCenterToast("拉黑成功");
            } else {
                profileData.setIsBlock(0);
                if (optionsPopup != null) {
                    optionsPopup.setBlockState(0);
                }
                ToastUtils.showCenterToast("取消拉黑成功");
            }
        }
    }

    /**
     * Result of a follow or unfollow call. The returned status becomes the new relation and
     * redraws the button. Events then carry the status to the list this page was opened from.
     */
    @Override
    public void onParameterSubmitted(CommonParameterBean commonParameterBean) {
        profileData.setRel(commonParameterBean.getStatus());
        followButton.setFollowState(profileData.getRel());
        // Status 0 always posts with fClickPosition, even when it is -1. Status 2 posts only for a
        // real row. For example, opening from a fan list at row 3 with status 2 posts only
        // FollowListEventBus(2, 3).
        if (commonParameterBean.getStatus() == 0) {
            EventBus.getDefault().post(new FollowListEventBus(fClickPosition, -1));
        }
        if (commonParameterBean.getStatus() == 2) {
            if (fClickPosition >= 0) {
                EventBus.getDefault().post(new FollowListEventBus(fClickPosition, -1));
            }
        }
        if (fanClickPosition >= 0) {
            EventBus.getDefault().post(new FollowListEventBus(commonParameterBean.getStatus(), fanClickPosition));
        }
        if (msgFollowPosition >= 0) {
            EventBus.getDefault().post(new MsgFollowEventBus(commonParameterBean.getStatus(), msgFollowPosition, senderId));
        }
    }

    @Override
    public void showPushClockCates(@org.jetbrains.annotations.Nullable PushClockCateBean bean) {
        signDataList.clear();
        if (ObjectUtils.isNotEmpty(bean) && ObjectUtils.isNotEmpty(bean.getSignData()) && bean.getSignData().size() > 0) {
            ArrayList<PushClockCateItemBean> signData = bean.getSignData();

            // A new adapter is built on each response but wraps the same signDataList field, which
            // is filled further down.
            punchCategoryAdapter = new PushClockCategoryAdapter(signDataList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            punchCategoryList.setLayoutManager(layoutManager);

            // selectedSignIndex falls back to 0 when it is not a valid index into the new signData.
            // The flag is set on the incoming item before it is copied into signDataList, which the
            // adapter holds by reference.
            if (selectedSignIndex >= signData.size()) {
                selectedSignIndex = 0;
            }
            int position = selectedSignIndex;
            signData.get(position).setSelect(true);
            signDataList.addAll(signData);
            punchCategoryAdapter.setCategoryListener(this);

            // Removing before adding keeps the decoration from stacking up spacing when this
            // method runs again on refresh.
            punchCategoryList.removeItemDecoration(punchCategoryDecoration);
            punchCategoryList.addItemDecoration(punchCategoryDecoration);
            punchCategoryList.setAdapter(punchCategoryAdapter);

            punchCategoryAdapter.setNewData(signDataList);
            // A response that arrives while another tab is current leaves the row's visibility as
            // it is. onTabSelected shows it later.
            if (currentTab == 1) {
                punchCategoryList.setVisibility(View.VISIBLE);
            }
        } else {
            punchCategoryList.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMineHead(BeanMineHead beanMineHead) {
        profileData = beanMineHead;
        if (ObjectUtils.isNotEmpty(beanMineHead) && ObjectUtils.isNotEmpty(beanMineHead.getUserNo())) {
            noteNumberView.setVisibility(View.VISIBLE);
            noteNumberView.setText("笔记号：" + beanMineHead.getUserNo());
        } else {
            noteNumberView.setVisibility(View.GONE);
        }
        bindProfile(beanMineHead);
        refreshTabBadges();
        firstLoad = false;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        bindAchievements(beanMineHead);
    }

    /**
     * Shows the children achievements as a horizontal, one-page-at-a-time list. A single entry
     * with no child info counts as nothing to show, so the list and its divider are hidden.
     */
    private void bindAchievements(BeanMineHead beanMineHead) {
        achievementAdapter = new AchievementAdapter2();
        achievementData.clear();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        achievementList.setLayoutManager(linearLayoutManager);
        if (ObjectUtils.isNotEmpty(beanMineHead.getChildrenAchievement())) {
            // This local shadows the field only inside the if-block. The size check further down
            // reads the field, which holds only what was copied in here.
            ArrayList<ChildAchievementBean> achievementData = beanMineHead.getChildrenAchievement();
            if (achievementData.size() == 1) {
                if (ObjectUtils.isEmpty(achievementData.get(0).getChildInfo())) {
                    achievementList.setVisibility(View.GONE);
                    achievementDivider.setVisibility(View.GONE);
                } else {
                    achievementList.setVisibility(View.VISIBLE);
                    achievementDivider.setVisibility(View.VISIBLE);
                    this.achievementData.addAll(achievementData);
                }
            } else {
                achievementList.setVisibility(View.VISIBLE);
                achievementDivider.setVisibility(View.VISIBLE);
                this.achievementData.addAll(achievementData);
            }
        } else {
            achievementList.setVisibility(View.GONE);
            achievementDivider.setVisibility(View.GONE);
        }

        // Leaves the previous adapter attached when nothing was copied, although the list is
        // already hidden above.
        if (achievementData.size() <= 0) {
            return;
        }

        achievementList.removeItemDecoration(achievementDecoration);
        achievementList.addItemDecoration(achievementDecoration);
        achievementList.setAdapter(achievementAdapter);
        SnapHelper pageSnapHelper2 = new PagerSnapHelper();
        // attachToRecyclerView throws if the RecyclerView already has a fling listener. Each
        // reload creates a new PagerSnapHelper for the same list, so the old listener is cleared
        // first.
        achievementList.setOnFlingListener(null);
        pageSnapHelper2.attachToRecyclerView(achievementList);
        achievementAdapter.setUserId(userId);
        achievementAdapter.setUserInfo(userId, beanMineHead.getUserNick());
        achievementAdapter.setShowMore(false);

        achievementAdapter.setNewData(achievementData);
    }

    /**
     * Fills the header views from one profile and records an analytics event for the visit. A null
     * profile leaves every view as it was.
     */
    private void bindProfile(BeanMineHead profile) {
        if (profile != null) {
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("用户名称", profile.getUserNick());
            eventMap.put("用户id", userId);
            Analytics.trackZhugeEventWithContext(context, "进入别的人主页", eventMap);
            // The avatar URL replaces the list on every load, and the avatar click always opens
            // index 0.
            photoUrls.clear();
            photoUrls.add(profile.getUserHeadImg());
            GlideImageUtils.loadThumbnailUserHead(context, profile.getUserHeadImg(), avatarView, 80);
            GlideImageUtils.loadThumbnailUserHead(context, profile.getUserHeadImg(), toolbarAvatar, 20);
            nickNameView.setText(profile.getUserNick());
            toolbarTitle.setText(profile.getUserNick());
            cityView.setText(ParagraphTextUtils.isBlank(profile.getUserCity()) ? "未知" : profile.getUserCity());
            // Only the gender string "1" picks the man icon. Any other value picks the women icon.
            sexView.setImageResource(profile.getGender().equals("1") ? R.drawable.icon_man : R.drawable.icon_women);
            // Honour type 2 or 3 shows a talent icon, 2 with one drawable and 3 with the other.
            // Every other type hides it.
            if (profile.getHonorType() == 2 || profile.getHonorType() == 3) {
                talentView.setVisibility(View.VISIBLE);
                talentView.setImageResource(profile.getHonorType() == 2 ? R.drawable.icon_daren : R.drawable.icon_star);
            } else {
                talentView.setVisibility(View.GONE);
            }
            // The honour text is visible for every type except 1. Text, colour and selected state
            // change only when a title is present, so a blank title keeps whatever the view held
            // before.
            honorView.setVisibility(profile.getHonorType() == 1 ? View.GONE : View.VISIBLE);
            if (profile.getHonorType() != 1 && !ParagraphTextUtils.isBlank(profile.getHonorTitle())) {
                honorView.setText(profile.getHonorTitle());
                honorView.setTextColor(profile.getHonorType() == 2 ? getResources().getColor(R.color.c_ed4a22) : getResources().getColor(R.color.c_be6903));
                honorView.setSelected(profile.getHonorType() != 2);
            }

            // Loads the number font from assets on each bind and applies it to the three counters.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");

            fansCountView.setTypeface(typeface);
            followCountView.setTypeface(typeface);
            praiseCountView.setTypeface(typeface);

            fansCountView.setNumber(profile.getUserFollowerNum());
            followCountView.setNumber(profile.getUserFollowingNum());
            praiseCountView.setNumber(profile.getUserLikedNum());

            followButton.setFollowState(profile.getRel());

            // The bio text is set before toggleIntro so that the line count it reads belongs to
            // the new text, and toggleIntro runs after the next layout pass.
            introView.setText(profile.getUserBio());
            introView.setMaxLines(Integer.MAX_VALUE);
            introView.post(() -> toggleIntro(true));

            // Only the first special column entry is shown. Its content URL is opened by the click
            // listener set in initListener.
            if (profile.getSpecialColumn() != null && profile.getSpecialColumn().size() > 0) {
                interviewLayout.setVisibility(View.VISIBLE);
                interviewTitleView.setText(profile.getSpecialColumn().get(0).getSpecialTitle());
                interviewTitleView.setSelected(profile.getHonorType() != 3);
                interviewIconView.setImageResource(profile.getHonorType() == 3 ? R.drawable.icon_star : R.drawable.icon_daren);
                GlideImageUtils.loadBigImageNoTransform(context, profile.getSpecialColumn().get(0).getImg(), interviewPicView);
                interviewContentView.setSelected(profile.getHonorType() != 3);
                interviewBgView.setImageResource(profile.getHonorType() == 3 ? R.drawable.icon_interview_star_bg : R.drawable.icon_interview_daren_bg);
                interviewContentView.setText(ParagraphTextUtils.isBlank(profile.getSpecialColumn().get(0).getDesc()) ? "" : profile.getSpecialColumn().get(0).getDesc());
            } else {
                interviewLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the bio between one line and its full height. With isInit true, the cached line
     * count and flag are reset and the bio collapses. introExpanded is set true after collapsing,
     * so the next call expands. For example, a 3-line bio collapses to 1 line with a 45 dp right
     * margin that leaves room for the toggle text, and the next tap restores 3 lines and a 15 dp
     * margin.
     */
    private void toggleIntro(boolean isInit) {
        if (isInit) {
            introLinesMeasured = false;
            introExpanded = false;
        }
        if (!introLinesMeasured) {
            introLinesMeasured = true;
            introMaxLines = introView.getLineCount();
        }
        // A bio of one line or none hides the toggle, and the text keeps its unlimited max lines.
        if (introMaxLines > 1) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) introView.getLayoutParams();
            expandToggleView.setVisibility(View.VISIBLE);
            if (introExpanded) {
                introExpanded = false;
                lp.setMargins(DisplayUtils.dpToPx(15), 0, DisplayUtils.dpToPx(15), 0);
                introView.setLayoutParams(lp);
                introView.setMaxLines(introMaxLines);
                expandToggleView.setText("收起");
            } else {
                introExpanded = true;
                lp.setMargins(DisplayUtils.dpToPx(15), 0, DisplayUtils.dpToPx(45), 0);
                introView.setLayoutParams(lp);
                introView.setMaxLines(1);
                expandToggleView.setText("展开");
            }
            introView.requestLayout();
        } else {
            expandToggleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void initData() {
        if (PreferenceHelper.isLoggedIn()) {
            String currUserId = PreferenceHelper.getUserId();
            followButton.setVisibility(userId.equals(currUserId) ? View.INVISIBLE : View.VISIBLE);
            settingButton.setVisibility(userId.equals(currUserId) ? View.GONE : View.GONE);
            moreButton.setVisibility(userId.equals(currUserId) ? View.VISIBLE : View.VISIBLE);

        } else {
            followButton.setVisibility(View.VISIBLE);
            settingButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.VISIBLE);
        }

        loadProfile();
        headPresenter.loadClockCates(userId);
    }

    @Override
    protected void initListener() {
        noteNumberView.setOnClickListener(v -> {
            ClipboardUtils.copyToClipboard(profileData.getUserNo());
            ToastUtils.showCenterToast("复制成功");
        });

        // Only pull-to-refresh is used here. Paging is left to the fragments.
        refreshLayout.setEnableLoadMore(false);

        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        followButton.setOnClickListener(this);

        avatarView.setOnClickListener(v -> {
            // Always opens image 0 of photoUrls, which bindProfile fills with the single avatar
            // URL.
            PictureViewActivity.start(context, v, photoUrls, 0);
        });
        // Fades the toolbar in as the header scrolls away. At offset 0 it is transparent, once
        // fully collapsed it is opaque, and in between alpha is |offset|/700 of 255. For example,
        // offset -350 gives 0.5 and alpha 127. Past 700 px but not fully collapsed, it is opaque.
        // mutate keeps the alpha change from reaching other users of the same background drawable.
        appBarLayout.addOnOffsetChangedListener((appBar, offset) -> {
            if (offset == 0) {
                toolbar.getBackground().mutate().setAlpha(0);
                toolbarAvatar.setAlpha(0);
                toolbarTitle.setTextColor(Color.argb(0, 0x11, 0x11, 0x11));
            } else if (Math.abs(offset) >= appBar.getTotalScrollRange()) { //滑动到顶
                toolbar.getBackground().mutate().setAlpha(255);
                toolbarAvatar.setAlpha(255);
                toolbarTitle.setTextColor(Color.argb(255, 0x11, 0x11, 0x11));
            } else if (Math.abs(offset) > 0 && Math.abs(offset) <= 700) {
                float fl = Math.abs(offset) / 700f;
                toolbar.getBackground().mutate().setAlpha((int) (fl * 255));
                toolbarAvatar.setAlpha((int) (fl * 255));
                toolbarTitle.setTextColor(Color.argb((int) (fl * 255), 0x11, 0x11, 0x11));
            } else {
                toolbar.getBackground().mutate().setAlpha(255);
                toolbarAvatar.setAlpha(255);
                toolbarTitle.setTextColor(Color.argb(255, 0x11, 0x11, 0x11));
            }
        });

        // A pull reloads the header and categories, plus only the fragment of the current tab. The
        // other pages keep their data until their own refresh.
        refreshLayout.setOnRefreshListener(layout -> {
            loadProfile();
            headPresenter.loadClockCates(userId);
            if (currentTab == 0) {
                dynamicFragment.loadFeeds(true);
            } else if (currentTab == 1) {
                punchClockFragment.loadData(true);
            } else if (currentTab == 2) {
                collectionFragment.loadData(true);
            } else if (currentTab == 3) {
                praiseFragment.loadFeed(true);
            }
        });

        // Does nothing until a profile with at least one special column has loaded.
        interviewContentView.setOnClickListener(v -> {
            if (profileData.getSpecialColumn() == null || profileData.getSpecialColumn().size() <= 0) {
                return;
            }
            MiscUtils.openUrl(context, v, profileData.getSpecialColumn().get(0).getContent());
        });

        // Relation 1 or 3 sends an unfollow (0). Any other relation sends a follow (1). The new
        // relation comes back in onParameterSubmitted.
        followButton.setOnClickListener(v -> {
            if (!PreferenceHelper.isLoggedIn()) {
                LoginActivity.start(context, 0);
                return;
            }
            if (profileData == null) {
                return;
            }
            if (profileData.getRel() == 1 || profileData.getRel() == 3) {
                followPresenter.follow(profileData.getUserId(), 0);
            } else {
                followPresenter.follow(profileData.getUserId(), 1);
            }
        });
    }

    @Override
    protected void initView() {
        fansLayout = findViewById(R.id.ll_fans);
        followLayout = findViewById(R.id.ll_follow);

        fansLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);

        ViewPager viewPager = findViewById(R.id.vp_mine);
        tabLayout = findViewById(R.id.tl_mine);

        refreshLayout = findViewById(R.id.srl_mine);

        appBarLayout = findViewById(R.id.abl_mine);
        toolbar = findViewById(R.id.toll_bar);
        toolbarAvatar = findViewById(R.id.riv_toolbar_pic);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        backButton = findViewById(R.id.iv_mine_back);
        settingButton = findViewById(R.id.iv_mine_setting);
        moreButton = findViewById(R.id.iv_mine_more);
        shareButton = findViewById(R.id.iv_mine_share);
        followButton = findViewById(R.id.ll_add_follow);

        followButton.setWidthDp(110).setHeightDp(37);

        avatarView = findViewById(R.id.riv_mine_avatar);
        nickNameView = findViewById(R.id.tv_mine_nick_name);
        cityView = findViewById(R.id.tv_mine_city);
        sexView = findViewById(R.id.iv_mine_sex);
        talentView = findViewById(R.id.iv_mine_talent);
        honorView = findViewById(R.id.tv_honor);
        interviewBgView = findViewById(R.id.iv_interview_content_bg);
        fansCountView = findViewById(R.id.tv_mine_fins);
        followCountView = findViewById(R.id.tv_mine_follow);
        praiseCountView = findViewById(R.id.tv_mine_praise);
        introView = findViewById(R.id.tv_mine_introduction);

        interviewLayout = findViewById(R.id.cl_mine_interview);
        interviewTitleView = findViewById(R.id.tv_interview_title);
        interviewIconView = findViewById(R.id.iv_interview_pic);
        interviewPicView = findViewById(R.id.riv_interview_content_pic);
        interviewContentView = findViewById(R.id.tv_interview_content);

        punchCategoryList = findViewById(R.id.rv_punch_clock_category);

        noteNumberView = findViewById(R.id.tv_note_number);

        achievementList = findViewById(R.id.rv_baby_achievement);
        achievementDivider = findViewById(R.id.view_mine_line);

        introLayout = findViewById(R.id.cl_mine_des);
        expandToggleView = findViewById(R.id.tv_show_hide);

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);

        // A limit of 3 on each side keeps all four pages alive, so switching tabs does not
        // recreate their views.
        viewPager.setOffscreenPageLimit(3);

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom views must be
        // attached after this call or they would be lost.
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i, tabTitles));
            }
        }

        // Tab 0 is already selected before the listener below is added, so its selected style is
        // applied here by hand. Child 0 is the title, and child 1 is shown only on the selected
        // tab.
        View tabView = tabLayout.getTabAt(0).getCustomView();
        if (tabView instanceof ConstraintLayout) {
            ConstraintLayout linearLayout = (ConstraintLayout) tabView;
            ((TextView) linearLayout.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_111111));
            ((TextView) linearLayout.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
            linearLayout.getChildAt(1).setVisibility(View.VISIBLE);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                currentTab = tab.getPosition();
                punchCategoryList.setVisibility(currentTab == 1 && signDataList.size() > 0 ? View.VISIBLE : View.GONE);

                View tabView = tab.getCustomView();
                if (tabView instanceof ConstraintLayout) {
                    ConstraintLayout linearLayout = (ConstraintLayout) tabView;
                    ((TextView) linearLayout.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_111111));
                    ((TextView) linearLayout.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
                    linearLayout.getChildAt(1).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                if (tabView instanceof ConstraintLayout) {
                    ConstraintLayout linearLayout = (ConstraintLayout) tabView;
                    ((TextView) linearLayout.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_999999));
                    ((TextView) linearLayout.getChildAt(0)).setTypeface(Typeface.DEFAULT);
                    linearLayout.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        achievementDecoration = new HorizontalItemDecoration(10, 15, context);

        punchCategoryDecoration = new HorizontalItemDecoration(5, 15, context);
    }

    /**
     * Updates the category row after one punch record of signType is deleted. The matching entry
     * loses one from its count, or is removed if its count was 1. The first entry's count then
     * also drops by one. If only one entry is left, the row is emptied. For example, [A 5, B 1, C
     * 4] after deleting B becomes [A 4, C 4].
     */
    public void onSignDeleted(String signType) {
        selectedSignType = signType;
        if (signDataList.size() > 0) {
            for (int i = 0; i < signDataList.size(); i++) {
                if (signDataList.get(i).getSignType().equals(selectedSignType)) {
                    if (signDataList.get(i).getSignNum() > 1) {
                        signDataList.get(i).setSignNum(signDataList.get(i).getSignNum() - 1);
                    } else {
                        signDataList.remove(i);
                    }
                    break;
                }
            }
            signDataList.get(0).setSignNum(signDataList.get(0).getSignNum() - 1);
            if (signDataList.size() == 1) {
                signDataList.clear();
            }
            // If the deleted type no longer has an entry, the selection moves back to index 0 and
            // only the first item stays flagged.
            boolean typeExit = false;
            if (signDataList.size() > 0) {
                for (int i = 0; i < signDataList.size(); i++) {
                    if (signDataList.get(i).getSignType().equals(signType)) {
                        typeExit = true;
                    }
                }
            }
            if (!typeExit)
                selectedSignIndex = 0;
            if (signDataList.size() > 0) {
                if (selectedSignIndex == 0) {
                    for (int i = 0; i < signDataList.size(); i++) {
                        if (i == 0) {
                            signDataList.get(i).setSelect(true);
                        } else {
                            signDataList.get(i).setSelect(false);
                        }
                    }
                }
            }
            // Tells listeners which type to show next: the selected entry's type, or "0" when no
            // categories remain.
            if (signDataList.size() > 0) {
                punchCategoryAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new DeletePunchEventBus(signDataList.get(selectedSignIndex).getSignType()));
            } else
                EventBus.getDefault().post(new DeletePunchEventBus("0"));

            TabLayout.Tab tab = tabLayout.getTabAt(1);
            if (tab != null) {
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    // Decrements the profile's punch total and redraws the tab title, dropping the
                    // count suffix at zero and hiding the row if nothing is left.
                    if (profileData.getSignNum() > 0) {
                        profileData.setSignNum(profileData.getSignNum() - 1);
                        if (profileData.getSignNum() <= 0) {
                            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText("打卡");
                        } else {
                            ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText("打卡(" + profileData.getSignNum() + ")");
                        }
                        punchCategoryList.setVisibility(currentTab == 1 && signDataList.size() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        punchCategoryList.setVisibility(View.GONE);
                        ((TextView) tabView.findViewById(R.id.tv_tab_title)).setText("打卡");
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_back:
                finish();
                break;
            case R.id.ll_add_follow:
                if (followPresenter != null) {
                    followPresenter.follow(userId, 1);
                }
                break;
            case R.id.iv_mine_setting:
                SettingActivity.launch(context);
                break;
            case R.id.iv_mine_share:
                ToastUtils.showAppToast("分享");
                OperationPopupWindow.newInstance(PersonalCenterActivity.this).shareToWeChat(PersonalCenterActivity.this, "person", userId);
                break;
            // A tap anywhere on the bio block toggles between collapsed and expanded.
            case R.id.cl_mine_des:
                toggleIntro(false);
                break;
            case R.id.iv_mine_more:
                // Builds a new popup on each tap, with mode 4 and sharing flagged off. It is kept
                // in optionsPopup so showCount can update its block state after the request
                // returns.
                optionsPopup = OperationPopupWindow.newInstance(PersonalCenterActivity.this);
                optionsPopup.setShareDisabled(true);
                optionsPopup.showWithMode((Activity) context, userId, 4);
                optionsPopup.setBlockState(profileData.getIsBlock());
                optionsPopup.setOperationListener(new OperationPopupWindow.OperationListener() {
                    @Override
                    public void onWeChatShare() {
                        if (!ParagraphTextUtils.isBlank(userId)) {
                            optionsPopup.shareToWeChat(PersonalCenterActivity.this, "person", userId);
                        }
                    }

                    @Override
                    public void onBlock() {
                        String title = profileData.getIsBlock() == 0 ? "拉黑" : "取消拉黑";
                        String description = "将 “" + profileData.getUserNick() + "” " + title;
                        String content = profileData.getIsBlock() == 0 ? "对方将无法关注你、评论或收藏你的笔记等。" : "对方可以继续关注你、评论或收藏你的笔记等。";
                        DialogUtils.showCommonDialog(context, null, "取消", title, description, content, new DialogListener() {
                            @Override
                            public void onPositive() {
                                blockPresenter.block(userId, profileData.getIsBlock() == 0 ? 1 : 0);
                            }

                            @Override
                            public void onNegative() {
                            }
                        });
                    }

                    @Override
                    public void onMomentsShare() {
                        if (!ParagraphTextUtils.isBlank(userId)) {
                            optionsPopup.shareToWeChatMoments(PersonalCenterActivity.this, "person", userId);
                        }
                    }

                    @Override
                    public void onReport() {

                    }

                    @Override
                    public void onCollect() {

                    }

                    @Override
                    public void onDeleteClick() {

                    }
                });
                break;
            case R.id.ll_fans:
                // The fan and follow lists open only when the profile allows it through
                // isClickStatus.
                if (profileData.isClickStatus()) {
                    FanListActivity.Companion.start(context, view, userId);
                }
                break;
            case R.id.ll_follow:
                if (profileData.isClickStatus()) {
                    FollowListActivity.Companion.start(context, view, userId);
                }
                break;
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    public void showError() {

    }

    @Override
    public void onParameterFailed() {

    }

    @Override
    public void onDestroy() {
        if (profilePresenter != null) {
            profilePresenter.detachView();
            profilePresenter = null;
        }
        if (followPresenter != null) {
            followPresenter.detachView();
            followPresenter = null;
        }
        if (blockPresenter != null) {
            blockPresenter.detachView();
            blockPresenter = null;
        }

        if (headPresenter != null) {
            headPresenter.detachView();
            headPresenter = null;
        }
        if (optionsPopup != null) {
            optionsPopup = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefreshUiEvent(HomeAndPerRefreshEventBus eventBus) {
        if (eventBus != null) {
            loadProfile();
            headPresenter.loadClockCates(userId);
        }
    }

    @Override
    public void onCategoryClick(int position, @NotNull PushClockCateItemBean item) {
        selectedSignIndex = position;
        for (int i = 0; i < signDataList.size(); i++) {
            signDataList.get(i).setSelect(false);
        }
        signDataList.get(selectedSignIndex).setSelect(true);
        punchCategoryAdapter.notifyDataSetChanged();
        punchClockFragment.loadDataBySignType(true, item.getSignType());
    }

    /**
     * Serves the pages from pageFragments by position and takes its count and titles from the
     * title array, so the two must have the same length.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private String[] tabTitles;

        public TabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            tabTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return pageFragments.get(position);
        }

        public void setTabTitle(int position, String title) {
            tabTitles[1] = "酸辣粉";

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
