/*
 * Shows the signed-in user's own profile page: a collapsing header with avatar, counters, bio,
 * honor badge, an optional interview card and a horizontal row of child achievements, above four
 * pager tabs for posts, check-ins, collections and likes. initWidget reads the user id from stored
 * preferences and builds the four page fragments; initView wires the pager and tabs; initData
 * attaches MinePresenter and PushClockCatePresenter and starts loading. The presenter callbacks
 * showMineHead and showPushClockCates write into the shared mineHead, signItems and currentTab
 * state, then rebind the header, the tab titles and the check-in category strip. Incoming EventBus
 * events (deletions, profile edits, login) trigger reloads, and outgoing posts tell the fragments
 * which check-in type is selected.
 */
package com.obdetix.jiazhangbiji.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.AchievementAdapter2;
import com.obdetix.jiazhangbiji.adapter.PushClockCategoryAdapter;
import com.obdetix.jiazhangbiji.contract.MineHeadView;
import com.obdetix.jiazhangbiji.contract.PushClockCateView;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.AchievementInfoBean;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanMineHead;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.ChildAchievementBean;
import com.obdetix.jiazhangbiji.bean.ClockInEventBus;
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean;
import com.obdetix.jiazhangbiji.bean.DelPunshClockBean;
import com.obdetix.jiazhangbiji.bean.DeletePunchEventBus;
import com.obdetix.jiazhangbiji.bean.DynamicEventBus;
import com.obdetix.jiazhangbiji.bean.FinishLoginInPageEventBus;
import com.obdetix.jiazhangbiji.bean.MainEditBabyEventBus;
import com.obdetix.jiazhangbiji.bean.PushClockCateBean;
import com.obdetix.jiazhangbiji.bean.PushClockCateItemBean;
import com.obdetix.jiazhangbiji.presenter.PushClockCatePresenter;
import com.obdetix.jiazhangbiji.presenter.MinePresenter;
import com.obdetix.jiazhangbiji.fragment.CollectionFragment;
import com.obdetix.jiazhangbiji.fragment.DynamicFragment;
import com.obdetix.jiazhangbiji.fragment.PraiseFragment;
import com.obdetix.jiazhangbiji.fragment.PunchClockFragment;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ClipboardUtils;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.DialogUtils;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.dialog.DialogListener;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.dialog.AchievementDialog2;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;
import com.obdetix.jiazhangbiji.view.widget.HorizontalItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.annotations.NotNull;

/**
 * 个人中心
 */

public class MineActivity extends BaseActivity implements MineHeadView, View.OnClickListener, PushClockCateView, AchievementAdapter2.AchievementListener, AchievementDialog2.AchievementDialogListener, PushClockCategoryAdapter.OnCategoryClickListener {

    public static final String TAG = "MineFragment";
    /**
     * 我的个人中心的默认选中tab
     */
    public static int defaultTab = 1;
    /**
     * The type a page fragment gets on the user's own page (defaultTab's value here), as opposed
     * to another user's page.
     */
    public static final int TYPE_MINE = 1;
    private TabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;
    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    private AppBarLayout appBar;
    private Toolbar toolbar;
    private RoundedImageView toolbarPic;
    private TextView toolbarTitle;
    private TextView editText;

    private ImageView avatarView;
    private TextView nickNameText;
    private TextView cityText;
    private ImageView sexIcon;
    private ImageView talentIcon;
    private TextView honorText;
    private ImageView interviewBg;

    private ImageView interviewPic;

    private NumberTextView fansNum;
    private NumberTextView followNum;
    private NumberTextView praiseNum;

    private LinearLayout fansLayout;
    private LinearLayout followLayout;

    private TextView introduction;

    private ConstraintLayout interviewLayout;
    private TextView interviewTitle;
    private ImageView interviewContentPic;
    private TextView interviewContent;

    private RecyclerView achievementRecyclerView;
    private AchievementAdapter2 achievementAdapter;

    /**
     * Empty until initWidget reads the stored user info, and replaced on login. refreshData skips
     * loading while it is blank. It is passed to the fragments, the presenter calls and the share
     * actions.
     */
    private String currentUserId = "";

    /**
     * The order fixes each page index: 0 posts, 1 check-ins, 2 collections, 3 likes. It must match
     * the order in which initWidget fills fragments, because the pager takes its page count from
     * this array but its pages from that list.
     */
    private String[] tabTitles = {"动态", "打卡", "收藏", "赞过"};

    private DynamicFragment dynamicFragment;
    private PunchClockFragment punchClockFragment;
    private CollectionFragment collectionFragment;
    private PraiseFragment praiseFragment;
    /**
     * Built once in initWidget. TabPagerAdapter.getItem returns these same instances, so the
     * activity calls methods on the fragment fields directly instead of looking the fragments up.
     */
    private List<Fragment> fragments;
    private MinePresenter mineInfoPresenter;

    private View lineView;
    private ConstraintLayout desLayout;
    private TextView showHideText;

    /**
     * Flipped by toggleBio. It becomes true once the bio has been cut to one line, so the next
     * toggle shows the full text again.
     */
    private boolean expanded;
    /**
     * Line count of the bio, read in bindHead right after the text is set. toggleBio only offers
     * the show/hide label when this is above 1.
     */
    private int lineCount;

    /**
     * Backing list for the achievement row; setupAchievements clears and refills it on each head
     * load.
     */
    private List<ChildAchievementBean> achievements = new ArrayList<>();
    /**
     * Created once in initView. setupAchievements removes it before adding it again, because
     * addItemDecoration appends and repeated loads would otherwise stack the spacing.
     */
    private HorizontalItemDecoration achievementDecoration;

    private ImageView moreButton;
    private OperationPopupWindow operationPopup;

    private RecyclerView punchCategoryList;
    private PushClockCategoryAdapter punchCategoryAdapter;
    private PushClockCatePresenter punchClockPresenter;
    private HorizontalItemDecoration categoryDecoration;
    /**
     * Check-in categories shown in the strip. The same list object is handed to the adapter in
     * initView, so it is always cleared and refilled in place, never reassigned.
     */
    private ArrayList<PushClockCateItemBean> signItems = new ArrayList<>();
    /**
     * Index into signItems of the highlighted category. showPushClockCates resets it to 0 when a
     * reload returns too few entries, and removeSignType resets it when the selected type
     * disappears.
     */
    private int selectedSignIndex = 0;
    private String selectedSignType = "";
    private TextView noteNumberText;
    private ImageView backView;

    /**
     * Index (0-3) of the tab in view. It is written by the tab listener and by every path that
     * forces a tab. It is read to decide whether the category strip shows and which fragment a
     * pull-to-refresh reloads.
     */
    private int currentTab;

    /**
     * Starts as an empty bean so that listeners reading it before the first load have an object to
     * read; showMineHead replaces it.
     */
    private BeanMineHead mineHead = new BeanMineHead();

    /**
     * 更新 Tab 栏标题中的数量：动态(n)、打卡(n)
     */
    private void updateTabTitles() {
        // Tab 0 - 动态
        TabLayout.Tab tab0 = tabLayout.getTabAt(0);
        // Tabs without a custom view are skipped; initView gives every tab one through
        // createTabView.
        if (null != tab0) {
            View customView = tab0.getCustomView();
            if (null != customView) {
                // A zero count drops the number from the title: 12 posts shows 动态(12), and 0 posts
                // shows plain 动态.
                if (mineHead.getActivityNum() > 0) {
                    TextView tabTitle = customView.findViewById(R.id.tv_tab_title);
                    tabTitle.setText("动态(" + mineHead.getActivityNum() + ")");
                } else {
                    TextView tabTitle = customView.findViewById(R.id.tv_tab_title);
                    tabTitle.setText("动态");
                }
            }
        }
        // Tab 1 - 打卡
        TabLayout.Tab tab1 = tabLayout.getTabAt(1);
        if (null != tab1) {
            View customView = tab1.getCustomView();
            if (null != customView) {
                if (mineHead.getSignNum() > 0) {
                    punchCategoryList.setVisibility(View.VISIBLE);
                    TextView tabTitle = customView.findViewById(R.id.tv_tab_title);
                    tabTitle.setText("打卡(" + mineHead.getSignNum() + ")");
                    // With check-ins present, a user already on tab 2 or 3 stays there. Otherwise
                    // the page opens on check-ins when there are no posts, and on posts when there
                    // are. For example, activityNum 0 with signNum 3 selects tab 1, and selecting
                    // it also runs onTabSelected.
                    if (currentTab >= 2) {
                        // 保持用户当前查看的 tab
                    } else if (mineHead.getActivityNum() == 0) {
                        currentTab = 1;
                        Objects.requireNonNull(tabLayout.getTabAt(1)).select();
                    } else {
                        currentTab = 0;
                        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                    }
                    // Recomputed after the selection because the strip was made visible
                    // unconditionally just above. It stays visible only on tab 1 and only once
                    // categories have loaded.
                    punchCategoryList.setVisibility(currentTab == 1 && signItems.size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    TextView tabTitle = customView.findViewById(R.id.tv_tab_title);
                    tabTitle.setText("打卡");
                }
            }
        }
    }

    /**
     * 刷新个人资料（基本信息）
     */
    private void refreshData() {
        // No request is made until a user id is known.
        if (ParagraphTextUtils.isBlank(currentUserId)) {
            return;
        }
        // The presenter is null after onDestroy, so a late event does nothing.
        if (mineInfoPresenter != null) {
            mineInfoPresenter.loadMineHead(currentUserId);
        }
    }

    /**
     * 创建 Tab 栏的自定义视图
     */
    private View createTabView(int position, String[] tabTitles) {
        // Inflated without a parent; the caller attaches it with Tab.setCustomView. The position
        // must be a valid index into tabTitles.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_mine_tablayout_item, null);
        TextView title = view.findViewById(R.id.tv_tab_title);
        title.setText(tabTitles[position]);
        return view;
    }

    /**
     * Rebuilds the achievement row from the head data. Each call makes a fresh adapter, clears and
     * refills the shared list, and resets the layout manager, the decoration and the snap helper.
     * When there are no child achievements, nothing is added and the row is empty.
     */
    private void setupAchievements(BeanMineHead mineHead) {
        achievementAdapter = new AchievementAdapter2();
        achievements.clear();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        achievementRecyclerView.setLayoutManager(layoutManager);
        //  添加到有孩子的状态下
        if (ObjectUtils.isNotEmpty(mineHead.getChildrenAchievement())) {
            ArrayList<ChildAchievementBean> childrenAchievement = mineHead.getChildrenAchievement();
            // A single entry without child info is replaced by one synthetic entry that carries
            // only its recommend data, with 1 as the last constructor argument. Otherwise every
            // entry is kept and a synthetic entry with 2 as its last argument is appended, so two
            // children give three items.
            if (childrenAchievement.size() == 1) {
                if (ObjectUtils.isEmpty(childrenAchievement.get(0).getChildInfo())) {
                    ChildAchievementBean childAchievementBean =
                            new ChildAchievementBean(0, null, null, 0, null, mineHead.getChildrenAchievement().get(0).getRecommend(), null, 1);
                    achievements.add(childAchievementBean);
                } else {
                    achievements.addAll(childrenAchievement);
                    ChildAchievementBean childAchievementBean = new ChildAchievementBean(0, null, null, 0, null, null, null, 2);
                    achievements.add(childAchievementBean);
                }
            } else {
                achievements.addAll(childrenAchievement);
                ChildAchievementBean childAchievementBean = new ChildAchievementBean(0, null, null, 0, null, null, null, 2);
                achievements.add(childAchievementBean);
            }
        }
        // Removing the decoration first keeps exactly one instance attached, however many times
        // the head reloads.
        achievementRecyclerView.removeItemDecoration(achievementDecoration);
        achievementRecyclerView.addItemDecoration(achievementDecoration);
        achievementRecyclerView.setAdapter(achievementAdapter);
        achievementAdapter.setUserId(currentUserId);
        SnapHelper linearSnapHelper = new androidx.recyclerview.widget.LinearSnapHelper();
        // LinearSnapHelper.attachToRecyclerView throws if the RecyclerView already has a fling
        // listener. Since every call creates a new helper, the previous helper's listener is
        // cleared first.
        achievementRecyclerView.setOnFlingListener(null);
        linearSnapHelper.attachToRecyclerView(achievementRecyclerView);
        achievementAdapter.setAchievementListener(this);
        achievementAdapter.setMine(true);
        achievementAdapter.setNewData(achievements);
    }

    /**
     * Fills the header views from the bean; a null bean leaves the views as they were.
     */
    private void bindHead(BeanMineHead mineHead) {
        if (null != mineHead) {
            GlideImageUtils.loadThumbnailUserHead(context, mineHead.getUserHeadImg(), avatarView, 80);
            GlideImageUtils.loadThumbnailUserHead(context, mineHead.getUserHeadImg(), toolbarPic, 20);
            // Tapping the avatar opens the image viewer on a one-item list, starting at index 0.
            // The lambda captures this bean, and each later load sets a new listener.
            avatarView.setOnClickListener(view -> {
                List<String> list = new ArrayList<>();
                list.add(mineHead.getUserHeadImg());
                PictureViewActivity.start(context, view, list, 0);
            });
            nickNameText.setText(mineHead.getUserNick());
            toolbarTitle.setText(mineHead.getUserNick());
            cityText.setText(ParagraphTextUtils.isBlank(mineHead.getUserCity()) ? "未知" : mineHead.getUserCity());
            // A gender of "1" picks the male icon; any other value shows the female icon.
            sexIcon.setImageResource(mineHead.getGender().equals("1") ? R.drawable.icon_man : R.drawable.icon_women);
            // Honor types 2 and 3 show the badge icon, with a different drawable for each. Any
            // other type hides it.
            if (mineHead.getHonorType() == 2 || mineHead.getHonorType() == 3) {
                talentIcon.setVisibility(View.VISIBLE);
                talentIcon.setBackgroundResource(mineHead.getHonorType() == 2 ? R.drawable.icon_daren : R.drawable.icon_star);
            } else {
                talentIcon.setVisibility(View.GONE);
            }
            // Type 1 hides the honor label. For other types, text, selection and color are set
            // only when a title is present, so a blank title keeps whatever text the view already
            // had.
            honorText.setVisibility(mineHead.getHonorType() == 1 ? View.GONE : View.VISIBLE);
            if (mineHead.getHonorType() != 1 && !ParagraphTextUtils.isBlank(mineHead.getHonorTitle())) {
                honorText.setText(mineHead.getHonorTitle());
                // Selection is off for type 2 and on otherwise, paired with a type-specific text
                // color.
                honorText.setSelected(mineHead.getHonorType() == 2 ? false : true);
                honorText.setTextColor(mineHead.getHonorType() == 2 ? getResources().getColor(R.color.c_ed4a22) : getResources().getColor(R.color.c_be6903));
            }
            // The counter font is read from assets on every bind.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/ziti.ttf");
            fansNum.setTypeface(typeface);
            followNum.setTypeface(typeface);
            praiseNum.setTypeface(typeface);
            fansNum.setNumber(mineHead.getUserFollowerNum());
            followNum.setNumber(mineHead.getUserFollowingNum());
            praiseNum.setNumber(mineHead.getUserLikedNum());
            // The cap of 10 lines bounds the count read just after. Resetting expanded to false
            // means the toggleBio call below always lands in the one-line state when the bio spans
            // more than one line.
            introduction.setMaxLines(10);
            introduction.setText(mineHead.getUserBio());
            lineCount = introduction.getLineCount();
            expanded = false;
            toggleBio();
            // Only the first special-column entry is shown. Honor type 3 chooses the star styling,
            // with selection off; every other type gets the other set of drawables, with selection
            // on.
            if (mineHead.getSpecialColumn() != null && mineHead.getSpecialColumn().size() > 0) {
                interviewLayout.setVisibility(View.VISIBLE);
                interviewTitle.setText(mineHead.getSpecialColumn().get(0).getSpecialTitle());
                interviewTitle.setSelected(mineHead.getHonorType() == 3 ? false : true);
                interviewPic.setImageResource(mineHead.getHonorType() == 3 ? R.drawable.icon_star : R.drawable.icon_daren);
                GlideImageUtils.loadBigImageNoTransform(context, mineHead.getSpecialColumn().get(0).getImg(), interviewContentPic);
                interviewContent.setSelected(mineHead.getHonorType() == 3 ? false : true);
                interviewBg.setImageResource(mineHead.getHonorType() == 3 ? R.drawable.icon_interview_star_bg : R.drawable.icon_interview_daren_bg
                );
                // A blank description is shown as an empty string.
                interviewContent.setText(ParagraphTextUtils.isBlank(mineHead.getSpecialColumn().get(0).getDesc()) ? "" : mineHead.getSpecialColumn().get(0).getDesc());
            } else {
                interviewLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Switches the bio between one line and lineCount lines. When expanded is false, it cuts the
     * bio to one line, widens the right margin to 45dp to leave room for the label, shows 展开 and
     * sets expanded true. When expanded is true, it restores all lines with 15dp margins on both
     * sides, shows 收起 and sets expanded false. With one line or fewer, only the label is hidden.
     */
    private void toggleBio() {

        if (lineCount > 1) {
            ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) introduction.getLayoutParams());
            showHideText.setVisibility(View.VISIBLE);
            if (expanded) {
                expanded = false;
                params.setMargins(DisplayUtils.dpToPx(15.0F), 0, DisplayUtils.dpToPx(15.0F), 0);
                introduction.setLayoutParams(params);
                introduction.setLines(lineCount);
                showHideText.setText("收起");
            } else {
                expanded = true;
                params.setMargins(DisplayUtils.dpToPx(15.0F), 0, DisplayUtils.dpToPx(45.0F), 0);
                introduction.setLayoutParams(params);
                introduction.setLines(1);
                showHideText.setText("展开");
            }

            introduction.requestLayout();
        } else {
            showHideText.setVisibility(View.GONE);

        }
    }


    /**
     * Ignores quick repeated taps, as judged by ClickUtils on the tapped view, then starts this
     * page from the given context.
     */
    public static void start(Context context, View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        Intent intent = new Intent(context, MineActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets up a transparent status bar with dark icons, then creates the four fragments using the
     * stored user id. If no user is stored, the fragments get an empty id.
     */
    @Override
    protected void initWidget() {
        setStatusBarTransparent();
        setFitsSystemWindows(false);
        //  初始化状态栏文字颜色为黑色
        SystemBarUtils.setDarkStatusBarIcons(this);
        // Registration is paired with the unregister at the end of onDestroy; the @Subscribe
        // handlers below depend on it.
        EventBus.getDefault().register(this);
        BeanUserInfo userInfo = PreferenceHelper.getUserInfo();
        if (null != userInfo) {
            currentUserId = userInfo.getUserId();
        }
        dynamicFragment = DynamicFragment.newInstance(currentUserId, defaultTab);
        punchClockFragment = PunchClockFragment.newInstance(currentUserId, defaultTab);
        collectionFragment = CollectionFragment.newInstance(currentUserId);
        praiseFragment = PraiseFragment.newInstance(currentUserId);
        fragments = new ArrayList<>();
        fragments.add(dynamicFragment);
        fragments.add(punchClockFragment);
        fragments.add(collectionFragment);
        fragments.add(praiseFragment);
        // The initial modes are 0 and 1; onTabSelected later gives both fragments the selected
        // tab's index.
        if (null != dynamicFragment) {
            dynamicFragment.setMode(0);
        }
        if (null != punchClockFragment) {
            punchClockFragment.setMode(1);
        }
    }

    /**
     * 添加宝宝
     */
    @Override
    public void onAddBabyClick() {
        AddBabyActivity.start(this);
    }

    /**
     * 查询打卡标签成功
     */
    @Override
    public void showPushClockCates(PushClockCateBean pushClockCateBean) {
        // Cleared first so that an empty or missing result leaves no stale categories behind.
        signItems.clear();
        if (ObjectUtils.isNotEmpty(pushClockCateBean) && ObjectUtils.isNotEmpty(pushClockCateBean.getSignData()) && pushClockCateBean.getSignData().size() > 0) {
            ArrayList<PushClockCateItemBean> signData = pushClockCateBean.getSignData();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            punchCategoryList.setLayoutManager(layoutManager);
            signItems.addAll(signData);
            // Clamps the old selection to the new list: for example, index 3 with only 2 entries
            // falls back to 0.
            if (selectedSignIndex >= signData.size()) {
                selectedSignIndex = 0;
            }
            // signItems holds the same objects as signData, so the flag set here is what the
            // adapter shows after notifyDataSetChanged.
            signData.get(selectedSignIndex).setSelect(true);
            // The selected type is posted as a bare String event for any String subscriber; the
            // empty branch posts an empty String instead.
            EventBus.getDefault().post(signItems.get(selectedSignIndex).getSignType());
            punchCategoryAdapter.notifyDataSetChanged();
            // The strip is revealed only when tab 1 is in view; on other tabs its visibility is
            // left unchanged.
            if (currentTab == 1) {
                punchCategoryList.setVisibility(View.VISIBLE);
            }
        } else {
            EventBus.getDefault().post("");
            punchCategoryList.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the bean in the field first, because updateTabTitles and the click listeners read the
     * field, not this parameter.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showMineHead(BeanMineHead mineHead) {
        this.mineHead = mineHead;
        if (ObjectUtils.isNotEmpty(mineHead) && ObjectUtils.isNotEmpty(mineHead.getUserNo())) {
            noteNumberText.setVisibility(View.VISIBLE);
            noteNumberText.setText("笔记号：" + mineHead.getUserNo());
        } else {
            noteNumberText.setVisibility(View.GONE);
        }
        // 更新 Tab 栏标题中的数量
        updateTabTitles();
        bindHead(mineHead);
        // Writes the avatar, nickname and city back into the stored user info, so screens that
        // read preferences see the refreshed values.
        BeanUserInfo info = PreferenceHelper.getUserInfo();
        if (null != info) {
            info.setUserHeadImg(mineHead.getUserHeadImg());
            info.setUserNick(mineHead.getUserNick());
            info.setUserCity(mineHead.getUserCity());
            PreferenceHelper.saveUserInfo(info);
        }
        // Ends the pull-to-refresh spinner started by the refresh listener in initListener.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // The achievement row is rebuilt last, after the rest of the header.
        setupAchievements(mineHead);
    }


    @Override
    public void showError() {
    }

    @Override
    public void showEmpty() {
        // Stops the refresh spinner even when no data came back.
        if (null != refreshLayout) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Depends on initView having run, since it uses viewPager and the presenter callbacks touch
     * the header views. It attaches both presenters, starts the head and category loads, and moves
     * the pager to currentTab, which is 0 unless setCurrentTab changed it earlier.
     */
    @Override
    protected void initData() {

        mineInfoPresenter = new MinePresenter(context);
        mineInfoPresenter.attachView(this);
        punchClockPresenter = new PushClockCatePresenter(context);
        punchClockPresenter.attachView(this);
        refreshData();
        punchClockPresenter.loadClockCates(currentUserId);


        viewPager.setCurrentItem(currentTab);
    }

    @Override
    protected void initListener() {
        // Copies the note number from the most recent head to the clipboard; mineHead is read at
        // click time.
        noteNumberText.setOnClickListener(v -> {
            ClipboardUtils.copyToClipboard(mineHead.getUserNo());
            ToastUtils.showCenterToast("复制成功");
        });
        editText.setOnClickListener(this);
        desLayout.setOnClickListener(this);
        // Only pull-to-refresh is used here; load-more is turned off.
        refreshLayout.setEnableLoadMore(false);
        fansLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);

        // The offset is 0 when the header is fully open and grows more negative as it collapses.
        // The toolbar background, small avatar and title fade in together. Within the first 700px
        // the alpha is linear: an offset of -350 gives 0.5, that is 127 of 255. Reaching the full
        // scroll range, or passing 700px, makes them fully opaque.
        appBar.addOnOffsetChangedListener((appBarLayout, i) -> {
            if (i == 0) {
                // mutate() confines the alpha change to this toolbar's background drawable instead
                // of drawable state shared with other users of the same resource.
                toolbar.getBackground().mutate().setAlpha(0);
                toolbarPic.setAlpha(0);
                toolbarTitle.setTextColor(Color.argb(0, 17, 17, 17));
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                toolbar.getBackground().mutate().setAlpha(255);
                toolbarPic.setAlpha(255);
                toolbarTitle.setTextColor(Color.argb(255, 17, 17, 17));
            } else if (Math.abs(i) > 0 && Math.abs(i) <= 700) {
                float alpha = ((float) Math.abs(i)) / 700;
                toolbar.getBackground().mutate().setAlpha((int) (alpha * 255));
                toolbarPic.setAlpha((int) (alpha * 255));
                toolbarTitle.setTextColor(Color.argb((int) (alpha * 255), 17, 17, 17));

            } else {
                toolbar.getBackground().mutate().setAlpha(255);
                toolbarPic.setAlpha(255);
                toolbarTitle.setTextColor(Color.argb(255, 17, 17, 17));
            }
        });
        // Reloads the head and the categories, reloads only the fragment of the visible tab, then
        // jumps back to tab 0.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshData();
            punchClockPresenter.loadClockCates(currentUserId);
            if (currentTab == 0) {
                dynamicFragment.loadFeeds(true);
            } else if (currentTab == 1) {
                punchClockFragment.loadData(true);
            } else if (currentTab == 2) {
                collectionFragment.loadData(true);
            } else if (currentTab == 3) {
                praiseFragment.loadFeed(true);
            }
            currentTab = 0;
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        });
        // Opens the first special column's content link, if any.
        interviewContent.setOnClickListener(v -> {
            if (mineHead.getSpecialColumn() != null && mineHead.getSpecialColumn().size() > 0) {
                MiscUtils.openUrl(context, v, mineHead.getSpecialColumn().get(0).getContent());
            }
        });
        backView.setOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        moreButton = findViewById(R.id.iv_mine_more);
        viewPager = findViewById(R.id.vp_mine);
        tabLayout = findViewById(R.id.tl_mine);
        refreshLayout = findViewById(R.id.srl_mine);
        appBar = findViewById(R.id.app_bar);
        toolbar = findViewById(R.id.toll_bar);
        toolbarPic = findViewById(R.id.riv_toolbar_pic);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);
        editText = findViewById(R.id.tv_mine_edit);

        avatarView = findViewById(R.id.riv_mine_avatar);
        nickNameText = findViewById(R.id.tv_mine_nick_name);
        cityText = findViewById(R.id.tv_mine_city);
        sexIcon = findViewById(R.id.iv_mine_sex);
        talentIcon = findViewById(R.id.iv_mine_talent);
        honorText = findViewById(R.id.tv_honor);
        interviewBg = findViewById(R.id.iv_interview_content_bg);
        interviewPic = findViewById(R.id.iv_interview_pic);
        fansNum = (NumberTextView) findViewById(R.id.tv_mine_fins);
        followNum = (NumberTextView) findViewById(R.id.tv_mine_follow);
        praiseNum = (NumberTextView) findViewById(R.id.tv_mine_praise);
        introduction = findViewById(R.id.tv_mine_introduction);
        interviewLayout = findViewById(R.id.cl_mine_interview);
        interviewTitle = findViewById(R.id.tv_interview_title);
        interviewContentPic = findViewById(R.id.riv_interview_content_pic);
        interviewContent = findViewById(R.id.tv_interview_content);
        achievementRecyclerView = findViewById(R.id.rv_baby_achievement);
        lineView = findViewById(R.id.view_mine_line);
        desLayout = findViewById(R.id.cl_mine_des);
        showHideText = findViewById(R.id.tv_show_hide);
        punchCategoryList = findViewById(R.id.rv_punch_clock_category);
        backView = findViewById(R.id.iv_mine_back);
        noteNumberText = findViewById(R.id.tv_note_number);

        // The pager gets its page count from tabTitles and its pages from fragments, so both must
        // have four entries. A limit of 3 keeps all four pages alive at once.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates the tabs, so the custom views can only be attached after it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i, tabTitles));
            }
        }

        // 首次选中：显示下方指示条
        if (tabLayout.getTabAt(0).getCustomView() instanceof ConstraintLayout) {
            // Each custom view is assumed to be a ConstraintLayout whose child 0 is the title
            // TextView and child 1 the indicator. Tab 0 is styled here by hand because the
            // selection listener is added afterwards and does not see the initial selection.
            ViewGroup customView = (ConstraintLayout) tabLayout.getTabAt(0).getCustomView();
            ((TextView) customView.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_111111));
            ((TextView) customView.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
            customView.getChildAt(1).setVisibility(View.VISIBLE);
        }

        // Selecting a tab moves the pager and records the index. It bolds the title and shows its
        // indicator, and passes the index to both fragments' modes. It also shows the category
        // strip only on tab 1 when categories exist.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab i) {
                viewPager.setCurrentItem(i.getPosition());
                currentTab = i.getPosition();
                View view = i.getCustomView();
                if (view instanceof ConstraintLayout) {
                    ViewGroup customView = (ConstraintLayout) view;
                    ((TextView) customView.getChildAt(0)).setTextColor(ContextCompat.getColor(context, R.color.c_111111));
                    ((TextView) customView.getChildAt(0)).setTypeface(Typeface.DEFAULT_BOLD);
                    customView.getChildAt(1).setVisibility(View.VISIBLE);
                }
                if (dynamicFragment != null) {
                    dynamicFragment.setMode(currentTab);
                }
                if (punchClockFragment != null) {
                    punchClockFragment.setMode(currentTab);
                }
                punchCategoryList.setVisibility(currentTab == 1 && signItems.size() > 0 ? View.VISIBLE : View.GONE);
                // On tab 0 the posts fragment posts its own state; on any other tab a
                // DynamicEventBus with true and the user id is sent.
                if (currentTab == 0) {
                    if (dynamicFragment != null) {
                        dynamicFragment.postDynamicState();
                    }
                } else {
                    EventBus.getDefault().post(new DynamicEventBus(true, currentUserId));
                }
            }

            // Reverses the selected styling: grey regular text, and an indicator set to INVISIBLE
            // so that the tab keeps its size.
            @Override
            public void onTabUnselected(TabLayout.Tab i) {
                View view = i.getCustomView();
                if (view instanceof ConstraintLayout) {
                    ViewGroup customView = (ConstraintLayout) view;
                    TextView tabText = (TextView) customView.getChildAt(0);
                    tabText.setTextColor(ContextCompat.getColor(context, R.color.c_999999));
                    tabText.setTypeface(Typeface.DEFAULT);
                    // 隐藏底部指示条
                    customView.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab i) {
            }

        });
        // These are looked up only here, so initListener, which attaches their click handlers,
        // must run after initView.
        fansLayout = findViewById(R.id.ll_fans);
        followLayout = findViewById(R.id.ll_follow);
        achievementDecoration = new HorizontalItemDecoration(10, 15, context);
        categoryDecoration = new HorizontalItemDecoration(5, 15, context);
        punchCategoryAdapter = new PushClockCategoryAdapter(signItems);
        punchCategoryAdapter.setCategoryListener(this);
        // Removing before adding keeps one decoration even if this setup runs again.
        punchCategoryList.removeItemDecoration(categoryDecoration);
        punchCategoryList.addItemDecoration(categoryDecoration);
        punchCategoryList.setAdapter(punchCategoryAdapter);
        moreButton.setOnClickListener(this);


    }


    /**
     * Logged-in users with at least one stored child get a ClockInEventBus carrying the
     * achievement's type, circle, count and source. Logged-in users without children are sent to
     * AddBabyActivity. Logged-out users get an event with only the view and the child id. Each
     * posted event has the add-button flag set to false.
     */
    @Override
    public void onClockInClick(@NotNull AchievementInfoBean achievementInfoBean, @NotNull View view) {
        if (PreferenceHelper.isLoggedIn()) {
            if (ObjectUtils.isNotEmpty(PreferenceHelper.getChildren())) {
                List<BeanChildInfo> beanChildInfoList = PreferenceHelper.getChildren();
                if (ObjectUtils.isNotEmpty(beanChildInfoList) && beanChildInfoList.size() > 0) {
                    ClockInEventBus clockInEventBus = new ClockInEventBus();
                    ClockInTypeBean clockInTypeBean = new ClockInTypeBean();
                    clockInTypeBean.setTypeId(achievementInfoBean.getTypeId());
                    clockInTypeBean.setTypeName(achievementInfoBean.getTypeName());
                    clockInTypeBean.setCircleId(achievementInfoBean.getCircleId());
                    clockInTypeBean.setCircleName(achievementInfoBean.getCircleName());
                    clockInTypeBean.setSignNum(achievementInfoBean.getSignNum());
                    clockInTypeBean.setSource(achievementInfoBean.getSource());
                    clockInEventBus.setClockInTypeBean(clockInTypeBean);
                    clockInEventBus.setView(view);
                    if (ObjectUtils.isNotEmpty(achievementInfoBean.getChildId())) {
                        clockInEventBus.setChildId(achievementInfoBean.getChildId());
                    }
                    clockInEventBus.setAddBtn(false);
                    EventBus.getDefault().post(clockInEventBus);
                } else {
                    AddBabyActivity.start((Activity) context);
                }
            } else {
                AddBabyActivity.start((Activity) context);
            }
        } else {
            ClockInEventBus clockInEventBus = new ClockInEventBus();
            clockInEventBus.setView(view);
            if (ObjectUtils.isNotEmpty(achievementInfoBean.getChildId())) {
                clockInEventBus.setChildId(achievementInfoBean.getChildId());
            }
            clockInEventBus.setAddBtn(false);
            EventBus.getDefault().post(clockInEventBus);
        }
    }

    /**
     * Opens the achievement dialog with this activity as its listener.
     */
    @Override
    public void showAchievementDialog(@NotNull AchievementInfoBean achievementInfoBean, @NotNull View view) {
        AchievementDialog2 achievementDialog = new AchievementDialog2(this, achievementInfoBean);
        achievementDialog.setDialogListener(this);
        achievementDialog.show();
    }

    /**
     * Dispatches by view id for the views that registered this activity as their click listener in
     * initListener and initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_edit:
                EditProfileActivity.launch(context);
                break;
            // Tapping the bio area toggles between one line and the full text.
            case R.id.cl_mine_des:
                toggleBio();
                break;
            case R.id.iv_mine_setting:
                SettingActivity.launch(context);
                break;
            case R.id.iv_mine_more:
                // A new popup is built on each tap, with sharing disabled, mode 4 and the block
                // state from the latest head.
                operationPopup = OperationPopupWindow.newInstance(this);
                operationPopup.setShareDisabled(true);
                operationPopup.showWithMode((Activity) this.context, currentUserId, 4);
                operationPopup.setBlockState(mineHead.getIsBlock());
                operationPopup.setOperationListener(new OperationPopupWindow.OperationListener() {
                    @Override
                    public void onReport() {

                    }

                    @Override
                    public void onCollect() {

                    }

                    @Override
                    public void onWeChatShare() {
                        // Sharing needs a known user id; without one, the tap does nothing.
                        if (!ParagraphTextUtils.isBlank(currentUserId)) {
                            operationPopup.shareToWeChat(MineActivity.this, "person", currentUserId);
                        }
                    }

                    @Override
                    public void onMomentsShare() {
                        if (!ParagraphTextUtils.isBlank(currentUserId)) {
                            operationPopup.shareToWeChatMoments(MineActivity.this, "person", currentUserId);
                        }
                    }

                    @Override
                    public void onBlock() {
                        // An isBlock of 0 offers 拉黑 with the first description; any other value
                        // offers 取消拉黑 with the second.
                        String blockText = mineHead.getIsBlock() == 0 ? "拉黑" : "取消拉黑";
                        String title = "将 “" + mineHead.getUserNick() + "” " + blockText;
                        String content = mineHead.getIsBlock() == 0 ? "对方将无法关注你、评论或收藏你的笔记等。" : "对方可以继续关注你、评论或收藏你的笔记等。";
                        DialogUtils.showCommonDialog(context, null, "取消", blockText, title, content, new DialogListener() {
                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNegative() {

                            }
                        });
                    }

                    @Override
                    public void onDeleteClick() {

                    }
                });
                break;
            case R.id.ll_fans:
                // The fan and follow lists use the id stored in preferences rather than
                // currentUserId.
                FanListActivity.Companion.start(context, v, PreferenceHelper.getUserId());
                break;
            case R.id.ll_follow:
                FollowListActivity.Companion.start(context, v, PreferenceHelper.getUserId());
                break;
            default:
                break;
        }
    }

    /**
     * 刷新打卡分类
     */
    @Subscribe
    public void onDelEvent(DelPunshClockBean event) {

        // After a check-in deletion, reloads the head, the categories and the check-in list, then
        // selects tab 0. The category list is then emptied and loaded again.
        refreshData();
        punchClockPresenter.loadClockCates(currentUserId);
        punchClockFragment.loadData(true);
        currentTab = 0;
        Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        signItems.clear();
        punchClockPresenter.loadClockCates(currentUserId);

    }


    /**
     * Detaches both presenters and sets them to null before super.onDestroy; refreshData checks
     * mineInfoPresenter for null. EventBus is unregistered last.
     */
    @Override
    public void onDestroy() {
        if (mineInfoPresenter != null) {
            mineInfoPresenter.detachView();
            mineInfoPresenter = null;
        }
        if (punchClockPresenter != null) {
            punchClockPresenter.detachView();
            punchClockPresenter = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected String getPageName() {
        return null;
    }


    @Subscribe
    public void onEditBabyRefreshUiEvent(MainEditBabyEventBus event) {
        if (event != null) {
            if (event.isRefresh()) {
                refreshData();
            }
        }
    }

    /**
     * Subscribes to the same MainEditBabyEventBus type as the handler above, so EventBus calls
     * both for every such event. Each one reloads the head only when the event asks for a refresh.
     */
    @Subscribe
    public void onEditUserInfoRefreshUiEvent(MainEditBabyEventBus event) {
        if (event != null) {
            if (event.isRefresh()) {
                //  更新用户的头像
                refreshData();
            }
        }
    }

    /**
     * 登录后刷新ui
     */
    @Subscribe
    public void onLoginRefreshUiEvent(FinishLoginInPageEventBus event) {
        // After login, jumps to tab 0 and hides the category strip. It then takes the new user id
        // from preferences and reloads the head, the categories and all four fragments for that
        // id. With no stored user, only the tab reset happens.
        if (event != null) {
            currentTab = 0;
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
            punchCategoryList.setVisibility(View.GONE);
            //  更新个人的信息
            BeanUserInfo info = PreferenceHelper.getUserInfo();
            if (null != info) {
                currentUserId = info.getUserId();

                signItems.clear();
                punchClockPresenter.loadClockCates(currentUserId);

                if (mineInfoPresenter != null) {
                    mineInfoPresenter.loadMineHead(currentUserId);
                }
                if (dynamicFragment != null) {
                    dynamicFragment.refreshForUser(0,currentUserId);
                }
                if (punchClockFragment != null) {
                    punchClockFragment.refreshUserDelayed(0,currentUserId);
                }
                if (collectionFragment != null) {
                    collectionFragment.loadDataForUser(true,currentUserId);
                }
                if (praiseFragment != null) {
                    praiseFragment.loadFeedByUser(true,currentUserId);
                }
            }

        }
    }

    /**
     * Serves the prebuilt fragments by index. getItem and getPageTitle stay in range only while
     * tabTitles and fragments have the same length.
     */
    private class TabPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

        private String[] titles;

        public TabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page-entry event each time the page comes to the foreground, including returns
        // from other screens.
        Analytics.initZhuge(MineActivity.this, "进入我的页");
    }

    /**
     * Updates local state after one check-in of signType is removed. The matching category's count
     * drops by one, or the entry is removed if its count was 1, and the first entry's count also
     * drops by one. A list left with one entry is cleared. Subscribers then get a
     * DeletePunchEventBus with the selected type, or "0" when no categories remain.
     */
    public void removeSignType(String signType) {
        selectedSignType = signType;
        if (signItems.size() > 0) {
            for (int i = 0; i < signItems.size(); i++) {
                if (signItems.get(i).getSignType().equals(selectedSignType)) {
                    if (signItems.get(i).getSignNum() > 1) {
                        signItems.get(i).setSignNum(signItems.get(i).getSignNum() - 1);
                    } else {
                        signItems.remove(i);
                    }
                    // Only the first matching entry is changed.
                    break;
                }
            }
            // Example: [first 5, A 2, B 1] with B removed becomes [first 4, A 2]. B no longer
            // exists, so index 0 is selected, and with signNum 5 the tab title goes from 打卡(5) to
            // 打卡(4).
            signItems.get(0).setSignNum(signItems.get(0).getSignNum() - 1);
            if (signItems.size() == 1) {
                signItems.clear();
            }
            boolean isExist = false;
            if (signItems.size() > 0) {
                for (int i = 0; i < signItems.size(); i++) {
                    if (signItems.get(i).getSignType().equals(signType)) {
                        isExist = true;
                    }
                }
            }
            if (!isExist) {
                selectedSignIndex = 0;
            }
            // The highlight is rebuilt only when the selection is at index 0; a nonzero index
            // whose type still exists keeps its flags.
            if (signItems.size() > 0 && selectedSignIndex == 0) {
                for (int i = 0; i < signItems.size(); i++) {
                    if (i == 0) {
                        signItems.get(i).setSelect(true);
                    } else {
                        signItems.get(i).setSelect(false);
                    }
                }
            }
            if (signItems.size() > 0) {
                punchCategoryAdapter.notifyDataSetChanged();
                EventBus.getDefault().post(new DeletePunchEventBus(signItems.get(selectedSignIndex).getSignType()));
            } else {
                EventBus.getDefault().post(new DeletePunchEventBus("0"));
            }

            TabLayout.Tab tab1 = tabLayout.getTabAt(1);
            if (null != tab1) {
                View customView = tab1.getCustomView();
                if (null != customView) {
                    // The header count only goes down while it is above zero; once it reaches
                    // zero, the title drops its number.
                    if (mineHead.getSignNum() > 0) {
                        mineHead.setSignNum(mineHead.getSignNum() - 1);
                        if (mineHead.getSignNum() <= 0) {
                            TextView tabTitle = customView.findViewById(R.id.tv_tab_title);
                            tabTitle.setText("打卡");
                        } else {
                            TextView tabTitle = customView.findViewById(R.id.tv_tab_title);
                            tabTitle.setText("打卡(" + mineHead.getSignNum() + ")");
                        }
                        punchCategoryList.setVisibility(currentTab == 1 && signItems.size() > 0 ? View.VISIBLE : View.GONE);
                    } else {
                        punchCategoryList.setVisibility(View.GONE);
                        TextView tabTitle = customView.findViewById(R.id.tv_tab_title);
                        tabTitle.setText("打卡");
                    }
                }
            }

        }
    }

    /**
     * Reloads the posts fragment for the current user with the given tab index.
     */
    public void refreshDynamic(int defaultTabIndex) {
        if (dynamicFragment != null) {
            dynamicFragment.refreshForUser(defaultTabIndex,currentUserId);
        }
    }

    /**
     * Records the tab and moves the pager if it exists. Before initView only the field is set, and
     * initData applies it later.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (viewPager != null) {
            viewPager.setCurrentItem(this.currentTab);
        }
    }

    /**
     * Moves the single highlight to the tapped position, then asks the check-in fragment to
     * reload, filtered by that category's type.
     */
    @Override
    public void onCategoryClick(int position, @NotNull PushClockCateItemBean pushClockCateItemBean) {
        selectedSignIndex = position;
        for (int i = 0; i < signItems.size(); i++) {
            signItems.get(i).setSelect(false);
        }
        signItems.get(selectedSignIndex).setSelect(true);
        punchCategoryAdapter.notifyDataSetChanged();
        punchClockFragment.loadDataBySignType(true, pushClockCateItemBean.getSignType());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine;
    }

}
