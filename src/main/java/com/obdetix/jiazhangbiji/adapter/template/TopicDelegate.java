/*
 * Binds a topic card with a title area, an optional cover image and a horizontal strip of notes
 * under that topic. The item's isActivityDb flag decides which of two title containers shows, and
 * both open the topic aggregation page with the topic id. The bean is stored as the tag of the
 * note RecyclerView, so binding the same bean again into a recycled holder skips all the work. One
 * divider decoration is built in the constructor and reused for every strip.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.TopicPolymerizationActivity;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.adapter.TopicNoteAdapter;
import com.obdetix.jiazhangbiji.bean.BeanFeedContent;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanNoteInfo;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TopicDelegate extends BaseItemProvider<BeanFeedData> {
    private Context context;

    /**
     * Shared by every bind of this provider, and removed before it is re-added so the strip never
     * collects duplicate decorations.
     */
    private final GridDividerDecoration dividerDecoration;
    private TemplateAdapter templateAdapter;

    public TopicDelegate(TemplateAdapter templateAdapter, Context context) {
        this.templateAdapter = templateAdapter;
        this.context = context;
        GridDividerDecoration.Builder builder2 = new GridDividerDecoration.Builder(context);

        builder2.setDividerHeight(DisplayUtils.dpToPxSystem(7f));
        // 1 dp between notes along the horizontal strip, with no edge padding because includeEdge
        // is false.
        builder2.setDividerWidth(DisplayUtils.dpToPxSystem(1f));
        builder2.setIncludeEdge(false);

        dividerDecoration = builder2.build();
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BeanFeedData bean) {
        final BeanFeedContent contentBean = bean.getContent();
        if (contentBean == null) {
            return;
        }
        RecyclerView recy_content = baseViewHolder.getView(R.id.rv_content);
        // A null tag, or a different bean, means this holder needs a full rebind. The same bean
        // skips everything.
        if (!bean.equals(recy_content.getTag())) {
            // Only the value 1 selects the activity layout. Any other value shows the plain
            // layout.
            if (contentBean.getIsActivityDb() == 1) {
                baseViewHolder.getView(R.id.cl_topic_activity).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.cl_topic_no_activity).setVisibility(View.GONE);
                if (!ParagraphTextUtils.isBlank(contentBean.getTopicTitle()))
                    baseViewHolder.setText(R.id.tv_topic_name, contentBean.getTopicTitle());
                // A blank join text falls back to "参与话题".
                baseViewHolder.setText(R.id.tv_participate_bg, ParagraphTextUtils.isBlank(contentBean.getJoinText()) ? "参与话题" : contentBean.getJoinText());
            } else {
                baseViewHolder.getView(R.id.cl_topic_activity).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.cl_topic_no_activity).setVisibility(View.VISIBLE);
                if (!ParagraphTextUtils.isBlank(contentBean.getTopicTitle()))
                    baseViewHolder.setText(R.id.tv_no_topic_name, contentBean.getTopicTitle());
            }
            if (!ParagraphTextUtils.isBlank(contentBean.getImgUrl())) {
                GlideImageUtils.loadBigImageNoTransform(context, contentBean.getImgUrl(), (ImageView) baseViewHolder.getView(R.id.iv_topic_img));
                baseViewHolder.getView(R.id.iv_topic_img).setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.getView(R.id.iv_topic_img).setVisibility(View.GONE);
            }
            // Both containers get a listener, so the tap works whichever one is visible. The
            // listener captures this bind's content bean.
            baseViewHolder.getView(R.id.cl_topic_activity).setOnClickListener(v -> TopicPolymerizationActivity.startTopic(context, v, contentBean.getTopicId()));
            baseViewHolder.getView(R.id.cl_topic_no_activity).setOnClickListener(v -> TopicPolymerizationActivity.startTopic(context, v, contentBean.getTopicId()));

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // Each bind gives the strip a new horizontal layout manager, which also drops the
            // previous scroll offset.
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recy_content.setLayoutManager(layoutManager);
            recy_content.setNestedScrollingEnabled(false);
            List<BeanNoteInfo> contentList = contentBean.getNoteInfo();
            // With a null or empty note list, the adapter is cleared and no decoration is added in this pass.
            if (contentList != null && contentList.size() > 0) {

                BaseQuickAdapter<BeanNoteInfo, BaseViewHolder>
                        topicNoteAdapter = new TopicNoteAdapter(contentBean.getNoteInfo().size(), context, contentBean.getTopicId());
                recy_content.setAdapter(topicNoteAdapter);
                // Removing first matters because RecyclerView keeps every decoration added to it,
                // so repeated binds would otherwise widen the gaps.
                recy_content.removeItemDecoration(dividerDecoration);
                recy_content.addItemDecoration(dividerDecoration);
                topicNoteAdapter.setList(contentList);
            } else {
                recy_content.setAdapter(null);
            }
            // Set only after a full bind, so later binds of the same bean skip the work.
            recy_content.setTag(bean);
        }
    }

    @Override
    public int getItemViewType() {
        // Key the multi-type adapter uses to match rows to this provider.
        return 7;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_topic;
    }


}
