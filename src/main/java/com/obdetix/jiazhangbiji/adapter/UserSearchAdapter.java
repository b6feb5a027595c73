/*
 * Shows user search results as item_search_user rows with an avatar, follow button, nickname,
 * optional bio and honor badge. Each row also has a block for the honor title and children info,
 * laid out according to the sub-description type. An avatar tap sends an analytics event with the
 * user's nickname and id, then opens PersonalCenterActivity. A follow tap hands the whole bean to
 * the OnFollowActionListener, which must be set through setActionListener first because the
 * constructor takes none. The button state comes only from the bean's rel value at bind time.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.ChildView;
import com.obdetix.jiazhangbiji.view.FollowBtnView;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 搜索用户信息列表适配器
 */

public class UserSearchAdapter extends BaseQuickAdapter<BeanUserInfo,BaseViewHolder> {
    private Context context;
    /**
     * Stays null until setActionListener is called.
     */
    private OnFollowActionListener actionListener;

    public UserSearchAdapter(Context context) {
        super(R.layout.item_search_user);
        this.context = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanUserInfo item) {
        GlideImageUtils.loadThumbnailUserHead(context,item.getUserHeadImg(),(ImageView) helper.getView(R.id.riv_avatar),50);
        ((FollowBtnView)helper.getView(R.id.fbv_follow)).setWidthDp(77).setFollowState(item.getRel());
        // getUserSubDesc and its getInfo are used without null checks, so every item needs both.
        // subType picks the block layout below, and level drives the badge and the title colour.
        int subType = item.getUserSubDesc().getType();
        int level = item.getUserSubDesc().getInfo().getHonorType();
        String starName = item.getHonorTitle();
        String userBio = item.getUserBio();
        List<BeanChildInfo> childInfoList = item.getChildInfo();
        helper.setText(R.id.tv_name,item.getUserNick());
        final ChildView childView = helper.getView(R.id.cv_view);
        if (!ParagraphTextUtils.isBlank(userBio)) {
            helper.getView(R.id.tv_bio).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_bio,userBio);
        } else {
            helper.getView(R.id.tv_bio).setVisibility(View.GONE);
        }
        // Level 2 shows icon_daren and level 3 shows icon_star; any other level hides iv_type.
        switch (level) {
            case 2:
            case 3:
                helper.getView(R.id.iv_type).setVisibility(View.VISIBLE);
                ((ImageView)helper.getView(R.id.iv_type)).setImageResource(level == 2 ? R.drawable.icon_daren : R.drawable.icon_star);
                break;
            default:
                helper.getView(R.id.iv_type).setVisibility(View.GONE);
                break;
        }
        // subType 0 and unknown values hide the whole child-and-title block. Type 1 shows it and
        // handles the title by level, and type 2 shows it with children only.
        switch (subType) {
            case 0:
                helper.getView(R.id.ll_child_and_star).setVisibility(View.GONE);
                break;
            case 1:
                helper.getView(R.id.ll_child_and_star).setVisibility(View.VISIBLE);
                switch (level) {
                    case 2:
                    case 3:
                        // For levels 2 and 3 with a title, the block stays visible even without
                        // children, because the title fills it. The title colour is c_ed4a22 for
                        // level 2 and c_be6903 for level 3.
                        if (!ParagraphTextUtils.isBlank(starName)) {
                            helper.getView(R.id.ll_daren_star).setVisibility(View.VISIBLE);
                            helper.setText(R.id.tv_daren_star_name,starName);
                            ((TextView) helper.getView(R.id.tv_daren_star_name)).setTextColor(context.getResources().getColor(level == 2 ? R.color.c_ed4a22 : R.color.c_be6903));
                            if (childInfoList != null && childInfoList.size() > 0) {
                                childView.setVisibility(View.VISIBLE);
                                childView.setChildState(childInfoList);
                            } else {
                                childView.setVisibility(View.GONE);
                            }
                        } else {
                            // Without a title, the block is kept only when there are children. For
                            // example, level 3 with a blank title and an empty child list hides
                            // the whole block.
                            helper.getView(R.id.ll_daren_star).setVisibility(View.GONE);
                            if (childInfoList != null && childInfoList.size() > 0) {
                                childView.setVisibility(View.VISIBLE);
                                childView.setChildState(childInfoList);
                            } else {
                                childView.setVisibility(View.GONE);
                                helper.getView(R.id.ll_child_and_star).setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Level 1 and all other levels never show the title, and the block stays only
                    // when the child list is not empty.
                    case 1:
                    default:
                        helper.getView(R.id.ll_daren_star).setVisibility(View.GONE);
                        if (childInfoList != null && childInfoList.size() > 0) {
                            childView.setVisibility(View.VISIBLE);
                            childView.setChildState(childInfoList);
                        } else {
                            childView.setVisibility(View.GONE);
                            helper.getView(R.id.ll_child_and_star).setVisibility(View.GONE);
                        }
                        break;
                }
                break;
            // Type 2 never shows the title. cv_view is the same view as childView: it is made
            // visible first, then hidden again along with the whole block when there are no
            // children.
            case 2:
                helper.getView(R.id.ll_child_and_star).setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_daren_star).setVisibility(View.GONE);
                helper.getView(R.id.cv_view).setVisibility(View.VISIBLE);
                if (childInfoList != null && childInfoList.size() > 0) {
                    childView.setVisibility(View.VISIBLE);
                    childView.setChildState(childInfoList);
                } else {
                    childView.setVisibility(View.GONE);
                    helper.getView(R.id.ll_child_and_star).setVisibility(View.GONE);
                }
                break;
            default:
                helper.getView(R.id.ll_child_and_star).setVisibility(View.GONE);
                break;
        }
        // The analytics event is sent before the activity starts, keyed by the user-name and
        // user-id labels shown.
        helper.getView(R.id.riv_avatar).setOnClickListener(v -> {
            final HashMap<String,Object> map = new HashMap<>();
            map.put("用户名称",item.getUserNick());
            map.put("用户id",item.getUserId());
            Analytics.trackZhugeEventWithContext(context,"搜索详情页点击",map);
            PersonalCenterActivity.startFromView(context,v,item.getUserId());
        });
        // The adapter changes neither the button nor the bean on a tap. A new state appears only
        // after the bean's rel changes and the row is bound again.
        helper.getView(R.id.fbv_follow).setOnClickListener(v -> {
            actionListener.onFollowClick(item);
        });
    }
    /**
     * Must be called before any follow tap, because the click handler calls the listener directly.
     */
    public void setActionListener(OnFollowActionListener l) {
        this.actionListener = l;
    }
    /**
     * Callback for follow-button taps; it receives the tapped row's BeanUserInfo.
     */
    public interface OnFollowActionListener {
        /**
         * 添加关注按钮点击事件
         * @param userInfo 用户信息bean
         */
        void onFollowClick(BeanUserInfo userInfo);
    }
}
