/*
 * Shows follow-candidate users as item_dialog_follow rows inside a dialog list, and
 * BaseQuickAdapter calls convert once for each row it binds. convert fills the nickname, avatar,
 * honor badge, description and honor title from a LoginFollowUserBean, then wires the follow
 * toggle. A tap on the toggle only flips the bean's follow flag and the image's selected state. No
 * listener or network call is made here, so the owner of the list has to read each bean's isFollow
 * later to act on the user's choices.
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

import org.jetbrains.annotations.NotNull;

public class FollowDialogAdapter extends BaseQuickAdapter<LoginFollowUserBean, BaseViewHolder> {
    /**
     * Used in convert for avatar loading and for looking up colour resources.
     */
    private Context context;
    public FollowDialogAdapter(Context cc) {
        super(R.layout.item_dialog_follow);
        this.context = cc;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, LoginFollowUserBean item) {
        // Any exception thrown while binding is printed and then swallowed, so a bad item leaves
        // its row partly bound instead of crashing the list.
        try {
            helper.setText(io.rong.imkit.R.id.tv_title,item.getUserNick());
            GlideImageUtils.loadThumbnailUserHead(context,item.getUserHeadImg(),(ImageView) helper.getView(R.id.riv_avatar),40);
            // Honor types 2 and 3 show the small badge (2 gives icon_daren_small, 3 gives
            // icon_star_small), and every other type hides it. Visibility is set in both branches
            // because recycled rows keep the state of their previous item.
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
            // A blank long recommendation hides the description row, so no empty line is shown.
            if (ParagraphTextUtils.isBlank(item.getUserLongRec())) {
                helper.getView(R.id.tv_follow_des).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.tv_follow_des).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_follow_des,item.getUserLongRec());
            }
            TextView tvDaren = helper.getView(R.id.tv_star_daren);
            // Type 1 hides the title, and every other value shows getHonorTitle. Selected is true
            // for all types except 2. Type 2 uses c_ed4a22 text and the rest use c_be6903, so type
            // 3 gives selected text in c_be6903.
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

           final ImageView fbv = helper.getView(R.id.fbv_follow);
            fbv.setSelected(item.isFollow());
            // The lambda captures this row's bean and view. convert sets a fresh listener on each
            // bind, so a recycled row toggles its new item and not the old one.
            fbv.setOnClickListener(v -> {
                item.setFollow(!item.isFollow());
                fbv.setSelected(item.isFollow());
            });
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
