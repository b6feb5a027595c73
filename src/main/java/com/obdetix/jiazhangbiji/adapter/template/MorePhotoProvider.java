/*
 * Binds the multi-photo feed template with view type 2. TemplateAdapter.bindFeedItem fills the
 * shared feed fields on every call. After that the provider lays out a 3-column photo grid and the
 * signed-in user's avatar in the comment row. The grid's tag remembers the bound item, so for an
 * equal item the grid and the avatar are skipped. Clicks on the registered child views are sent to
 * TemplateAdapter.onChildClick, and tapping a thumbnail opens PictureViewActivity with every photo
 * URL of the item.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.PictureViewActivity;
import com.obdetix.jiazhangbiji.adapter.PhotoSubAdapter;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanPreviewPhoto;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 三张图片模板
 */

public class MorePhotoProvider extends BaseItemProvider<BeanFeedData> {
    private String keyword = "";
    private Context context;
    private TemplateAdapter templateAdapter;
    private String sourceId;
    private int position = -1;
    private final GridDividerDecoration itemDecoration;

    public MorePhotoProvider(TemplateAdapter templateAdapter, Context context) {
        this.templateAdapter = templateAdapter;
        this.context = context;
        // Taps on these view ids are delivered to onChildClick below.
        addChildClickViewIds(R.id.riv_avatar, R.id.pv_praise, R.id.iv_comment,
                R.id.iv_share, R.id.rl_get_ico);
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context);
        builder.setDividerHeight(DisplayUtils.dpToPxSystem(5.0F));
        // Unlike the avatar strip's 1dp width, the grid uses 5dp spacing both across and down.
        builder.setDividerWidth(DisplayUtils.dpToPxSystem(5.0F));
        builder.setIncludeEdge(false);
        itemDecoration = builder.build();
    }

    public MorePhotoProvider withPosition(int position){
        this.position = position;
        return this;
    }

    public void setSourceId(String sch) {
        this.sourceId = sch;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BeanFeedData beanFeedData) {
        // Runs before the tag check, so the shared fields are refreshed even when the rest of the
        // bind is skipped.
        templateAdapter.bindFeedItem(baseViewHolder, beanFeedData);


        final RecyclerView rvMorePhoto = baseViewHolder.getView(R.id.rv_more_photo);
        // When BeanFeedData.equals matches the item already in the tag, the grid, the click
        // handler and the comment-row avatar all keep their previous state.
        if (beanFeedData.equals(rvMorePhoto.getTag())) {
            return;
        }

        rvMorePhoto.setNestedScrollingEnabled(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        rvMorePhoto.setLayoutManager(mLayoutManager);

        //添加图片
        final List<BeanPreviewPhoto> photoInfo = beanFeedData.getContent().getPhotoInfo();
        if (photoInfo != null && photoInfo.size() > 0) {
            rvMorePhoto.setVisibility(View.VISIBLE);
            // The adapter receives the photo count from the content, which can be larger than the
            // list actually shown.
            final PhotoSubAdapter photoSubAdapter = new PhotoSubAdapter(beanFeedData.getContent().getPhotoCount(), context, beanFeedData.getContent().getNoteId());
            rvMorePhoto.setAdapter(photoSubAdapter);
            rvMorePhoto.removeItemDecoration(itemDecoration);
            rvMorePhoto.addItemDecoration(itemDecoration);

            // Exactly 9 photos are all shown; any other count is cut to at most 3. For example, 9
            // shows 9, 5 shows the first 3, 2 shows 2 and 12 shows 3. subList returns a view
            // backed by photoInfo.
            photoSubAdapter.setList(photoInfo.size() == 9 ? photoInfo.subList(0, 9) : photoInfo.subList(0, Math.min(photoInfo.size(), 3)));
            // This lambda's position parameter hides the field of the same name. The index of the
            // tapped thumbnail selects a photo in the full URL list built below.
            photoSubAdapter.setOnItemClickListener((adapter, view, position) -> {
                ArrayList<String> photos = new ArrayList<>();
                for (BeanPreviewPhoto beanPreviewPhoto : photoInfo) {
                    photos.add(beanPreviewPhoto.getUrl());
                }
                PictureViewActivity.start(context, view, photos, position);
            });
        } else {
            rvMorePhoto.setVisibility(View.GONE);
        }

        RoundedImageView riv_com_user_pic = baseViewHolder.getView(R.id.riv_com_user_pic);
        // When signed in, the stored user's head image is loaded, or an empty string if no user
        // info is stored. Signed-out users see the default drawable.
        if (PreferenceHelper.isLoggedIn()) {
            BeanUserInfo beanUserInfo = PreferenceHelper.getUserInfo();
            String userHead = "";
            if (beanUserInfo != null) {
                userHead = beanUserInfo.getUserHeadImg();
            }
            GlideImageUtils.loadThumbnailUserHead(context, userHead, riv_com_user_pic, 27);
        } else {
            riv_com_user_pic.setImageResource(R.drawable.icon_user_head);
        }
        // Set at the end so the skip check only matches an item whose grid and avatar were fully
        // bound.
        rvMorePhoto.setTag(beanFeedData);
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder baseViewHolder, @NotNull View view, BeanFeedData beanFeedData, int i) {
        // The position argument i is not used; TemplateAdapter decides the action from the clicked
        // view and the item.
        templateAdapter.onChildClick(baseViewHolder, view, beanFeedData);
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_more_photo;
    }

    public MorePhotoProvider withKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

}
