/*
 * Item provider that draws one topic entry as a three-column photo grid inside the multi-type list
 * run by TemplateTopicAdapter. Shared topic fields and child clicks go back to that adapter. The
 * provider itself builds a new PhotoSubAdapter on each bind, and a tap on any photo opens
 * NewNoteDetailsActivity for the entry's note. One divider decoration, built in the constructor,
 * is reused by every grid this provider binds.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.adapter.PhotoSubAdapter;
import com.obdetix.jiazhangbiji.adapter.TemplateTopicAdapter;
import com.obdetix.jiazhangbiji.bean.BeanPreviewPhoto;
import com.obdetix.jiazhangbiji.bean.BeanTopicDataInfo;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @classNmme TopicMorePhotoAdapter.java
 * @Description 多图话题模板( style=6 )
 */
public class TopicMorePhotoAdapter extends BaseItemProvider<BeanTopicDataInfo> {

    private Context context;
    private TemplateTopicAdapter topicAdapter;
    /**
     * Built once and shared by every grid this provider binds, so a recycled RecyclerView can have
     * this same instance removed and then added again.
     */
    private final GridDividerDecoration itemDecoration;

    public TopicMorePhotoAdapter(TemplateTopicAdapter topicAdapter, Context context) {
        this.topicAdapter = topicAdapter;
        this.context = context;
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context);
        // Both gaps are 5 dp converted to pixels, and edge inclusion is turned off.
        builder.setDividerWidth(DisplayUtils.dpToPxSystem(5));
        builder.setDividerHeight(DisplayUtils.dpToPxSystem(5));
        builder.setIncludeEdge(false);
        itemDecoration = builder.build();
        // 注册需要响应点击的子控件
        addChildClickViewIds(R.id.ll_share,R.id.pv_praise, R.id.ll_comment, R.id.ll_more);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BeanTopicDataInfo item) {
        // The owning adapter binds the common topic fields first; this provider only adds the
        // photo grid.
        topicAdapter.bindTopicItem(helper, item);
        RecyclerView rvPhoto = helper.getView(R.id.riv_topic_more_photo);
        // With nested scrolling off, the inner grid does not take part in scrolling the outer
        // list.
        rvPhoto.setNestedScrollingEnabled(false);
        // A new three-column layout manager is set on every bind, even when the grid ends up with
        // no adapter.
        rvPhoto.setLayoutManager(new GridLayoutManager(context,3));
        List<BeanPreviewPhoto> photoInfo = item.getPhotoInfo();
        // When photoInfo is null or empty, the grid gets its layout manager and its adapter is
        // cleared.
        if (photoInfo != null && photoInfo.size() > 0) {
            int photoCount = item.getPhotoCount();
            // A new sub-adapter is made on each bind; the item's photo count and note id are
            // passed in apart from the photo list.
            BaseQuickAdapter photoAdapter = new PhotoSubAdapter(photoCount,context, item.getNoteId());
            rvPhoto.setAdapter(photoAdapter);
            // Removing before adding means a rebound view never holds the shared decoration twice,
            // which would stack its offsets.
            rvPhoto.removeItemDecoration(itemDecoration);
            rvPhoto.addItemDecoration(itemDecoration);
            photoAdapter.setList(photoInfo);
            // Every photo tap opens the same note whatever index i was tapped; the cast needs the
            // constructor's context to be an Activity.
            photoAdapter.setOnItemClickListener((baseAdapter, view1, i) -> NewNoteDetailsActivity.start((Activity) context,view1, item.getNoteId()));
        } else {
            rvPhoto.setAdapter(null);
        }
    }

    @Override
    public void onChildClick(@NotNull BaseViewHolder helper, @NotNull View view, BeanTopicDataInfo data, int position) {
        // Clicks on the ids registered in the constructor go to the owning adapter together with
        // the bound item.
        topicAdapter.onItemChildClick(helper, view, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_topic_template_more_photo;
    }

    @Override
    public int getItemViewType() {
        // The multi-type adapter uses this key to send entries of type 6 to this provider.
        return 6;
    }
}
