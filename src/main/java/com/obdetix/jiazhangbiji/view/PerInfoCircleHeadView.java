/*
 * Inflates a fixed layout into itself and keeps references to its six child views, which
 * bindCircleInfo then fills from a circle, a user and an optional signed child. Each constructor
 * stores the context before calling initViews, because the inflation and every later image load
 * use that stored context. bindCircleInfo may be called repeatedly on the same view: it sets the
 * text, images and visibility of the honor icon and child avatar on each call, so a hidden view
 * from an earlier bind is shown again when needed.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.SignChildBean;
import com.obdetix.jiazhangbiji.bean.SocialCircleBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

/**
 * Header of a post made in a circle: the circle's logo and name, and below it the author's small
 * avatar, nick and honor icon, plus the signed-in child's avatar when there is one.
 */
public class PerInfoCircleHeadView extends ConstraintLayout {

    /**
     * Kept for initViews and for the Glide loads in bindCircleInfo.
     */
    private Context context;
    private RoundedImageView circleLogo;
    private TextView circleName;
    private RoundedImageView userAvatar;
    private TextView userNick;
    private ImageView talentIcon;
    private RoundedImageView childAvatar;

    public PerInfoCircleHeadView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PerInfoCircleHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PerInfoCircleHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With this as the root the layout's views are attached directly to this ConstraintLayout
        // and the call returns this view, so the finds below search its new children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.per_info_circle_head_view, this);
        circleLogo = rootView.findViewById(R.id.riv_circle_logo);
        circleName = rootView.findViewById(R.id.tv_circle_name);
        userAvatar = rootView.findViewById(R.id.riv_circle_user_avatar);
        userNick = rootView.findViewById(R.id.tv_circle_user_nick);
        talentIcon = rootView.findViewById(R.id.iv_circle_talent);
        childAvatar = rootView.findViewById(R.id.riv_circle_child_avatar);
    }

    /**
     * Mode 0 shows signChild's avatar beside the author; mode 1 (no signed child) hides it.
     */
    public void bindCircleInfo(SocialCircleBean circle, BeanUserInfo user, SignChildBean signChild, int mode) {
        // circle and user are dereferenced without checks, so both must be non-null; only
        // signChild may be null. The last argument is 35 for the circle logo and 16 for both small
        // avatars, passed to GlideImageUtils as is.
        GlideImageUtils.loadThumbnailUserHead(context, circle.getCircleLogo(), circleLogo, 35);
        circleName.setText(circle.getCircleName());
        GlideImageUtils.loadThumbnailUserHead(context, user.getUserHeadImg(), userAvatar, 16);
        userNick.setText(user.getUserNick());
        // Honor type 2 uses the daren icon and 3 the star icon; any other type shows none.
        if (user.getHonorType() == 2 || user.getHonorType() == 3) {
            talentIcon.setVisibility(VISIBLE);
            talentIcon.setBackgroundResource(user.getHonorType() == 2 ? R.drawable.icon_daren_small : R.drawable.icon_star_small);
        } else {
            talentIcon.setVisibility(GONE);
        }
        // Both conditions are needed: mode 1 hides the child avatar even when signChild is set,
        // and mode 0 with a null signChild hides it instead of dereferencing null.
        if (mode == 0 && signChild != null) {
            childAvatar.setVisibility(VISIBLE);
            GlideImageUtils.loadThumbnailUserHead(context, signChild.getChildHeadImg(), childAvatar, 16);
        } else {
            childAvatar.setVisibility(GONE);
        }
    }
}
