/*
 * Shows suggested users as item_login_follow rows and reports follow and unfollow taps to the
 * OnLoginFollowListener passed to the constructor. convert fills the nickname, avatar, same-age
 * marker, FollowBtnView state, honor badge, honor title and description. On a tap, the
 * FollowBtnView and the bean's flag change first, and only then is the listener called with the
 * user id. The screen therefore shows the new state before the listener has done anything.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.LoginFollowUserBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.view.FollowBtnView;

import org.jetbrains.annotations.NotNull;

public class LoginFollowAdapter extends BaseQuickAdapter<LoginFollowUserBean, BaseViewHolder> {
    private Context context;
    /**
     * Receives the user id on every follow-button tap; it can only be set through the constructor.
     */
    private OnLoginFollowListener actionListener;
    public LoginFollowAdapter(Context cc,OnLoginFollowListener listener) {
        super(R.layout.item_login_follow);
        this.context = cc;
        this.actionListener = listener;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LoginFollowUserBean item) {
        // Exceptions while binding are printed and ignored. The click handler runs later, outside
        // this try block.
        try {
            helper.setText(R.id.tv_title,item.getUserNick());
            GlideImageUtils.loadThumbnailUserHead(context,item.getUserHeadImg(),(ImageView) helper.getView(R.id.riv_avatar),40);
            // The same-age marker uses GONE when absent, so it takes no space in the row.
            helper.getView(R.id.iv_same_age).setVisibility(item.isSameAge() ? View.VISIBLE : View.GONE);
            ((FollowBtnView)helper.getView(R.id.fbv_follow)).setWidthDp(77).setFollowState(item.isFollow());
            // Honor types 2 and 3 show the small badge (2 gives icon_daren_small, 3 gives
            // icon_star_small); every other type hides it.
            switch (item.getHonorType()) {
                case 2:
                case 3:
                    helper.getView(R.id.iv_authentication).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_authentication).setBackgroundResource(item.getHonorType() == 2 ? R.drawable.icon_daren_small : R.drawable.icon_star_small);
                    break;
                default:
                    helper.getView(R.id.iv_authentication).setVisibility(View.GONE);
                    break;
            }
            if (ParagraphTextUtils.isBlank(item.getUserLongRec())) {
                helper.getView(R.id.tv_follow_des).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_follow_des).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_follow_des,item.getUserLongRec());
            }
            TextView tvDaren = helper.getView(R.id.tv_star_daren);
            // Type 1 hides the title. All other types show getHonorTitle, selected unless the type
            // is 2, with c_ed4a22 text for type 2 and c_be6903 otherwise.
            switch (item.getHonorType()) {
                case 1:
                    tvDaren.setVisibility(View.GONE);
                    break;
                default:
                    tvDaren.setVisibility(View.VISIBLE);
                    tvDaren.setSelected(item.getHonorType() != 2);
                    tvDaren.setText(item.getHonorTitle());
                    tvDaren.setTextColor(item.getHonorType() == 2 ? context.getResources().getColor(R.color.c_ed4a22) : context.getResources().getColor(R.color.c_be6903));
                    break;
            }
           // The handler reads item.isFollow at tap time, not at bind time, so repeated taps
           // alternate. For a followed user, the first tap calls setFollowState(false),
           // setFollow(false) and onUnfollow(id), and the next tap calls onFollow(id).
           helper.getView(R.id.fbv_follow).setOnClickListener(v -> {
               if (item.isFollow()) {
                   ((FollowBtnView)helper.getView(R.id.fbv_follow)).setFollowState(false);
                   item.setFollow(false);
                   actionListener.onUnfollow(item.getUserId());
               } else {
                   ((FollowBtnView)helper.getView(R.id.fbv_follow)).setFollowState(true);
                   item.setFollow(true);
                   actionListener.onFollow(item.getUserId());
               }

            });
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Callback for the follow button; each method receives the user id of the tapped row.
     */
    public interface OnLoginFollowListener {
        void onUnfollow(String userId);
        void onFollow(String userId);
    }
}
