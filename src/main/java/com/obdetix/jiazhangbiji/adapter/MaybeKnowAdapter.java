/*
 * Binds user suggestion cards, each with avatar, nickname, an honor badge, a same-age marker, a
 * subtitle chosen by the user's sub-description type, and a follow button. updateItem pushes in
 * one replacement user; convert then draws that row from the replacement instead of the list item,
 * and every row is rebound. Card taps open the user's personal center, first logging an analytics
 * event when the source is the search page label. Follow taps pass a login check and then go to
 * the listener set through setFollowListener.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.view.FollowBtnView;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class MaybeKnowAdapter extends BaseQuickAdapter<BeanUserInfo, BaseViewHolder> {


    /**
     * Used only to place the right-hand spacer on the row at index itemLimit - 1.
     */
    private int itemLimit;//显示数量
    private Context context;

    /**
     * Only one override is kept, and a second updateItem call replaces the first. updatedPosition
     * starts at 0, but nothing is substituted until updatedInfo is set.
     */
    private BeanUserInfo updatedInfo;
    private int updatedPosition;
    private String source;

    public MaybeKnowAdapter(int itemLimit, Context context) {
        super(R.layout.item_template_maybe_know_item);
        this.itemLimit = itemLimit;
        this.context = context;
    }

    public interface OnFollowClickListener {
        void onFollowClick(int position, BeanUserInfo beanUserInfo);
    }

    private OnFollowClickListener followListener;

    public void setFollowListener(OnFollowClickListener followListener) {
        this.followListener = followListener;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, BeanUserInfo item) {

        BeanUserInfo beanUserInfo = updatedPosition == helper.getAdapterPosition() && updatedInfo != null ? updatedInfo : item;
        GlideImageUtils.loadThumbnailUserHead(getContext(), beanUserInfo.getUserHeadImg(), helper.getView(R.id.riv_avatar), 45);
        helper.setText(R.id.tv_nick_name, beanUserInfo.getUserNick());//设置昵称

        // Honor type 2 shows icon_daren_small, 3 shows icon_star_small, and any other value hides
        // the badge.
        if (beanUserInfo.getHonorType() == 2 || beanUserInfo.getHonorType() == 3) {
            helper.getView(R.id.iv_talent).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_talent).setBackgroundResource(beanUserInfo.getHonorType() == 2 ? R.drawable.icon_daren_small : R.drawable.icon_star_small);
        } else {
            helper.getView(R.id.iv_talent).setVisibility(View.GONE);
        }
        helper.getView(R.id.iv_same_age).setVisibility(beanUserInfo.getSameAge() == 0 ? View.GONE : View.VISIBLE);

        if (beanUserInfo.getUserSubDesc() == null) {
            // INVISIBLE keeps the subtitle's space in the card, unlike the GONE used by the type
            // cases below.
            helper.getView(R.id.tv_maybe_content).setVisibility(View.INVISIBLE);
            helper.getView(R.id.cl_type_info).setVisibility(View.GONE);
        } else {
            switch (beanUserInfo.getUserSubDesc().getType()) {
                case 0:
                    helper.getView(R.id.tv_maybe_content).setVisibility(View.GONE);
                    helper.getView(R.id.cl_type_info).setVisibility(View.GONE);
                    break;
                // Type 1 shows the honor title, colored c_ed4a22 for honor type 2 and c_be6903
                // otherwise.
                case 1:
                    helper.getView(R.id.tv_maybe_content).setVisibility(View.GONE);
                    helper.getView(R.id.cl_type_info).setVisibility(View.VISIBLE);
                    ((TextView) helper.getView(R.id.tv_star_daren)).setText(beanUserInfo.getUserSubDesc().getInfo().getHonorTitle());
                    ((TextView) helper.getView(R.id.tv_star_daren)).setTextColor(beanUserInfo.getHonorType() == 2 ? context.getResources().getColor(R.color.c_ed4a22) : context.getResources().getColor(R.color.c_be6903));
                    break;
                // Type 2 sets neither view, so both keep whatever visibility this holder had from
                // its previous bind.
                case 2:
                    break;
                default:
                    helper.getView(R.id.tv_maybe_content).setVisibility(View.VISIBLE);
                    helper.getView(R.id.cl_type_info).setVisibility(View.GONE);
                    helper.setText(R.id.tv_maybe_content, beanUserInfo.getUserSubDesc().getInfo().getBio());
                    break;
            }
        }

        helper.getView(R.id.space_left).setVisibility(helper.getPosition() == 0 ? View.VISIBLE : View.GONE);
        // With itemLimit 5, only index 4 gets the right spacer. If the list holds more than
        // itemLimit entries, the last row gets none.
        helper.getView(R.id.space_right).setVisibility(helper.getPosition() == itemLimit - 1 ? View.VISIBLE : View.GONE);

        helper.getView(R.id.ll_content).setOnClickListener(v -> {
            // source stays null until setSource is called; calling equals on the literal keeps
            // that case from throwing.
            if ("搜索页".equals(source)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("用户名称", beanUserInfo.getUserNick());
                map.put("用户id", beanUserInfo.getUserId());
                Analytics.trackZhugeEventWithContext(context, "搜索详情页点击", map);
            }

            PersonalCenterActivity.startFromView(context, v, beanUserInfo.getUserId());
        });
        //设置关注状态显示
        FollowBtnView followBtnView = helper.getView(R.id.ll_add_follow);
        followBtnView.setFollowState(beanUserInfo.getRel());
        followBtnView.setOnClickListener(v -> {
            if (PreferenceHelper.checkLogin(context)) {
                // The position is looked up from the list item at click time, not taken from the
                // holder, while the listener receives the possibly replaced user. The listener
                // must be set beforehand, since it is called without a null check.
                int position = getItemPosition(item);
                followListener.onFollowClick(position, beanUserInfo);
            }
        });
    }

    public void updateItem(int position, BeanUserInfo info) {
        this.updatedInfo = info;
        this.updatedPosition = position;
        notifyDataSetChanged();
    }

    public void setSource(String source) {
        this.source = source;
    }

}
