/*
 * Shows one topic's page, keyed by the topic id from the launching Intent, with a collapsible
 * header above a two-tab pager of hot and newest posts. initWidget reads the extras, initView
 * binds views and builds the pager, initListener wires the clicks and scroll effects, and initData
 * attaches a TopicPresenter and requests the topic. The presenter calls showTopic with the result,
 * which fills both header copies and picks a light or image-backed theme. Scrolling the
 * AppBarLayout cross-fades the collapsed title row against the expanded header using two distance
 * fields that showTopic and the description toggle recompute.
 */
package com.obdetix.jiazhangbiji.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanTopic;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.StatusType;
import com.obdetix.jiazhangbiji.contract.TopicView;
import com.obdetix.jiazhangbiji.fragment.TopicHotFragment;
import com.obdetix.jiazhangbiji.fragment.TopicNewestFragment;
import com.obdetix.jiazhangbiji.presenter.TopicPresenter;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.MiscUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PermissionUtils2;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.view.ExpandableTextView;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.popwindow.OperationPopupWindow;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 话题聚合页
 */
public class TopicPolymerizationActivity extends BaseActivity implements View.OnClickListener, TopicView {

    private TextView activityTitleView;
    private TextView activityDescView;
    private ConstraintLayout activityLayout;

    /**
     * Tab titles in pager order; index 0 and 1 must match the fragment order in TopicPagerAdapter,
     * and its length sets the page count.
     */
    private String[] tabTitles = new String[]{"最热", "最新"};
    private ImageView backIcon, shareIcon, typeIcon, topicInfoIconBg, bigBgView, bgView, expandableIconView, moreIconView, moreIconView1;
    private LinearLayout moreButton, moreButton1;
    private TextView topicNameView, bottomTopicNameView, participateLabelView, hotLabelView,
            bottomParticipateLabelView, bottomHotLabelView, expandableTextView, putNoteButton, moreTextView, moreTextView1;
    private NumberTextView participateNumView, hotNumView, bottomParticipateNumView, bottomHotNumView;
    private ExpandableTextView topicDescView;
    private LinearLayout backButton, shareButton, topicExpandableLayout;
    private RelativeLayout rootLayout;
    private ImageView bottomTypeIcon;

    private TopicPresenter topicPresenter;// 请求话题页数据
    private String topicId, tabId;// 话题id   跳转类型id
    private BeanTopic topic;// 话题详情信息
    private AppBarLayout appBarLayout;
    private int currentTab;// 当前选中的tab位置
    /**
     * Tab selected on entry, derived in initWidget from the topic_tab_id extra and applied in
     * initView.
     */
    private int tabIndex = 0;// 上方导航标签当前选中位置
    /**
     * Scroll distance in pixels over which the top title row fades from 0 to 1; at an offset of 80
     * its alpha is 0.5.
     */
    private float headerAlphaRange = 160.0f;// 头部渐变的滑动距离
    /**
     * Scroll distance over which the description block fades out; it starts at 100 and grows by
     * the activity and description heights once they are laid out.
     */
    private float descAlphaRange = 100.0f;// 话题说明渐变的滑动距离

    /**
     * Request code passed to ReleaseNoteActivity when joining the topic.
     */
    public static final int REQUEST_RELEASE_NOTE = 114;// 启动发布笔记


    /**
     * Opens the page for a topic; a second tap on the same view within 700 ms is dropped, and the
     * id travels under the TOPIC_ID extra that initWidget reads back.
     */
    public static void startTopic(Context context, View v, String topicId) {
        if (ClickUtils.isFastClick(v, 700L)) {
            return;
        }
        Intent intent = new Intent(context, TopicPolymerizationActivity.class);
        intent.putExtra("TOPIC_ID", topicId);
        context.startActivity(intent);
    }
    /**
     * 启动本页同时跳转某个指定的根tab
     * @param context
     * @param v 用于判断是否频繁点击
     * @param topicId 话题id
     * @param topicTypeId 一级标签id
     */
    public static void startTopicWithTab(Context context, View v, String topicId, String topicTypeId) {
        // Same 700 ms double-tap guard as startTopic; the extra topic_tab_id decides the initial
        // tab in initWidget.
        if (ClickUtils.isFastClick(v, 700L)) {
            return;
        }
        Intent intent = new Intent(context, TopicPolymerizationActivity.class);
        intent.putExtra("TOPIC_ID", topicId);
        intent.putExtra("topic_tab_id", topicTypeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_polymerization;
    }

    /**
     * Reads the extras before initView runs, because TopicPagerAdapter builds its fragments from
     * topicId and initView selects tabIndex. A blank tab id becomes "1" and tab 0, "1" gives tab 0
     * and any other value, e.g. "3", gives tab 1.
     */
    @Override
    protected void initWidget() {
        setStatusBarTransparent();
        topicId = getIntent().getStringExtra("TOPIC_ID");
        tabId = getIntent().getStringExtra("topic_tab_id");
        if (ParagraphTextUtils.isBlank(tabId)) {
            tabId = "1";
            tabIndex = 0;
        } else if ("1".equals(tabId)) {
            tabIndex = 0;
        } else {
            tabIndex = 1;
        }
    }

    @Override
    protected String getPageName() {
        return null;
    }

    /**
     * Retry from the failure view repeats the first load with refresh set to true.
     */
    @Override
    protected void onFailedRetry() {
        requestTopicData(true);
    }

    /**
     * Presenter callback with the loaded topic; it keeps the bean in topic so the join button can
     * use it, then fills the expanded and collapsed header copies with the same title and counts.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void showTopic(BeanTopic bean, boolean loadMore) {
        topic = bean;
        // Empties ll_container, the holder that finishRefresh fills with the failure view, so a
        // successful retry removes it.
        LinearLayout failedView = findViewById(R.id.ll_container);
        failedView.removeAllViews();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("话题名称", bean.getTopicTitle());
        hashMap.put("话题id", topicId);
        Analytics.trackZhugeEventWithContext(context, "进入话题页", hashMap);
        this.topicNameView.setText(bean.getTopicTitle());
        bottomTopicNameView.setText(bean.getTopicTitle());
        participateNumView.setNumber(bean.getTopicNoteNum());
        hotNumView.setNumber(bean.getTopicHotNum());
        bottomParticipateNumView.setNumber(bean.getTopicNoteNum());
        bottomHotNumView.setNumber(bean.getTopicHotNum());
        // An activity flag of 0 selects the plain theme on a white and grey background with the
        // activity block hidden; any other value loads the topic picture as the header background
        // and uses white icons and text.
        if (bean.getIsActivityDb() == 0) {
            bigBgView.setBackgroundResource(R.color.white);
            bgView.setVisibility(View.INVISIBLE);// 背景
            appBarLayout.setBackgroundResource(R.color.c_f5f5f5);
            topicInfoIconBg.setVisibility(View.VISIBLE);// 类型icon背景
            activityLayout.setVisibility(View.GONE);
            applyTheme(R.drawable.icon_back_black,// 返回
                    R.drawable.icon_topic_share_black,// 分享
                    R.drawable.icon_topic_black,// 类型
                    R.color.c_111111,// 主题名称
                    R.color.c_999999,// 下方参与数
                    R.color.c_555555,// 话题说明
                    R.drawable.bg_ddd_stroke_tran,// 添加按钮透明背景
                    R.drawable.icon_grey_next24);// 箭头

        } else {
            // Activity topics hide the expand toggle row and show the picture background.
            topicExpandableLayout.setVisibility(View.GONE);
            bgView.setVisibility(View.VISIBLE);
            // Glide decodes the topic picture to a Bitmap so its pixels can be read before it is
            // shown.
            Glide.with(this).asBitmap().load(bean.getTopicPic()).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull @NotNull Bitmap resource, @Nullable @org.jetbrains.annotations.Nullable Transition<? super Bitmap> transition) {
                    bigBgView.setImageBitmap(resource);
                    // Samples the bottom-right pixel and paints the root layout with it, so any
                    // area outside the image blends with the picture's lower edge.
                    int pixel = resource.getPixel(resource.getWidth() - 1, resource.getHeight() - 1);
                    rootLayout.setBackgroundColor(pixel);
                }

                @Override
                public void onLoadCleared(@Nullable @org.jetbrains.annotations.Nullable Drawable placeholder) {

                }
            });
            appBarLayout.setBackgroundResource(R.color.transparent);// 背景
            topicInfoIconBg.setVisibility(View.GONE);// 类型icon背景
            // The activity card appears only when an activity description exists; its HTML title
            // is optional, and tapping the card opens the note whose id the topic carries.
            if (!ParagraphTextUtils.isBlank(bean.getTopicActivityDesc())) {
                activityLayout.setVisibility(View.VISIBLE);
                if (!ParagraphTextUtils.isBlank(bean.getTopicActivityTitle())) {
                    activityTitleView.setText(Html.fromHtml(bean.getTopicActivityTitle()));
                }
                activityDescView.setText(bean.getTopicActivityDesc());
                activityLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewNoteDetailsActivity.start(TopicPolymerizationActivity.this, v, String.valueOf(bean.getTopicActivityNoteId()));
                    }
                });
            }

            applyTheme(R.drawable.icon_back_white,// 返回
                    R.drawable.icon_topic_share_white,// 分享
                    R.drawable.icon_topic_gray_tran,// 类型
                    R.color.white,// 主题名称
                    R.color.white,// 下方参与数
                    R.color.white,// 话题说明
                    R.drawable.bg_white_stroke_tran,// 添加按钮透明背景
                    R.drawable.icon_white_next  // 箭头
            );
        }
        // The expandable description is filled only for a non-blank text; otherwise the view keeps
        // whatever the layout gives it.
        if (!ParagraphTextUtils.isBlank(bean.getTopicDesc())) {
            topicDescView.setContent(bean.getTopicDesc());// 话题说明
            topicDescView.setNeedExpend(true);
            topicDescView.setNeedContract(true);
        }

        // Waits for layout so the real heights are known, then extends the description fade
        // distance; e.g. 100 plus a 60 px activity card and a 140 px description gives 300, so a
        // 150 px scroll leaves the description at alpha 0.5.
        topicDescView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headerAlphaRange = 160;
                if (Build.VERSION.SDK_INT >= 16) {
                    appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    appBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                descAlphaRange += activityLayout.getHeight() + topicDescView.getHeight();

            }
        });


    }

    /**
     * 此函数内是一些color、背景等资源适配，主要是对白色或者深色背景下进行对应的样式切换
     */
    private void applyTheme(int backIc, int shareIc, int typeIc, int titElement, int descElement, int contentTextColor, int addButtonResId, int rightIconResId) {
        // Applies one colour scheme to both the expanded header and the collapsed title row, plus
        // the two more buttons, so the two copies always match when they cross-fade.
        backIcon.setBackgroundResource(backIc);// 返回
        shareIcon.setBackgroundResource(shareIc);// 分享
        this.typeIcon.setImageResource(typeIc);// 话题类型
        bottomTypeIcon.setImageResource(typeIc);// 下方的类型icon
        topicNameView.setTextColor(getResources().getColor(titElement));// 主题名称
        bottomTopicNameView.setTextColor(getResources().getColor(titElement));// 下方话题名
        participateNumView.setTextColor(getResources().getColor(descElement));// 参与人数
        participateLabelView.setTextColor(getResources().getColor(descElement));
        hotNumView.setTextColor(getResources().getColor(descElement));
        hotLabelView.setTextColor(getResources().getColor(descElement));
        bottomParticipateNumView.setTextColor(getResources().getColor(descElement));//下方话题 参与人数
        bottomParticipateLabelView.setTextColor(getResources().getColor(descElement));
        bottomHotNumView.setTextColor(getResources().getColor(descElement));
        bottomHotLabelView.setTextColor(getResources().getColor(descElement));
        topicDescView.setTextColor(getResources().getColor(contentTextColor));//话题描述
        topicDescView.setExpandTextColor(getResources().getColor(contentTextColor));
        topicDescView.setEndExpandTextColor(getResources().getColor(contentTextColor));
        topicDescView.setContractTextColor(getResources().getColor(contentTextColor));

        // Both more buttons get the same styling because updateHeaderAlpha shows only one of them
        // at a time.
        moreButton.setBackgroundResource(addButtonResId);
        moreIconView.setImageResource(rightIconResId);
        moreTextView.setTextColor(getResources().getColor(contentTextColor));
        // 第二个添加话题按钮的
        moreButton1.setBackgroundResource(addButtonResId);
        moreIconView1.setImageResource(rightIconResId);
        moreTextView1.setTextColor(getResources().getColor(contentTextColor));

    }

    @Override
    public void showError() {
        showLoadingDialog();
    }

    @Override
    public void finishRefresh() {
        LinearLayout viewById = findViewById(R.id.ll_container);
        View failedView = getFailedView(true);
        replaceLayoutContent(viewById, failedView);
    }

    @Override
    public void showEmpty() {
        dismissLoading();
    }



    /**
     * Creates and attaches the presenter before the first request, since requestTopicData does
     * nothing while topicPresenter is null.
     */
    @Override
    protected void initData() {
        topicPresenter = new TopicPresenter(context);
        topicPresenter.attachView(this);
        requestTopicData(true);// 请求话题数据

    }

    /**
     * 根据id 请求 话题数据
     */
    private void requestTopicData(boolean refresh) {
        // The null check makes calls after onDestroy, where the presenter is cleared, do nothing.
        if (topicPresenter != null) {
            topicPresenter.loadTopic(2, topicId, 1, refresh);
        }

    }

    /**
     * Relies on initView having run first: putNoteButton, appBarLayout and both more buttons are
     * all looked up there.
     */
    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        putNoteButton.setOnClickListener(this);
        // Called on every AppBarLayout offset change; verticalOffset is 0 when fully expanded and
        // grows negative as the header collapses, so its absolute value is the scrolled distance.
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The title row alpha and the description fade both derive from this one distance,
            // divided by their own ranges.
            float abs = Math.abs(verticalOffset);
            float alpha = abs / headerAlphaRange;
            float descAlpha = abs / descAlphaRange;
            updateHeaderAlpha(alpha);// 顶部标题栏透明度

            // Description, toggle row and activity card fade together; with descAlphaRange 300 and
            // a 300 px scroll they reach alpha 0.
            topicDescView.setAlpha(1 - descAlpha);
            topicExpandableLayout.setAlpha(1 - descAlpha);
            activityLayout.setAlpha(1 - descAlpha);

        });


        // Both more buttons open the same screen; only one is visible at a time, depending on how
        // far the header has collapsed.
        moreButton.setOnClickListener((View v) -> {
            ActSelectActivity.Companion.start(this, v);
        });
        moreButton1.setOnClickListener((View v) -> {
            ActSelectActivity.Companion.start(this, v);
        });

        // Expanding or collapsing the description changes its height, so the fade range is rebuilt
        // after a 500 ms delay, giving the view time to relayout before its height is read.
        topicDescView.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {

            @Override
            public void onExpandOrContractClick(StatusType statusType) {
                topicDescView.postDelayed(() -> {
                    // Here the base is 160 rather than the initial 100, so e.g. a 400 px expanded
                    // description with no activity card gives a range of 560.
                    descAlphaRange = 160;
                    descAlphaRange += activityLayout.getHeight() + topicDescView.getHeight();
                }, 500);
            }
        });
    }

    /**
     * 根据标题名称创建自定义的tab 布局
     *
     * @param position 索引
     */
    private View createTabView(int position, String[] s) {
        // Inflates the shared tab item layout and sets its title text from the array slot for this
        // position.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tablayout_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_tab_title);
        textView.setText(s[position]);
        return view;
    }

    @Override
    protected void initView() {

        // Both the pager and the tab strip are local; the selection listener below keeps them in
        // step.
        ViewPager viewPager = findViewById(R.id.vp_topic);// 内容viewpager
        TabLayout tabLayout = findViewById(R.id.tl_topic);// 最热，最新

        appBarLayout = findViewById(R.id.appBarLayout);
        moreButton = findViewById(R.id.topic_more_btn);
        moreIconView = findViewById(R.id.topic_more_tv);
        moreTextView = findViewById(R.id.topic_more_text);

        moreIconView1 = findViewById(R.id.topic_more_tv1);
        moreTextView1 = findViewById(R.id.topic_more_text1);
        moreButton1 = findViewById(R.id.topic_more_btn1);

        activityLayout = findViewById(R.id.tv_bottom_topic_activity_ll);
        activityTitleView = findViewById(R.id.tv_bottom_topic_activity_title);
        activityDescView = findViewById(R.id.tv_bottom_topic_activity_desc);

        topicInfoIconBg = findViewById(R.id.topic_info_tubiao_bg);
        topicDescView = findViewById(R.id.tv_bottom_topic_desc);
        topicExpandableLayout = findViewById(R.id.topic_expandable_ll);


        rootLayout = findViewById(R.id.topic_polymerization_root);
        expandableTextView = findViewById(R.id.topic_expandable_tv);
        expandableIconView = findViewById(R.id.topic_expandable_iv);
        bigBgView = findViewById(R.id.iv_topic_big_bg);
        bgView = findViewById(R.id.iv_bg);// 背景
        backButton = findViewById(R.id.ll_back);
        shareButton = findViewById(R.id.ll_share);
        backIcon = findViewById(R.id.ll_back_icon);
        shareIcon = findViewById(R.id.ll_share_icon);
        typeIcon = findViewById(R.id.iv_type);

        topicNameView = findViewById(R.id.tv_topic_name);// 上方话题名
        bottomTypeIcon = findViewById(R.id.iv_bottom_topic_type);
        bottomTopicNameView = findViewById(R.id.tv_bottom_topic_name);// 下方话题名
        participateNumView = findViewById(R.id.tv_topic_participate_in);
        participateLabelView = findViewById(R.id.tv_topic_participate_ren);
        hotNumView = findViewById(R.id.tv_topic_liu);
        hotLabelView = findViewById(R.id.tv_topic_liu_ci);
        bottomParticipateNumView = findViewById(R.id.tv_bottom_topic_participate_in);
        bottomParticipateLabelView = findViewById(R.id.tv_bottom_topic_participate_ren);
        bottomHotNumView = findViewById(R.id.tv_bottom_topic_liu);
        bottomHotLabelView = findViewById(R.id.tv_bottom_topic_liu_ci);


        // The collapsed title row starts hidden, matching alpha 0 at a zero scroll offset before
        // any offset event arrives.
        typeIcon.setAlpha(0.0f);
        // Building the adapter here creates both fragments with the current topicId, so initWidget
        // must already have read it.
        TopicPagerAdapter adapter = new TopicPagerAdapter(getSupportFragmentManager());


        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
        // setupWithViewPager rebuilds the tabs from the adapter titles, so custom views must be
        // set afterwards or they would be replaced.
        tabLayout.setupWithViewPager(viewPager);// 关联viewpager

        // Replaces each default tab with the custom layout.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {// 设置自定义tabview
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(i, tabTitles));
            }

        }
        // Selects the starting tab chosen in initWidget; a missing tab makes requireNonNull throw.
        TabLayout.Tab tabAt = tabLayout.getTabAt(tabIndex);// 当前选中的tab
        Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).select();

        // Styles the starting tab by hand, bold dark text and a visible underline, because the
        // selection listener is only added after this selection and never sees it.
        View customView = tabAt.getCustomView();
        if (customView instanceof ConstraintLayout) {
            ConstraintLayout tabView = (ConstraintLayout) customView;
            TextView childAt = (TextView) tabView.getChildAt(0);
            childAt.setTextColor(ContextCompat.getColor(context, R.color.c_111111));
            childAt.setTypeface(Typeface.DEFAULT_BOLD);
            tabView.getChildAt(1).setVisibility(View.VISIBLE);
            tabView.getChildAt(1).setBackgroundResource(R.drawable.bg_111111_5);
        }
        // Child 0 of each custom tab is the title and child 1 the indicator; selection makes the
        // title bold and dark and shows the indicator, unselection reverses it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                currentTab = tab.getPosition();
                View customView = tab.getCustomView();
                if (customView instanceof ConstraintLayout) {
                    ConstraintLayout tabLayout = (ConstraintLayout) customView;
                    TextView childAt = (TextView) tabLayout.getChildAt(0);
                    childAt.setTextColor(ContextCompat.getColor(context, R.color.c_111111));
                    childAt.setTypeface(Typeface.DEFAULT_BOLD);
                    tabLayout.getChildAt(1).setVisibility(View.VISIBLE);
                    tabLayout.getChildAt(1).setBackgroundResource(R.drawable.bg_111111_5);
                }
            }

            // Unselected tabs return to grey regular text with the indicator hidden but still
            // taking space.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView instanceof ConstraintLayout) {
                    ConstraintLayout tabLayout = (ConstraintLayout) customView;
                    TextView childAt = (TextView) tabLayout.getChildAt(0);
                    childAt.setTextColor(ContextCompat.getColor(context, R.color.c_999999));
                    childAt.setTypeface(Typeface.DEFAULT);
                    tabLayout.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Looked up last in initView, yet still before initListener attaches its click handler.
        putNoteButton = findViewById(R.id.topic_put_note_btn);
    }

    /**
     * Holds exactly two fragments, hot then newest, created once when the adapter is built;
     * getItem returns the stored instance for each position.
     */
    private class TopicPagerAdapter extends FragmentPagerAdapter {
        private Fragment[] fragments = new Fragment[]{TopicHotFragment.newInstance(topicId), TopicNewestFragment.newInstance(topicId)};

        public TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            // Page count comes from the title array, so the titles and the fragment array must
            // keep the same length.
            return tabTitles.length;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * 更新顶部头部按钮的透明度
     *
     * @param alphaValue
     */
    private void updateHeaderAlpha(float alphaValue) {// 顶部标题栏透明度
        // At full collapse, alpha 1 or more, the top more button shows and the lower one is hidden
        // but keeps its space; below that the lower one shows and the top one is removed from
        // layout.
        if (alphaValue >= 1.0f) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton1.setVisibility(View.INVISIBLE);
        } else {
            moreButton1.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
        }
        typeIcon.setAlpha(alphaValue);
        topicNameView.setAlpha(alphaValue);
        participateNumView.setAlpha(alphaValue);
        participateLabelView.setAlpha(alphaValue);
        hotNumView.setAlpha(alphaValue);
        hotLabelView.setAlpha(alphaValue);

        //反向的透明
        float reverseAlphaValue = 1.0f - alphaValue;
        // The lower header copy fades with the inverse value, so at alpha 0.25 the top row is at
        // 0.25 and the lower copy at 0.75.
        bottomTypeIcon.setAlpha(reverseAlphaValue);
        bottomTopicNameView.setAlpha(reverseAlphaValue);
        bottomParticipateNumView.setAlpha(reverseAlphaValue);
        bottomParticipateLabelView.setAlpha(reverseAlphaValue);
        bottomHotNumView.setAlpha(reverseAlphaValue);
        bottomHotLabelView.setAlpha(reverseAlphaValue);

    }


    @Override
    public void onClick(View v) {
        // One handler serves back, share and join, told apart by view id.
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.ll_share:

                // Share popup in mode 6 with an empty title; only the WeChat and Moments callbacks
                // act.
                OperationPopupWindow popupWindow = OperationPopupWindow.newInstance(this);
                popupWindow.showWithMode(((Activity) context), "", 6);
                popupWindow.setOperationListener(new OperationPopupWindow.OperationListener() {
                    @Override
                    public void onWeChatShare() {
                        // Sharing needs a topic id; with a blank one both share callbacks do
                        // nothing.
                        if (!ParagraphTextUtils.isBlank(topicId)) {
                            popupWindow.shareToWeChat(TopicPolymerizationActivity.this, "topic", topicId);
                        }
                    }

                    @Override
                    public void onMomentsShare() {
                        if (!ParagraphTextUtils.isBlank(topicId)) {
                            popupWindow.shareToWeChatMoments(TopicPolymerizationActivity.this, "topic", topicId);
                        }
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


                break;
            case R.id.topic_put_note_btn://参与话题

                // Joining passes three gates in order: a 500 ms double-tap guard, a logged-in
                // check and storage permission.
                if (ClickUtils.isFastClick(v, 500L)) {
                    return;
                }

                if (!PreferenceHelper.checkLogin(this)) {
                    return;
                }

                if (PermissionUtils2.ensureStoragePermissions(this)) {
                    // Before showTopic has delivered data topic is null and the tap does nothing.
                    if (topic != null) {
                        BeanTopicInfo beanTopicInfo = new BeanTopicInfo();
                        beanTopicInfo.setId(topic.getTopicId());
                        beanTopicInfo.setTitle(topic.getTopicTitle());
                        beanTopicInfo.setIconUrl(topic.getTopicIcon());
                        // Only an activity flag of exactly 1 marks the topic as an activity for
                        // the release screen.
                        beanTopicInfo.setActivity(topic.getIsActivityDb() == 1);
                        beanTopicInfo.setMustPicVideo(topic.isMustPicVideo());
                        ReleaseNoteActivity.startWithTopic(this, beanTopicInfo, REQUEST_RELEASE_NOTE);

                        Map<String, Object> objectMap = new HashMap<>();
                        objectMap.put("topicId", topic.getTopicId());
                        Analytics.onUmengEventObject(this, "click_joinTopic", objectMap);
                    }
                }

                break;
        }
    }


    @Override
    public void onDestroy() {
        // Detaches before the base teardown and clears the field, so later retries find no
        // presenter and skip the request.
        if (topicPresenter != null) {
            topicPresenter.detachView();
            topicPresenter = null;
        }
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Checks for a pending deep link on each resume, passing backIcon as the view.
        MiscUtils.checkPendingDeepLink(backIcon, context);

        // Logs a page view with the topic id on every resume, including returns from other
        // screens.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("topicId", topicId);
        Analytics.onUmengEventObject(TopicPolymerizationActivity.this, "view_topicPage", objectMap);
    }
}
