/*
 * Binds topic chips, each with an optional icon and a title, and adds edge spacers on the first
 * and last chips. A tap records analytics and opens the topic screen for the chip's id. The last
 * position comes from the itemCount given to the constructor, not from the data size, so that
 * count must match the list shown.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.TopicPolymerizationActivity;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class TopicAdapter extends BaseQuickAdapter<BeanTopicInfo, BaseViewHolder> {
    private Context context;
    /**
     * Expected number of items, used only to find the last chip for the right spacer.
     */
    private int itemCount;
    private int iconSize;
    /**
     * Umeng event name sent on tap; the constructor replaces the empty default.
     */
    private String eventName  = "";

    public TopicAdapter(Context context, int itemCount, String eventName) {
        super(R.layout.item_home_item_topic);
        this.context = context;
        this.itemCount = itemCount;
        this.eventName = eventName;
        // Icon height in pixels, computed once from 18 by DisplayUtils.dpToPxSystem.
        iconSize = DisplayUtils.dpToPxSystem(18f);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, BeanTopicInfo item) {
        if(item == null) {
            return;
        }

        // Both spacers are set on every bind so a recycled view does not keep a spacer from
        // another position.
        if(holder.getAdapterPosition() == 0) {
            holder.getView(R.id.space_left).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.space_left).setVisibility(View.GONE);
        }

        if(holder.getAdapterPosition() == itemCount - 1) {
            holder.getView(R.id.space_right).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.space_right).setVisibility(View.GONE);
        }

        // A blank pic hides the icon entirely.
        if(ParagraphTextUtils.isBlank(item.getPic())) {
            holder.getView(R.id.iv_type_icon).setVisibility(View.GONE);
        } else {
            ImageView iconImageView = (ImageView) holder.getView(R.id.iv_type_icon);
            ViewGroup.LayoutParams icImgLayoutParams = iconImageView.getLayoutParams();
            // With both sizes known, the icon keeps its aspect ratio at a fixed height; the width
            // is multiplied before it is divided so integer division loses less. Example: iconSize
            // 54, picW 100, picH 50 gives width 54 * 100 / 50 = 108. Otherwise the icon is square.
            if(item.getPicW() > 0 && item.getPicH() > 0) {
                icImgLayoutParams.height = iconSize;
                icImgLayoutParams.width = iconSize * item.getPicW() / item.getPicH();
            } else {
                icImgLayoutParams.height = iconSize;
                icImgLayoutParams.width = iconSize;
            }
            iconImageView.setVisibility(View.VISIBLE);
            GlideImageUtils.loadBigImageNoTransform(this.context, item.getPic(), iconImageView);
        }

        String title = item.getTitle();
        // A blank title clears the text left from the recycled view.
        if(!ParagraphTextUtils.isBlank(title)) {
            holder.setText(R.id.tv_topic_name, title);
        } else {
            holder.setText(R.id.tv_topic_name, "");
        }

        holder.getView(R.id.container).setOnClickListener(v -> {
            // A tap on a chip with no id does nothing. Otherwise the Umeng event carries the id
            // under eventName and the Zhuge event carries the title and id. Then the topic screen
            // opens for that id.
            if(!ParagraphTextUtils.isBlank(item.getId())) {
                Map<String ,Object> map = new HashMap<>();
                map.put("topic", item.getId());
                Analytics.onUmengEventObject(context, eventName, map);

                HashMap<String, Object> eventMap = new HashMap<>();
                eventMap.put("话题名称", item.getTitle());
                eventMap.put("话题id", item.getId());
                Analytics.trackZhugeEventWithContext(context, "首页-feed头部话题", eventMap);
                TopicPolymerizationActivity.startTopic(context, v, item.getId());
            }
        });
    }
}
