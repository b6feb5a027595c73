/*
 * Shows a horizontal strip of user avatars inside a feed list item with view type 6. convert skips
 * the whole bind when the inner RecyclerView's tag already holds an equal feed item. Otherwise it
 * sets the title, builds a fresh horizontal layout and a new MaybeKnowAdapter that carries the
 * current sourceId, then stores the item in the tag. Follow clicks from that adapter come back to
 * this provider through onFollowClick and are passed on to the listener set with
 * setUserClickListener. updateUserInfoAt patches only the adapter created by the latest bind.
 */
package com.obdetix.jiazhangbiji.adapter.template;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.MaybeKnowAdapter;
import com.obdetix.jiazhangbiji.adapter.TemplateAdapter;
import com.obdetix.jiazhangbiji.bean.BeanFeedData;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.GridDividerDecoration;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 猜你认识
 */

public class MaybeKnowProvider extends BaseItemProvider<BeanFeedData> implements MaybeKnowAdapter.OnFollowClickListener {
    private Context context;
    private TemplateAdapter templateAdapter;
    /**
     * Replaced on every bind that has users, so it always points at the most recently bound avatar
     * list. That is the only list updateUserInfoAt can reach.
     */
    private MaybeKnowAdapter userAvatarAdapter;
    /**
     * Read only when an adapter is created in convert, so setSourceId must run before binding; a
     * later change does not reach adapters that already exist.
     */
    private String sourceId;
    /**
     * Built once in the constructor and shared by every avatar list this provider binds: 5dp
     * divider height, 1dp width, no edge spacing.
     */
    private final GridDividerDecoration itemDecoration;
    private MaybeKnowAdapter.OnFollowClickListener userClickListener;

    public MaybeKnowProvider(TemplateAdapter templateAdapter, Context context) {
        this.templateAdapter = templateAdapter;
        this.context = context;
        GridDividerDecoration.Builder builder = new GridDividerDecoration.Builder(context);
        builder.setDividerHeight(DisplayUtils.dpToPxSystem(5.0F));
        builder.setDividerWidth(DisplayUtils.dpToPxSystem(1.0F));
        builder.setIncludeEdge(false);
        itemDecoration = builder.build();
    }

    @Override
    public int getItemViewType() {
        // Must differ from the view types of the other providers in the same TemplateAdapter; the
        // other providers in this document use 1, 2 and 8.
        return 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_template_maybe_know;
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, BeanFeedData beanFeedData) {
        try {
            final RecyclerView rvMaybeKnow = baseViewHolder.getView(R.id.rv_maybe_know);
            // When BeanFeedData.equals matches the item already bound to this view, everything
            // returns early. A changed title or user list on an equal item is therefore not
            // redrawn.
            if (beanFeedData.equals(rvMaybeKnow.getTag())) {
                return;
            }

            // A blank title clears tv_maybe_per.
            if (!ParagraphTextUtils.isBlank(beanFeedData.getContent().getTitle())) {
                baseViewHolder.setText(R.id.tv_maybe_per, beanFeedData.getContent().getTitle());
            } else {
                baseViewHolder.setText(R.id.tv_maybe_per, "");
            }
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);

            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvMaybeKnow.setLayoutManager(linearLayoutManager);
            rvMaybeKnow.setNestedScrollingEnabled(false);
            //添加头像
            List<BeanUserInfo> userInfoList = beanFeedData.getContent().getUserInfo();
            // A null or empty user list clears the list's adapter.
            if (userInfoList != null && userInfoList.size() > 0) {
                // A new adapter per bind, sized by the number of users, so a recycled row never
                // shows the previous item's avatars.
                userAvatarAdapter = new MaybeKnowAdapter(userInfoList.size(), context);
                userAvatarAdapter.setSource(sourceId);
                rvMaybeKnow.setAdapter(userAvatarAdapter);
                // Removing before adding keeps the shared decoration attached once when the same
                // RecyclerView is rebound; adding it twice would apply the spacing twice.
                rvMaybeKnow.removeItemDecoration(itemDecoration);
                rvMaybeKnow.addItemDecoration(itemDecoration);
                userAvatarAdapter.setList(userInfoList);
                // Registers this provider, not the outer listener, so that every follow click
                // passes through onFollowClick.
                userAvatarAdapter.setFollowListener(this);
            } else {
                // Dropping the adapter clears avatars left over from a recycled row.
                rvMaybeKnow.setAdapter(null);
            }
            // Set last, so an exception earlier in the bind leaves the old tag and the next bind
            // tries again.
            rvMaybeKnow.setTag(beanFeedData);

        } catch (Exception e) {
            // Any failure, for example from a null content object, is printed and swallowed, and
            // the row stays partly bound.
            e.printStackTrace();
        }

    }

    @Override
    public void onFollowClick(int position, BeanUserInfo beanUserInfo) {
        // userClickListener must have been set through setUserClickListener before any follow
        // click; it is called with no null check.
        userClickListener.onFollowClick(position,beanUserInfo);
    }

    /**
     * 更新关注信息
     */
    public void updateUserInfoAt(int position, BeanUserInfo beanUserInfo){
        // Stays null until some bind has seen a non-empty user list.
        if (userAvatarAdapter != null) {
            userAvatarAdapter.updateItem(position, beanUserInfo);
        }
    }

    public void setSourceId(String sch) {
        this.sourceId = sch;
    }

    public void setUserClickListener(MaybeKnowAdapter.OnFollowClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }
}
