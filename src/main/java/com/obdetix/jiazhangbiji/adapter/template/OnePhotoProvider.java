/*
 * Binds the single-photo feed template with view type 1. TemplateAdapter.bindFeedItem fills the
 * shared fields first. After that the provider shows the first photo in a fixed box whose shape
 * follows the photo's orientation, and the signed-in user's avatar. The photo view's tag holds the
 * last bound item, so an equal item skips everything after bindFeedItem. Registered child clicks
 * go to TemplateAdapter.onChildClick, and tapping the photo opens PictureViewActivity at index 0
 * with every photo URL of the item.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.PictureViewActivity;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanPreviewPhoto;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 图文模板
 */

public class OnePhotoProvider extends BaseItemProvider<BeanFeedData> {
    private Context context;
    private TemplateAdapter templateAdapter;
    /**
     * Pixel sizes of 200dp and 150dp, computed once. They are the long and short sides of the
     * photo box.
     */
    private int maxWidth, maxHeight;

    public OnePhotoProvider(TemplateAdapter templateAdapter, Context context) {
        this.templateAdapter = templateAdapter;
        this.context = context;

        // Taps on these view ids are delivered to onChildClick below.
        addChildClickViewIds(R.id.riv_avatar, R.id.iv_comment,
                R.id.pv_praise, R.id.iv_share, R.id.rl_get_ico);

        maxWidth = DisplayUtils.dpToPxWithContext(context, 200.0F);
        maxHeight = DisplayUtils.dpToPxWithContext(context, 150.0F);
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_one_photo;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BeanFeedData beanFeedData) {
        templateAdapter.bindFeedItem(baseViewHolder, beanFeedData);

        // Items without content get only the shared feed fields, with the photo hidden.
        if (beanFeedData.getContent() == null) {
            RoundedImageView riv_empty_photo = baseViewHolder.getView(R.id.riv_content_photo);
            riv_empty_photo.setVisibility(View.GONE);
            riv_empty_photo.setTag(null);
            return;
        }
        final RoundedImageView riv_content_photo = baseViewHolder.getView(R.id.riv_content_photo);
        // When the view already shows an equal item, the photo, its click handler and the avatar
        // are all left untouched.
        if (beanFeedData.equals(riv_content_photo.getTag())) {
            return;
        }
        //添加图片
        final List<BeanPreviewPhoto> photoInfo = beanFeedData.getContent().getPhotoInfo();
        if (photoInfo != null && photoInfo.size() > 0) {
            riv_content_photo.setVisibility(View.VISIBLE);
            // Only the first photo is displayed; the others are reachable only through the viewer
            // opened on tap.
            final BeanPreviewPhoto photo = photoInfo.get(0);

            ViewGroup.LayoutParams layoutParams = riv_content_photo.getLayoutParams();
            riv_content_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> photos = new ArrayList<>();
                    for (BeanPreviewPhoto beanPreviewPhoto : photoInfo) {
                        photos.add(beanPreviewPhoto.getUrl());
                    }
                    // The viewer always opens at index 0, which matches the single photo shown.
                    PictureViewActivity.start(context, v, photos, 0);
                }
            });

            // The photo's own size only chooses the box shape and is never scaled in proportion.
            // For example, 800x600 gets 200x150dp, 500x500 gets 150x150dp and 600x800 gets
            // 150x200dp. A zero width or height falls back to the landscape box.
            if (photo.getWidth() != 0 && photo.getHeight() != 0) {
                if (photo.getWidth() > photo.getHeight()) {
                    layoutParams.width = maxWidth;
                    layoutParams.height = maxHeight;
                } else if (photo.getWidth() == photo.getHeight()) {
                    layoutParams.width = maxHeight;
                    layoutParams.height = maxHeight;
                } else {
                    layoutParams.width = maxHeight;
                    layoutParams.height = maxWidth;
                }
            } else {
                layoutParams.width = maxWidth;
                layoutParams.height = maxHeight;
            }
            GlideImageUtils.loadThumbnailBigImageWithRadius(context, photo.getUrl(), riv_content_photo, 5, 200);

        } else {
            riv_content_photo.setVisibility(View.GONE);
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
        // Set at the end so the skip check only matches an item that went through the full bind.
        riv_content_photo.setTag(beanFeedData);
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder baseViewHolder, @NotNull View view, BeanFeedData beanFeedData, int i) {
        // The position argument i is not used; TemplateAdapter decides the action from the clicked
        // view and the item.
        templateAdapter.onChildClick(baseViewHolder, view, beanFeedData);
    }

}
