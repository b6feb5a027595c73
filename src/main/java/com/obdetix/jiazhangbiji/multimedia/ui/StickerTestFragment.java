/*
 * Hosts two panels, one for images and one for text, in a ViewPager that is linked to a sliding
 * tab strip. initData builds the panels once and hands them the listeners already stored through
 * the setters. The setters must therefore be called before initData runs, because later calls do
 * not reach the panels. initViews attaches the pager and applies the stored tab index, and
 * setCurrentTab applies a new index at once if the tab strip already exists.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseFragment;
import com.obdetix.jiazhangbiji.multimedia.view.ImageSelectorPanel;
import com.obdetix.jiazhangbiji.multimedia.view.TextSelectorPanel;

import java.util.ArrayList;
import java.util.List;

public class StickerTestFragment extends BaseFragment {

    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<View> panels;
    private ImageSelectorPanel imagePanel;
    private TextSelectorPanel textPanel;
    /**
     * Tab titles, in the same order as the panels list.
     */
    private final String[] tabTitles = {"贴纸", "文字"};
    /**
     * Stored tab index, which initViews applies when it creates the tab strip.
     */
    private int currentTab;
    private ImageSelectorPanel.OnImageSelectedListener imageListener;
    private TextSelectorPanel.OnTextSelectorListener textListener;


    /**
     * Packs both strings into the fragment's arguments so that onCreate can read them back.
     */
    public static StickerTestFragment newInstance(String param1, String param2) {
        StickerTestFragment fragment = new StickerTestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order of the adds sets the page order, which must match tabTitles.
     */
    @Override
    protected void initData() {
        imagePanel = new ImageSelectorPanel(getActivity());
        textPanel = new TextSelectorPanel(getActivity());
        imagePanel.setOnImageSelectedListener(imageListener);
        textPanel.setOnTextSelectorListener(textListener);
        panels = new ArrayList<>();
        panels.add(imagePanel);
        panels.add(textPanel);
    }

    @Override
    protected void initListeners() {

    }

    /**
     * The pager adapter uses panels, so initData must already have run.
     */
    @Override
    protected void initViews() {
        tabLayout = findView(R.id.sticker_test_tab);
        viewPager = findView(R.id.sticker_test_vp);
        viewPager.setAdapter(new PanelPagerAdapter());
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setCurrentTab(currentTab);
    }

    @Override
    protected void initExtras() {
    }

    public void setImageListener(ImageSelectorPanel.OnImageSelectedListener imageListener) {
        this.imageListener = imageListener;
    }

    public void setTextListener(TextSelectorPanel.OnTextSelectorListener textListener) {
        this.textListener = textListener;
    }

    /**
     * Before the views exist, only the index is stored; initViews applies it later.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        if (tabLayout != null) {
            tabLayout.setCurrentTab(currentTab);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sticker_test;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    /**
     * Each page is one of the prebuilt panel views, so the page object is the view itself and
     * isViewFromObject compares by identity. destroyItem only detaches the view from the
     * container, and the view stays in panels to be added again later.
     */
    public class PanelPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return panels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(panels.get(position));
            return panels.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(panels.get(position));
        }
    }
}
