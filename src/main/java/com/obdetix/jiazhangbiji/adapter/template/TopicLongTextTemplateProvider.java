/*
 * Binds the long-text topic item with view type 8. TemplateTopicAdapter.bindTopicItem fills the
 * shared topic fields, and this provider adds the title, a photo-and-word count line and a rounded
 * preview image. Taps on the share, praise, comment and more views are registered as child clicks
 * and passed back to the same adapter. A tap on the root opens NewNoteDetailsActivity for the
 * note.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.adapter.TemplateTopicAdapter;
import com.obdetix.jiazhangbiji.bean.BeanTopicDataInfo;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 长文本模板
 */
public class TopicLongTextTemplateProvider extends BaseItemProvider<BeanTopicDataInfo> {

    private TemplateTopicAdapter topicAdapter;
    private Context context;

    /**
     * 长文本模板适配器构造器
     */
    public TopicLongTextTemplateProvider(TemplateTopicAdapter topicAdapter, Context context) {
        super();
        this.topicAdapter = topicAdapter;
        this.context = context;
        // Registering these ids makes the library route their taps to onChildClick below. An id
        // left out here gets no child-click handling from this provider.
        addChildClickViewIds(R.id.ll_share, R.id.pv_praise, R.id.ll_comment, R.id.ll_more);
    }

    @Override
    public int getItemViewType() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_topic_template_long_txt;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BeanTopicDataInfo data) {
        // The adapter binds the shared fields first, and then the fields specific to this template
        // are set.
        topicAdapter.bindTopicItem(helper, data);
        helper.setText(R.id.tv_long_photo_bottom_title, data.getTitle());
        // For example, 12 photos and 3400 words give "12张图片丨3400个文字".
        helper.setText(R.id.tv_long_photo_top_info, data.getPhotoCount() + "张图片丨" + data.getWordNum() + "个文字");
        // getPreviewPhoto() is used without a null check, so each item bound here needs a preview
        // photo.
        GlideImageUtils.loadThumbnailBigImageWithRadius(context, data.getPreviewPhoto().getUrl(),
                helper.getView(R.id.riv_long_photo_img), 5, 344);
        helper.getView(R.id.ll_root).setOnClickListener(v -> {
            // The cast requires the constructor's context to be an Activity; any other Context
            // type throws ClassCastException on click.
            NewNoteDetailsActivity.start((Activity) context, v, data.getNoteId());
        });
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BeanTopicDataInfo data, int position) {
        topicAdapter.onItemChildClick(helper, view, data);
    }
}
