/*
 * Fills the topics-and-circle strip of a note detail page (view type 9, layout
 * note_header_common_topic) as a flow of tappable tags. convert builds the tag list from the
 * note's topics and appends the note's circle if there is one. The TagFlowLayout then gets an
 * adapter that inflates one of two tag layouts per entry. A tag click opens either the circle's
 * deep link or the topic's aggregation page. The bound bean is stored as the layout's tag, so
 * binding the same bean again changes nothing.
 */
package com.obdetix.jiazhangbiji.adapter.notedetail;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.TopicPolymerizationActivity;
import com.obdetix.jiazhangbiji.bean.BeanTopicInfo;
import com.obdetix.jiazhangbiji.bean.NoteDetailsBean;
import com.obdetix.jiazhangbiji.bean.NoteRecommendBean;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.UriRouter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Note
 * 额外信息
 */
public class ExtraDelegate extends BaseItemProvider<NoteRecommendBean> {

    /**
     * Holds the flow layout from the most recent bind; the tag adapter uses it as the parent when
     * inflating.
     */
    private TagFlowLayout tagFlowLayout;

    @Override
    public int getItemViewType() {
        return 9;
    }

    @Override
    public int getLayoutId() {
        return R.layout.note_header_common_topic;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, NoteRecommendBean data) {
        NoteDetailsBean detailsBean = data.getNoteDetailsBean();
        tagFlowLayout = (TagFlowLayout) helper.getView(R.id.topic_anl);
        // The tag stored at the end of this method marks which bean the strip already shows; only
        // a different bean rebuilds it.
        if (!data.equals(tagFlowLayout.getTag())) {
            // The strip is shown when there is at least one topic or a circle; with neither, it is
            // hidden.
            if (ObjectUtils.isNotEmpty(detailsBean.getTopicList())
                    || ObjectUtils.isNotEmpty(detailsBean.getCircleInfo())) {
                tagFlowLayout.setVisibility(View.VISIBLE);
                List<BeanTopicInfo> topicList = detailsBean.getTopicList();
                // A null topic list becomes an empty one, so a note that has only a circle still
                // shows one tag.
                if (topicList == null) {
                    topicList = new ArrayList<>();
                }
                // The circle goes last as a tag with isCircle 1 and isActivityDb 0, so it uses the
                // plain layout with the circle icon. It is added to a copy, so binding the same
                // bean again adds no second circle tag.
                if (ObjectUtils.isNotEmpty(detailsBean.getCircleInfo())) {
                    topicList = new ArrayList<>(topicList);
                    BeanTopicInfo beanTopicInfo = new BeanTopicInfo();
                    beanTopicInfo.setIsActivityDb(0);
                    beanTopicInfo.setIsCircle(1);
                    beanTopicInfo.setDeepLink(detailsBean.getCircleInfo().getDeepLink());
                    beanTopicInfo.setTitle(detailsBean.getCircleInfo().getCircleName());
                    topicList.add(beanTopicInfo);
                }
                tagFlowLayout.setAdapter(new TagAdapter<BeanTopicInfo>(topicList) {
                    @Override
                    public View getView(FlowLayout parent, int position, BeanTopicInfo bean) {
                        View view;
                        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // Tags with isActivityDb equal to 1 use the activity layout with a join
                        // label; all others, including the circle tag, use the plain layout.
                        if (bean.getIsActivityDb() == 1) {
                            // When the inflater service is unavailable, View.inflate is used
                            // instead, with no parent.
                            if (mInflater != null) {
                                view = mInflater.inflate(R.layout.item_topic_activity_note, tagFlowLayout, false);
                            } else {
                                view = View.inflate(context, R.layout.item_topic_activity_note, null);
                            }
                            TextView topicNameTxt = view.findViewById(R.id.tv_topic_name);
                            TextView participateTxt = view.findViewById(R.id.tv_participate_bg);
                            topicNameTxt.setText(bean.getTitle());
                            // A blank join text falls back to the fixed label 参与话题.
                            if (ParagraphTextUtils.isBlank(bean.getJoinText())) {
                                participateTxt.setText("参与话题");
                            } else {
                                participateTxt.setText(bean.getJoinText());
                            }
                        } else {
                            if (mInflater != null) {
                                view = mInflater.inflate(R.layout.item_topic_no_activity_note, tagFlowLayout, false);
                            } else {
                                view = View.inflate(context, R.layout.item_topic_no_activity_note, null);
                            }
                            ImageView signImg = view.findViewById(R.id.iv_no_topic_icon);
                            TextView noTopicNameTxt = view.findViewById(R.id.tv_no_topic_name);
                            if (bean.getIsCircle() == 1) {
                                //圈子
                                signImg.setImageResource(R.drawable.icon_feed_circle);
                            } else {
                                signImg.setImageResource(R.drawable.icon_topic_no_activity_note);
                            }
                            noTopicNameTxt.setText(bean.getTitle());
                        }
                        return view;
                    }
                });
                // topicList is reassigned above, so the click lambda needs a final copy of the
                // reference. It indexes the same list the adapter shows, so a tapped position maps
                // to the matching bean.
                final List<BeanTopicInfo> anl_topicList = topicList;
                tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
                    // A second tap within 500 ms is swallowed: returning true marks the click as
                    // handled without opening anything.
                    if (ClickUtils.isFastClick(tagFlowLayout, 500L)) {
                        return true;
                    }
                    // The circle tag opens its deep link through UriRouter, and only when the link
                    // is not empty; every other tag opens the topic page by its id.
                    if (anl_topicList.get(position).getIsCircle() == 1) {
                        if (ObjectUtils.isNotEmpty(anl_topicList.get(position).getDeepLink())) {
                            Uri uri = Uri.parse(anl_topicList.get(position).getDeepLink());
                            UriRouter.openUri(context, view, uri);
                        }
                    } else {
                        TopicPolymerizationActivity.startTopic(context, view, anl_topicList.get(position).getId());
                    }
                    return true;
                });
            } else {
                tagFlowLayout.setVisibility(View.GONE);
            }
            // The bean is stored in both branches, so a hidden strip is also not re-evaluated for
            // the same bean.
            tagFlowLayout.setTag(data);
        }
    }
}
