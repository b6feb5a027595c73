/*
 * Shows a swipeable pager of pictures and videos from a serialized BeanMediaInfo passed in the
 * launch intent, with an "n/total" text indicator. initWidget reads the extras, initView builds
 * the adapter and shows the start page, initData refreshes the adapter, and initListener keeps the
 * indicator in step with swipes. initView needs the fields set by initWidget, and initData needs
 * the adapter built by initView.
 */
package com.obdetix.jiazhangbiji.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;
import com.obdetix.jiazhangbiji.bean.BeanMediaInfo;
import com.obdetix.jiazhangbiji.bean.BeanMediaList;
import com.obdetix.jiazhangbiji.fragment.PictureViewFragment;
import com.obdetix.jiazhangbiji.fragment.VideoViewFragment;
import com.obdetix.jiazhangbiji.view.PhotoViewPager;

public class VideoPicViewActivity extends BaseActivity {

    private BeanMediaInfo mediaInfo;
    private PhotoViewPager photoViewPager;
    private TextView indicator;
    private MediaPagerAdapter adapter;
    private int totalCount;
    private int position;

    /**
     * Packs the media and start index under the keys "beanMediaInfo" and "position", which
     * initWidget reads back.
     */
    public static void launch(Context startingLocation, BeanMediaInfo mediaInfo, int position) {
        Intent intent = new Intent(startingLocation, VideoPicViewActivity.class);

        Bundle bundle = new Bundle();

        bundle.putSerializable("beanMediaInfo", mediaInfo);
        bundle.putInt("position", position);
        intent.putExtras(bundle);
        startingLocation.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        setStatusBarTransparent();
        // Opens on the first page when no index was passed.
        position = getIntent().getIntExtra("position", 0);
        mediaInfo = (BeanMediaInfo) getIntent().getSerializableExtra("beanMediaInfo");

        if (mediaInfo != null) {
            // Sets the indicator's denominator; it stays 0 when no media info arrived.
            totalCount = mediaInfo.getPicNum() + mediaInfo.getVideoNum();
        }

    }

    @Override
    protected void initData() {
        // Only refreshes the pager, so the adapter from initView must already exist.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        photoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onPageSelected(int position) {
                VideoPicViewActivity.this.position = position;
                // The indicator is 1-based, so selecting index 2 with a total of 5 shows "3/5".
                indicator.setText((position + 1) + "/" + totalCount);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected String getPageName() {
        return null;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {

        photoViewPager = findViewById(R.id.vp_photo_content);
        indicator = findViewById(R.id.tv_video_photo_indicator);

        adapter = new MediaPagerAdapter(getSupportFragmentManager());
        photoViewPager.setAdapter(adapter);
        // Jumps straight to the start page without animation; it comes after setAdapter so the
        // pager has pages to move to.
        photoViewPager.setCurrentItem(position, false);
        // Sets the first indicator text here, since the page listener only handles later
        // selections.
        indicator.setText((position + 1) + "/" + totalCount);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_pic_view;
    }

    private class MediaPagerAdapter extends FragmentStatePagerAdapter {

        public MediaPagerAdapter(@NonNull FragmentManager fm) {
            // Only the visible page's fragment is resumed, while neighbouring pages stay merely
            // started.
            super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {

            // type 2 entries are videos, everything else is shown as a picture
            if (mediaInfo.getList().get(position).getType() == 2) {
                // Videos load from getVideoUrl, while pictures load from getUrl.
                return VideoViewFragment.newInstance(mediaInfo.getList().get(position).getVideoUrl());
            }

            return PictureViewFragment.newInstance(mediaInfo.getList().get(position).getUrl());
        }

        @Override
        public int getCount() {
            // The page count comes from the list size, not from totalCount.
            return mediaInfo.getList().size();
        }
    }


}
