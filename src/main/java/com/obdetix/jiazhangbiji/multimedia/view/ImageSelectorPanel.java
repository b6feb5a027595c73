/*
 * Shows two tabs of bundled asset images in a four-column grid and hands the tapped image's
 * drawable to a registered listener. Both constructors call initViews, which inflates the layout,
 * sets up the grid and its spacing, installs the adapter, sets the tab titles, fills the two path
 * lists and then listens for tab changes. selectedTab is the shared state: getItemCount and
 * onBindViewHolder both read it to pick a list, and a tab change updates it and then refreshes the
 * whole adapter. Each image is decoded from assets synchronously while its item is bound.
 */
package com.obdetix.jiazhangbiji.multimedia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.TabEntity;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.view.decoration.GridSpacingItemDecoration;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImageSelectorPanel extends LinearLayout {

    private Context context;

    private RecyclerView recyclerView;
    private ImageAdapter adapter;
    private CommonTabLayout tabLayout;
    /**
     * Tab order must match the selectedTab checks: index 0 shows recommendImages and any other
     * index shows babyImages.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    private ArrayList<String> recommendImages = new ArrayList<>();
    private ArrayList<String> babyImages = new ArrayList<>();

    private OnImageSelectedListener listener;

    private static String[] FILTER_NAMES = new String[]{"1960s", "camomile", "candy", "cold", "dark"};

    /**
     * Starts at 0, so the first tab and recommendImages are shown before any tab is tapped.
     */
    private int selectedTab = 0;

    public ImageSelectorPanel(Context context) {
        super(context);
        this.context = context;

        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.panel_image_selector, this);
        recyclerView = view.findViewById(R.id.recycler_paint_image);
        tabLayout = view.findViewById(R.id.common_tab);

        GridLayoutManager layoutManager = new GridLayoutManager(this.context, 4);

        final int spacingInPixels = DisplayUtils.dpToPx(10.0F);
        // The span count here matches the layout manager's 4 columns so the 10 dp gaps line up
        // with the grid.
        final GridSpacingItemDecoration gridSpacing = new GridSpacingItemDecoration(4, spacingInPixels, false);
        recyclerView.addItemDecoration(gridSpacing);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);

        tabEntities.add(new TabEntity("推荐"));
        tabEntities.add(new TabEntity("爱婳99"));

        tabLayout.setTabData(tabEntities);

        // The lists are filled inside the constructor, before the view is first laid out, so the
        // first layout already counts 16 items.
        loadImageNames();

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                selectedTab = position;
                // The whole data set is refreshed because the two lists differ in length (16 and
                // 38) and content, so every position must be re-read.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void loadImageNames() {
        // Paths are relative to the assets folder and numbered from 1: i = 1 gives
        // "babay99/babay_1.png", up to 38 entries.
        for (int i = 1; i <= 38; i++) {
            babyImages.add(String.format("babay99/babay_%d.png", i));
        }

        // Yields 16 paths, "recommend/recommend_1.png" through "recommend/recommend_16.png".
        for (int i = 1; i <= 16; i++) {
            recommendImages.add(String.format("recommend/recommend_%d.png", i));
        }
    }

    public void setOnImageSelectedListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Runs the same setup as the one-argument constructor, for inflation from XML.
     */
    public ImageSelectorPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    public interface OnImageSelectedListener {
        void onImageSelected(Drawable drawable);
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        @Override
        public void onBindViewHolder(ImageViewHolder holder, int position) {
            try {
                String imagePath;
                if (selectedTab == 0) {
                    imagePath = recommendImages.get(position);
                } else {
                    imagePath = babyImages.get(position);
                }

                // If the asset cannot be opened, the exception is printed and the holder keeps
                // whatever image and click handler it already had.
                InputStream stream = context.getAssets().open(imagePath);
                Bitmap bitmap = BitmapFactory.decodeStream(stream);
                stream.close();
                holder.iconView.setImageBitmap(bitmap);
                holder.iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Passes the drawable currently displayed rather than its path, so the
                            // listener receives the decoded image itself.
                            listener.onImageSelected(holder.iconView.getDrawable());
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_img, parent, false);
            return new ImageViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // This must pick the same list as onBindViewHolder, or get(position) would index past
            // the end of the shorter list.
            if (selectedTab == 0) {
                return recommendImages.size();
            }
            return babyImages.size();
        }
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
