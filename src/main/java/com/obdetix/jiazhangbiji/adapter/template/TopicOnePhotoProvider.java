/*
 * Binds a topic entry that shows at most one photo, sized by its orientation. Shared topic fields
 * come from topicAdapter.bindTopicItem, taps on the listed child views go to
 * topicAdapter.onItemChildClick, and tapping the comment area or the text opens the note's
 * details.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.adapter.TemplateTopicAdapter;
import com.obdetix.jiazhangbiji.bean.BeanPreviewPhoto;
import com.obdetix.jiazhangbiji.bean.BeanTopicDataInfo;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TopicOnePhotoProvider extends BaseItemProvider<BeanTopicDataInfo> {

    /**
     * The two sides, 200 dp and 150 dp, converted to pixels once in the constructor, are the only
     * sizes the photo can take.
     */
    private int imageLongSide;
    private int imageShortSide;
    private Context context;
    private TemplateTopicAdapter topicAdapter;

    public TopicOnePhotoProvider(TemplateTopicAdapter topicAdapter, Context context) {
        this.topicAdapter = topicAdapter;
        this.context = context;
        // Taps on these child ids reach onChildClick, which hands them to the topic adapter.
        addChildClickViewIds(R.id.ll_share, R.id.pv_praise, R.id.ll_comment, R.id.ll_more);
        imageLongSide = DisplayUtils.dpToPxWithContext(context, 200);
        imageShortSide = DisplayUtils.dpToPxWithContext(context, 150);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_topic_template_one_photo;
    }

    @Override
    public int getItemViewType() {
        return 5;
    }


    @Override
    public void convert(@NotNull BaseViewHolder helper, BeanTopicDataInfo data) {
        // The shared topic fields are bound before the photo on every call; there is no tag check
        // here.
        topicAdapter.bindTopicItem(helper, data);
        List<BeanPreviewPhoto> photoInfo = data.getPhotoInfo();
        if (photoInfo != null && photoInfo.size() > 0) {
            helper.getView(R.id.riv_topic_one_photo).setVisibility(View.VISIBLE);
            // Only the first photo is shown, even when the list holds several.
            BeanPreviewPhoto previewPhoto = photoInfo.get(0);
            ViewGroup.LayoutParams params = helper.getView(R.id.riv_topic_one_photo).getLayoutParams();
            // A zero width or height is treated as landscape: 200 × 150 dp. An 800 × 600 photo
            // also gets 200 × 150, a 500 × 500 photo 150 × 150, and a 600 × 800 photo 150 × 200.
            if (previewPhoto.getWidth() == 0 || previewPhoto.getHeight() == 0) {
                params.width = imageLongSide;
                params.height = imageShortSide;
            } else if (previewPhoto.getWidth() > previewPhoto.getHeight()) {
                params.width = imageLongSide;
                params.height = imageShortSide;
            } else if (previewPhoto.getWidth() == previewPhoto.getHeight()) {
                params.width = imageShortSide;
                params.height = imageShortSide;
            } else {
                params.width = imageShortSide;
                params.height = imageLongSide;
            }

            GlideImageUtils.loadThumbnailBigImageWithRadius(context, previewPhoto.getUrl(), (ImageView) helper.getView(R.id.riv_topic_one_photo), 5, 230);
        } else {
            // Without photos the image is removed from the layout instead of leaving an empty box.
            helper.getView(R.id.riv_topic_one_photo).setVisibility(View.GONE);
        }

        // The listeners are set on every bind, so each captures the entry currently bound to this
        // holder and opens its note.
        helper.getView(R.id.ll_comment).setOnClickListener((View v) -> {
            NewNoteDetailsActivity.start((Activity) context, v, data.getNoteId());
        });
        helper.getView(R.id.satv_topic_content).setOnClickListener((View v) -> {
            NewNoteDetailsActivity.start((Activity) context, v, data.getNoteId());
        });
    }


    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BeanTopicDataInfo data, int position) {
        topicAdapter.onItemChildClick(helper, view, data);
    }
}
