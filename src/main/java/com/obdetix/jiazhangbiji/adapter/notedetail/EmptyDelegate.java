/*
 * Binds a recommended note as a view type 0 card in the note detail list, using
 * item_note_details_new: a cover image, the title, and the author's avatar and nickname. noteType
 * decides the cover. Types 1 and 3 hide the video badge and use the preview photo; any other type
 * shows the badge and uses the video thumbnail.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import org.jetbrains.annotations.NotNull;

/**
 * Note
 * 推荐
 */
public class EmptyDelegate extends BaseItemProvider<NoteRecommendBean> {


    @Override
    public void convert(@NotNull BaseViewHolder helper, NoteRecommendBean data) {
        RoundedImageView imageView = helper.getView(R.id.item_note_details_iv);
        RoundedImageView authorImageView = helper.getView(R.id.item_note_details_author_iv);
        int noteType = data.getNoteType();
        if (noteType == 1 || noteType == 3) {
            helper.getView(R.id.iv_video).setVisibility(View.GONE);
            if (noteType == 1) {
                // A type 1 note without a preview photo loads an empty address (the default image).
                GlideImageUtils.loadThumbnailBigImageWithRadius(context, data.getPreviewPhoto() == null ? "" : data.getPreviewPhoto().getUrl(), imageView, 5, 135);
            } else {
                // For type 3, a missing preview photo or a blank photo address shows the
                // plain-text note icon instead of loading an image.
                if (data.getPreviewPhoto() == null || ParagraphTextUtils.isBlank(data.getPreviewPhoto().getUrl())) {
                    imageView.setImageResource(R.drawable.icon_plaintext_note);
                } else {
                    GlideImageUtils.loadThumbnailBigImageWithRadius(context, data.getPreviewPhoto().getUrl(), imageView, 5, 135);
                }
            }
        } else {
            helper.getView(R.id.iv_video).setVisibility(View.VISIBLE);
            // When the video thumbnail address is blank, no load starts, and the cover image view
            // is not set here.
            if (!ParagraphTextUtils.isBlank(data.getVideoThumbUrl())) {
                GlideImageUtils.loadThumbnailImage(context, data.getVideoThumbUrl(), imageView, 5, 90);
            }
        }
        helper.setText(R.id.item_note_details_title, data.getTitle());
        // The author avatar and nickname are set for every note type.
        GlideImageUtils.loadThumbnailUserHead(context, data.getUserHeadImg(), authorImageView, 20);
        helper.setText(R.id.item_note_details_author, data.getUserNick());
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_note_details_new;
    }

}
