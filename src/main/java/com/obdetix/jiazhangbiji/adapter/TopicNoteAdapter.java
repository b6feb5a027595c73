/*
 * Shows notes as item_template_topic_item cards in a topic's note list. convert picks each card's
 * cover by note type: types 1 and 3 show an image, and type 3 falls back to a placeholder plus
 * preview text when it has no photo. Type 2 and any other value show a video marker and the video
 * thumbnail. convert then fills the author's avatar, honor badge and nickname, adds a leading
 * space to the first card only, and opens NewNoteDetailsActivity on tap.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.bean.BeanNoteInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.RoundedImageView;

import org.jetbrains.annotations.NotNull;

public class TopicNoteAdapter extends BaseQuickAdapter<BeanNoteInfo, BaseViewHolder> {
    private Context context;
    private int noteListType;
    private String topicName;
    public TopicNoteAdapter(int listType,Context context,String name) {
        super(R.layout.item_template_topic_item);
        this.noteListType = listType;
        this.context = context;
        this.topicName = name;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanNoteInfo item) {
        // Every branch sets the visibility of both iv_video and tv_text_content, because a
        // recycled card keeps whatever the previous note left.
        switch (item.getNoteType()) {
            case 1://纯图文、纯文本
            case 3:
                helper.getView(R.id.iv_video).setVisibility(View.GONE);
                // Type 1 always uses the preview photo. Type 3 uses it only when the photo is
                // present and has a non-blank URL.
                switch (item.getNoteType()) {
                    case 1:
                        helper.getView(R.id.tv_text_content).setVisibility(View.GONE);
                        GlideImageUtils.loadThumbnailBigImageWithRadius(context,item.getPreviewPhoto().getUrl(), (ImageView) helper.getView(R.id.riv_topic_img),5,135);
                        break;
                    case 3:
                        // A type 3 note with no photo gets the plain-text placeholder and its
                        // preview text. A blank preview is set as an empty string, which clears
                        // text left by a recycled card.
                        if (item.getPreviewPhoto() != null && !ParagraphTextUtils.isBlank(item.getPreviewPhoto().getUrl())) {
                            helper.getView(R.id.tv_text_content).setVisibility(View.GONE);
                            GlideImageUtils.loadThumbnailBigImageWithRadius(context,item.getPreviewPhoto().getUrl(), (ImageView) helper.getView(R.id.riv_topic_img),5,135);
                        } else {
                            ((RoundedImageView)helper.getView(R.id.riv_topic_img)).setImageResource(R.drawable.icon_home_plaintext_note);
                            helper.getView(R.id.tv_text_content).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_text_content,ParagraphTextUtils.isBlank(item.getPreviewContent()) ? "" : item.getPreviewContent());
                        }
                        break;
                }

                break;
            // Type 2 and any unknown type are drawn as video. When there is no thumbnail URL, the
            // image is set to null so the card does not keep the previous cover.
            case 2://纯视频
            default:
                helper.getView(R.id.iv_video).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_text_content).setVisibility(View.GONE);
                if (item.getVideoInfo() != null && !ParagraphTextUtils.isBlank(item.getVideoInfo().getVideoThumbUrl())) {
                    GlideImageUtils.loadGrayImageWithRadius(context,item.getVideoInfo().getVideoThumbUrl(), (ImageView) helper.getView(R.id.riv_topic_img),5);
                } else {
                    ((ImageView) helper.getView(R.id.riv_topic_img)).setImageDrawable(null);
                }
                break;
        }
        GlideImageUtils.loadThumbnailUserHead(context,item.getUserHeadImg(), (ImageView) helper.getView(R.id.riv_topic_avatar),22);
        // Honor type 2 shows icon_daren and type 3 shows icon_star; any other type hides the
        // badge.
        switch (item.getHonorType()) {
            case 2:
            case 3:
                helper.getView(R.id.iv_authentication).setVisibility(View.VISIBLE);
                helper.getView(R.id.iv_authentication).setBackgroundResource(item.getHonorType() == 2 ? R.drawable.icon_daren : R.drawable.icon_star);
                break;
            default:
                helper.getView(R.id.iv_authentication).setVisibility(View.GONE);
                break;
        }
        helper.setText(R.id.tv_topic_nick_name,item.getUserNick());
        // Only the card at adapter position 0 shows space_left, which gives the first card a
        // leading margin. The position is read when the card is bound.
        helper.getView(R.id.space_left).setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);
        // The context passed to the constructor must be an Activity, because the tap casts it to
        // start NewNoteDetailsActivity with the tapped view and the note id.
        helper.getView(R.id.ll_content).setOnClickListener(v -> NewNoteDetailsActivity.start((Activity) context,v,item.getNoteId()));
    }
}
