/*
 * Lists the items selected in the library's Result.photos and keeps a page counter in the title in
 * step with them. initViews looks up the views and then calls initPreviewList. That method builds
 * the adapter and horizontal layout, attaches a PagerSnapHelper so each swipe settles on one item,
 * and listens for scroll-state changes to refresh the counter. The back and confirm buttons both
 * just close the screen without returning a result.
 */
package com.obdetix.jiazhangbiji.multimedia.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.huantansheng.easyphotos.result.Result;
import com.huantansheng.easyphotos.ui.adapter.PreviewPhotosAdapter;
import com.huantansheng.easyphotos.ui.widget.PreviewRecyclerView;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.base.BaseActivity;

/**
 * Horizontal one-page-at-a-time preview of the Result.photos list, with a "current/total" title.
 */
public class PreviewActivity extends BaseActivity implements PreviewPhotosAdapter.OnClickListener {

    private TextView pageNumberText;

    private TextView confirmButton;

    private ImageView backButton;

    private RelativeLayout rootLayout;

    private PreviewRecyclerView photoList;

    private FrameLayout fragmentContainer;

    private PreviewPhotosAdapter previewAdapter;

    private LinearLayoutManager layoutManager;

    private PagerSnapHelper snapHelper;

    /**
     * Stays 0, so the first title shows page 1 and the list is not scrolled anywhere.
     */
    private int currentPosition = 0;

    @Override
    protected void onDataLoaded() {

    }

    @Override
    protected void onDataReady() {

    }

    private void initPreviewList() {
        previewAdapter = new PreviewPhotosAdapter(this, Result.photos, this);
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        photoList.setLayoutManager(layoutManager);
        photoList.setAdapter(previewAdapter);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(photoList);
        photoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Reads the page from the view the snap helper would settle on; with no child view
                // there is nothing to report.
                View view = snapHelper.findSnapView(layoutManager);
                if (view == null) return;
                // Positions are zero-based in the list but one-based in the title: position 2 of 5
                // photos shows as page 3 of 5.
                int position = layoutManager.getPosition(view);
                //更新 1/3
                pageNumberText.setText(getString(R.string.preview_current_number_easy_photos, position + 1, Result.photos.size()));
            }
        });
        // Sets the counter before any scroll happens, using currentPosition.
        pageNumberText.setText(
                getString(R.string.preview_current_number_easy_photos, currentPosition + 1, Result.photos.size()));
    }

    @Override
    protected void bindClicks() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm behaves like back here: it only finishes the activity.
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.m_root_view);
        pageNumberText = (TextView) findViewById(R.id.secondary_page_title);
        confirmButton = (TextView) findViewById(R.id.secondary_page_btn);
        photoList = (PreviewRecyclerView) findViewById(R.id.rv_photos);
        fragmentContainer = (FrameLayout) findViewById(R.id.fl_fragment);
        backButton = (ImageView) findViewById(R.id.secondary_page_title_back);
        initPreviewList();
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview;
    }

    /**
     * Taps and scale changes from the preview adapter are ignored.
     */
    @Override
    public void onPhotoClick() {

    }

    @Override
    public void onPhotoScaleChanged() {

    }
}
