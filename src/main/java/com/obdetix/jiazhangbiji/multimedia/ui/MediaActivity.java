/*
 * Hosts a photo fragment and a video fragment in a non-swipeable two-page ViewPager, driven by a
 * three-tab CommonTabLayout. Tab 0 shows page 0, and tabs 1 and 2 both show page 1. The tab index
 * itself is also sent to the video fragment. An int "flag" from the launching intent, or from a
 * later intent delivered to onNewIntent, sets the photo fragment's view mode. When the flag is 1,
 * it also pins the tabs to the album tab. Callers start the screen for a result with REQUEST_CODE.
 * Back presses are handed to both fragments.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.CommonTabLayout;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.TabEntity;
import com.obdetix.jiazhangbiji.view.NoScrollViewPager;
import com.obdetix.jiazhangbiji.view.SecondTitleView;

import java.util.ArrayList;
import java.util.List;

public class MediaActivity extends BaseActivity {

    /**
     * Null when the screen is opened with startWithFlag or startReorderToFront, since only
     * startWithTopic puts "TOPIC".
     */
    private BeanTopicInfo topicInfo;
    private VideoFragment videoFragment;
    private NoScrollViewPager viewPager;
    private CommonTabLayout tabLayout;

    private PicFragment picFragment;

    private SecondTitleView titleView;
    private List<androidx.fragment.app.Fragment> fragments;
    /**
     * Read from the "flag" extra with a default of 0. readIntent stores it, onNewIntent replaces
     * it, and applyFlag acts on it.
     */
    private int flag;
    public static final int REQUEST_CODE = 112;

    /**
     * Three tab labels for only two pages; the tab listener maps the extra tab onto page 1.
     */
    private final String[] titles = {"相册", "拍视频", "拍照片"};
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabs = new ArrayList<>();

    /**
     * Needs picFragment and tabLayout, so it can run only after readIntent and initViews. initTabs
     * and onNewIntent both call it.
     */
    private void applyFlag() {
        picFragment.setViewMode(flag);
        // flag 1 locks the tabs on the album page
        if (flag == 1) {
            // For flag 1 this gives index 0, the first tab, 相册.
            int index = flag - 1;
            tabLayout.setCurrentTab(index);
            // The served CommonTabLayout has no tab-click switch: its tab views (the children of its
            // first child, the tabs row) stop taking clicks instead.
            ViewGroup tabsRow = (ViewGroup) tabLayout.getChildAt(0);
            for (int i = 0; i < tabsRow.getChildCount(); i++) {
                tabsRow.getChildAt(i).setClickable(false);
            }
            // Only initTabListener installs this listener. A later onNewIntent with another flag
            // restores tab switching in the branch below.
            tabLayout.setOnTabSelectListener(null);
        } else {
            ViewGroup tabsRow = (ViewGroup) tabLayout.getChildAt(0);
            for (int i = 0; i < tabsRow.getChildCount(); i++) {
                tabsRow.getChildAt(i).setClickable(true);
            }
            // Reinstalls the tab listener that the flag-1 branch cleared, so switching tabs works
            // again.
            initTabListener();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media;
    }

    public static void startWithFlag(Activity activity, int flag) {
        Intent intent = new Intent(activity, MediaActivity.class);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startWithTopic(Activity activity, BeanTopicInfo topicInfo) {
        Intent intent = new Intent(activity, MediaActivity.class);
        intent.putExtra("TOPIC", topicInfo);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void startReorderToFront(Activity activity, int flag) {
        Intent intent = new Intent(activity, MediaActivity.class);
        // With FLAG_ACTIVITY_REORDER_TO_FRONT, an existing instance is brought forward instead of
        // a new one being created. Its new flag then arrives through onNewIntent rather than
        // readIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("flag", flag);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either of these request and result pairs also closes this screen. Any other result is
        // ignored here.
        if (requestCode == 1011 && resultCode == 1012) {
            finish();
        }else if (requestCode == MediaActivity.REQUEST_CODE && resultCode == 278) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to both fragments, and super is not called, so whether the screen closes
        // depends on what the fragments do.
        if (null != picFragment) {
            picFragment.onBackPressed();
        }

        if (null != videoFragment) {
            videoFragment.onBackPressed();
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the flag is read from the new intent. topicInfo and the fragments keep what
        // readIntent set up from the first one.
        flag = intent.getIntExtra("flag", 0);
        applyFlag();
    }

    @Override
    protected void readIntent() {
        // A missing "TOPIC" extra gives null here, and that null is passed to both fragment
        // factories.
        topicInfo = (BeanTopicInfo) getIntent().getSerializableExtra("TOPIC");
        fragments = new ArrayList<>();
        picFragment = PicFragment.newInstance(topicInfo);
        videoFragment = VideoFragment.newInstance(topicInfo);
        fragments.add(picFragment);
        fragments.add(videoFragment);
        // Only stored at this point; applyFlag acts on it later from initTabs, once tabLayout
        // exists.
        flag = getIntent().getIntExtra("flag", 0);
    }

    @Override
    protected void initTabs() {
        int length = titles.length;
        for (int i = 0; i < length; i++) {
            tabs.add(new TabEntity(titles[i], 0, 0));
        }
        // The tab data has to be set before applyFlag, which reads the tabs row and sets the
        // current tab.
        tabLayout.setTabData(tabs);
        applyFlag();
    }

    @Override
    protected void initTabListener() {
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // both camera tabs share the second page
                if (position == 1) {
                    viewPager.setCurrentItem(position, false);
                } else if (position == 2) {
                    // Tab 2 has no page of its own: index 2 would be past the two-entry fragments
                    // list, so it shares page 1.
                    viewPager.setCurrentItem(1, false);
                } else {
                    viewPager.setCurrentItem(position, false);
                }
                // The video fragment gets the tab index (0 to 2), not the page index, so unlike
                // the pager it receives different values for tabs 1 and 2.
                if (null != videoFragment) {
                    videoFragment.onTabChanged(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.media_title_view);
        viewPager = findViewById(R.id.media_content);
        tabLayout = findViewById(R.id.media_tab);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Swiping is turned off, so pages change only through the tab listener.
        viewPager.setScroll(false);

    }

    /**
     * Serves the two fragments built in readIntent, in list order: the photo fragment on page 0
     * and the video fragment on page 1. The fragments list must be filled before the pager asks
     * for its count.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            // behavior 1: only the current fragment is resumed
            super(fm, 1);
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
