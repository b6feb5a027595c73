/*
 * Compact user header that inflates the shared profile-header layout, caches its views and, in
 * bindUserInfo, switches nickname, honour badge, child rows and bio on or off by user type and
 * honour type. Every constructor calls initViews before anything else, so the cached views exist
 * before bindUserInfo runs. setChildUi fills up to two child slots from the info list, and the
 * type 1 and type 2 paths both use it. Visibility set by one bind call stays on the views until a
 * later bind overwrites it, and some branches leave certain views untouched.
 */
package com.obdetix.jiazhangbiji.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.bean.BeanFlagStyle;
import com.obdetix.jiazhangbiji.bean.UserSubDescBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

import java.util.List;

/**
 * 个人信息头部（小）
 */
public class PerInfoHeaderSmallView extends ConstraintLayout {

    private Context context;
    private RoundedImageView avatarView;
    private TextView centerNickText;
    private TextView nickText;
    private ImageView talentIcon;
    private Space spaceView;
    private TextView starDarenText;
    private Group childOneGroup;
    private Group childTwoGroup;
    private TextView childOneName;
    private TextView childTwoName;
    private ImageView childOneIcon;
    private ImageView childTwoIcon;
    private TextView bioText;

    public PerInfoHeaderSmallView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PerInfoHeaderSmallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PerInfoHeaderSmallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Also forces the left-aligned nickname on and hides the centred name and bio. Gender 1 gives
     * the man icon, the selected state and colour c_1F9AFF; any other gender gives the woman icon
     * and c_ff4f7b. A list of size 0 or 3 and more hides both child groups, so a third child is
     * never shown.
     */
    private void setChildUi(List<BeanChildInfo> infoList) {
        nickText.setVisibility(VISIBLE);
        centerNickText.setVisibility(GONE);
        bioText.setVisibility(GONE);
        if (infoList.size() == 1) {
            childOneGroup.setVisibility(VISIBLE);
            childTwoGroup.setVisibility(GONE);
            childOneIcon.setImageResource(infoList.get(0).getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
            childOneName.setText(infoList.get(0).getChildAge());
            childOneName.setSelected(infoList.get(0).getGender() == 1);
            childOneName.setTextColor(infoList.get(0).getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) : context.getResources().getColor(R.color.c_ff4f7b));
        } else if (infoList.size() == 2) {
            childOneGroup.setVisibility(VISIBLE);
            childTwoGroup.setVisibility(VISIBLE);
            childOneIcon.setImageResource(infoList.get(0).getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
            childTwoIcon.setImageResource(infoList.get(1).getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
            childOneName.setText(infoList.get(0).getChildAge());
            childTwoName.setText(infoList.get(1).getChildAge());
            childOneName.setSelected(infoList.get(0).getGender() == 1);
            childTwoName.setSelected(infoList.get(1).getGender() == 1);
            childOneName.setTextColor(infoList.get(0).getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) : context.getResources().getColor(R.color.c_ff4f7b));
            childTwoName.setTextColor(infoList.get(1).getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) : context.getResources().getColor(R.color.c_ff4f7b));
        } else {
            childOneGroup.setVisibility(GONE);
            childTwoGroup.setVisibility(GONE);
        }
    }

    /**
     * Run from every constructor; the fields cached here are what setChildUi and bindUserInfo
     * write to, so both need this to have run first.
     */
    public void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.per_info_header_view, this);
        avatarView = rootView.findViewById(R.id.riv_avatar);
        centerNickText = rootView.findViewById(R.id.tv_center_nick_name);
        nickText = rootView.findViewById(R.id.tv_nick_name);
        talentIcon = rootView.findViewById(R.id.iv_talent);
        spaceView = rootView.findViewById(R.id.space);
        childOneGroup = rootView.findViewById(R.id.group_child_one);
        childTwoGroup = rootView.findViewById(R.id.group_child_two);
        starDarenText = rootView.findViewById(R.id.tv_star_daren);
        childOneIcon = rootView.findViewById(R.id.iv_child_one);
        childTwoIcon = rootView.findViewById(R.id.iv_child_two);
        childOneName = rootView.findViewById(R.id.tv_child_name_one);
        childTwoName = rootView.findViewById(R.id.tv_child_name_two);
        bioText = rootView.findViewById(R.id.tv_bio);
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public void bindUserInfo(UserSubDescBean userInfo, String avatarUrl, String userName) {
        if (userInfo != null) {
            // The avatar loads with 30 as the last argument when user info is present, and with 40
            // in the null branch at the end.
            GlideImageUtils.loadThumbnailUserHead(context, avatarUrl, avatarView, 30);
            // A blank name leaves whatever nickname text the view already holds.
            if (!ParagraphTextUtils.isBlank(userName)) {
                nickText.setText(userName);
            }
            BeanFlagStyle beanFlagStyle = userInfo.getInfo();
            // Honour type 2 shows the small daren icon, type 3 the small star icon, and any other
            // value hides the icon.
            if (beanFlagStyle.getHonorType() == 2 || beanFlagStyle.getHonorType() == 3) {
                talentIcon.setVisibility(VISIBLE);
                talentIcon.setBackgroundResource(beanFlagStyle.getHonorType() == 2 ? R.drawable.icon_daren_small : R.drawable.icon_star_small);
            } else {
                talentIcon.setVisibility(GONE);
            }
            // Type 0 shows only the centred name, type 1 the left name with honour label and
            // children, type 2 the spacer with children, and any other type the bio.
            int userType = userInfo.getType();
            spaceView.setVisibility(GONE);
            if (userType == 0) {
                spaceView.setVisibility(GONE);
                nickText.setVisibility(GONE);
                centerNickText.setVisibility(VISIBLE);
                // The centred name gets userName even when it is blank, unlike the left nickname
                // above, which is only set for non-blank names.
                centerNickText.setText(userName);                bioText.setVisibility(GONE);
                childOneGroup.setVisibility(GONE);
                childTwoGroup.setVisibility(GONE);
                starDarenText.setVisibility(GONE);
            } else if (userType == 1) {
                spaceView.setVisibility(GONE);
                nickText.setVisibility(VISIBLE);
                centerNickText.setVisibility(GONE);
                bioText.setVisibility(GONE);
                childOneGroup.setVisibility(GONE);
                childTwoGroup.setVisibility(GONE);
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                if (beanFlagStyle.getHonorType() == 1) {
                    //无达人信息
                    starDarenText.setVisibility(INVISIBLE);
                } else {
                    starDarenText.setVisibility(VISIBLE);
                    // Selected state is on for every honour type except 2, and the colour is
                    // c_ed4a22 for type 2 and c_be6903 otherwise.
                    starDarenText.setSelected(beanFlagStyle.getHonorType() != 2);
                    // A blank honour title keeps the label's current text.
                    if (!ParagraphTextUtils.isBlank(beanFlagStyle.getHonorTitle())) {
                        starDarenText.setText(beanFlagStyle.getHonorTitle());
                    }
                    starDarenText.setTextColor(beanFlagStyle.getHonorType() == 2 ? context.getResources().getColor(R.color.c_ed4a22) : context.getResources().getColor(R.color.c_be6903));
                   }
                // A null list hides both child groups; a non-null list goes through setChildUi,
                // which hides them itself when it is empty.
                List<BeanChildInfo> beanChildInfoList = beanFlagStyle.getChildInfo();
                if (beanChildInfoList != null) {
                    setChildUi(beanChildInfoList);
                } else {
                    childOneGroup.setVisibility(GONE);
                    childTwoGroup.setVisibility(GONE);
                }
            } else if (userType == 2) {
                // This branch sets only the spacer and the badge directly; the nickname, centred
                // name and bio keep their earlier visibility unless setChildUi runs and sets them.
                spaceView.setVisibility(VISIBLE);
                starDarenText.setVisibility(GONE);
                List<BeanChildInfo> beanChildInfoList = beanFlagStyle.getChildInfo();
                if (beanChildInfoList != null) {
                    setChildUi(beanChildInfoList);
                } else {
                    childOneGroup.setVisibility(GONE);
                    childTwoGroup.setVisibility(GONE);
                }
            } else {
                spaceView.setVisibility(GONE);
                nickText.setVisibility(VISIBLE);
                centerNickText.setVisibility(GONE);
                // Fallback types show the bio from the flag-style data in place of the child rows
                // and honour label.
                bioText.setVisibility(VISIBLE);
                childOneGroup.setVisibility(GONE);
                childTwoGroup.setVisibility(GONE);
                starDarenText.setVisibility(GONE);
                bioText.setText(beanFlagStyle.getBio());
            }
        } else {
            GlideImageUtils.loadThumbnailUserHead(context, avatarUrl, avatarView, 40);
        }
    }
}
