/*
 * Full profile header built on the same layout as the compact header, with extra views for custom
 * or time text, a punch record and the jianju text. setIsHiddenBio, setIsShowPunchRecord and
 * setCustomText only store fields, so they take effect only if called before bindUserInfo, which
 * reads them. bindUserInfo sets avatar and names, then the honour icon, then either custom-text
 * mode, which hides the type-specific rows, or a branch for each user type; it ends by hiding the
 * punch record. setChildUi fills the child slots and also switches jianju visibility.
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
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

import java.util.List;

/**
 * 个人详细展示页面头部
 * 若需要隐藏bio，请在{@link #bindUserInfo}之前调用{@link #setIsHiddenBio}
 */
public class PerInfoHeaderView extends ConstraintLayout {

    private Context context;
    private RoundedImageView avatarView;
    private TextView centerNickText;
    private TextView nickText;
    private TextView showTimeText;
    private TextView punchRecordText;
    private TextView jianjuText;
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
    //是否默认隐藏bio
    private boolean isHiddenBio = false;
    //打卡记录显示方式
    private int punchRecordMode = 0;

    /**
     * When true, bindUserInfo shows showTimeText and hides the spacer, bio, child groups and
     * honour label whatever the user type.
     */
    private boolean hasCustomText = false;
    /**
     * Applied only when ObjectUtils.isNotEmpty passes; otherwise showTimeText keeps the text it
     * already has.
     */
    private String customText = "";

    public PerInfoHeaderView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PerInfoHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PerInfoHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Unlike the compact header's version, this leaves the name views alone. It shows jianju for
     * one or two children.
     */
    private void setChildUi(List<BeanChildInfo> infoList) {
        bioText.setVisibility(GONE);
        if (infoList.size() == 1) {
            childOneGroup.setVisibility(VISIBLE);
            childTwoGroup.setVisibility(GONE);
            jianjuText.setVisibility(VISIBLE);
            childOneIcon.setImageResource(infoList.get(0).getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
            childOneName.setText(infoList.get(0).getChildAge());
            childOneName.setSelected(infoList.get(0).getGender() == 1);
            childOneName.setTextColor(infoList.get(0).getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) : context.getResources().getColor(R.color.c_ff4f7b));
        } else if (infoList.size() == 2) {
            childOneGroup.setVisibility(VISIBLE);
            childTwoGroup.setVisibility(VISIBLE);
            jianjuText.setVisibility(VISIBLE);
            childOneIcon.setImageResource(infoList.get(0).getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
            childTwoIcon.setImageResource(infoList.get(1).getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
            childOneName.setText(infoList.get(0).getChildAge());
            childTwoName.setText(infoList.get(1).getChildAge());
            childOneName.setSelected(infoList.get(0).getGender() == 1);
            childTwoName.setSelected(infoList.get(1).getGender() == 1);
            childOneName.setTextColor(infoList.get(0).getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) : context.getResources().getColor(R.color.c_ff4f7b));
            childTwoName.setTextColor(infoList.get(1).getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) : context.getResources().getColor(R.color.c_ff4f7b));
        } else {
            // For a list of size 0 or 3 and more, jianju stays VISIBLE if it already was, and
            // INVISIBLE becomes GONE; e.g. type 2 with an empty list keeps the VISIBLE set at the
            // start of the bind.
            jianjuText.setVisibility(jianjuText.getVisibility() == VISIBLE ? VISIBLE : GONE);
            childOneGroup.setVisibility(GONE);
            childTwoGroup.setVisibility(GONE);
        }
    }

    /**
     * 设置bio内容是否默认隐藏
     */
    public void setIsHiddenBio(boolean isHiddenBio) {
        this.isHiddenBio = isHiddenBio;
    }

    /**
     * 设置打卡记录显示方式
     */
    public void setIsShowPunchRecord(int punchRecordMode) {
        this.punchRecordMode = punchRecordMode;
    }

    public void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.per_info_header_view, this);
        avatarView = rootView.findViewById(R.id.riv_avatar);
        centerNickText = rootView.findViewById(R.id.tv_center_nick_name);
        nickText = rootView.findViewById(R.id.tv_nick_name);
        showTimeText = rootView.findViewById(R.id.tv_show_time);
        punchRecordText = rootView.findViewById(R.id.tv_punch_record);
        jianjuText = rootView.findViewById(R.id.tv_jianju);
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
            // Last argument is 35 when user info is present, and 40 in the null branch at the end.
            GlideImageUtils.loadThumbnailUserHead(context, avatarUrl, avatarView, 35);
            // Both name views get the same text, and only one of them is shown below; a blank name
            // leaves both unchanged.
            if (!ParagraphTextUtils.isBlank(userName)) {
                nickText.setText(userName);
                centerNickText.setText(userName);
            }
            BeanFlagStyle beanFlagStyle = userInfo.getInfo();
            // With no flag-style data, only the avatar and names are updated; every other view,
            // including the punch record, keeps its previous state.
            if (beanFlagStyle == null) return;
            if (beanFlagStyle.getHonorType() == 2 || beanFlagStyle.getHonorType() == 3) {
                talentIcon.setVisibility(VISIBLE);
                talentIcon.setBackgroundResource(beanFlagStyle.getHonorType() == 2 ? R.drawable.icon_daren_small : R.drawable.icon_star_small);
            } else {
                talentIcon.setVisibility(GONE);
            }
            // jianju starts visible here, and the branches below may hide it again.
            jianjuText.setVisibility(VISIBLE);
            int userType = userInfo.getType();
            spaceView.setVisibility(GONE);
            // The choice between centred and left name depends only on type 0 and applies in
            // custom-text mode too.
            if (userType == 0) {
                centerNickText.setVisibility(VISIBLE);
                nickText.setVisibility(GONE);
            } else {
                centerNickText.setVisibility(GONE);
                nickText.setVisibility(VISIBLE);
            }
            // Custom-text mode takes priority over every user-type branch below.
            if (hasCustomText) {
                showTimeText.setVisibility(VISIBLE);
                if (ObjectUtils.isNotEmpty(customText)) {
                    showTimeText.setText(customText);
                }
                spaceView.setVisibility(GONE);
                bioText.setVisibility(GONE);
                childOneGroup.setVisibility(GONE);
                childTwoGroup.setVisibility(GONE);
                starDarenText.setVisibility(GONE);
            } else {
                showTimeText.setVisibility(GONE);
                // Type 0 hides jianju, spacer, bio, child groups and honour label, leaving only
                // the centred name.
                if (userType == 0) {
                    jianjuText.setVisibility(GONE);
                    spaceView.setVisibility(GONE);
                    bioText.setVisibility(GONE);
                    childOneGroup.setVisibility(GONE);
                    childTwoGroup.setVisibility(GONE);
                    starDarenText.setVisibility(GONE);
                } else if (userType == 1) {
                    spaceView.setVisibility(GONE);
                    bioText.setVisibility(GONE);
                    childOneGroup.setVisibility(GONE);
                    childTwoGroup.setVisibility(GONE);
                    if (beanFlagStyle.getHonorType() == 1) {
                        //无达人信息
                        starDarenText.setVisibility(INVISIBLE);
                        // With no honour, jianju is hidden together with the label, but setChildUi
                        // below shows it again when there are one or two children.
                        jianjuText.setVisibility(GONE);
                    } else {
                        jianjuText.setVisibility(VISIBLE);
                        starDarenText.setVisibility(VISIBLE);
                        starDarenText.setSelected(beanFlagStyle.getHonorType() != 2);
                        if (!ParagraphTextUtils.isBlank(beanFlagStyle.getHonorTitle())) {
                            starDarenText.setText(beanFlagStyle.getHonorTitle());
                        }
                        starDarenText.setTextColor(beanFlagStyle.getHonorType() == 2 ? context.getResources().getColor(R.color.c_ed4a22) : context.getResources().getColor(R.color.c_be6903));
                    }
                    // A null list hides jianju and both groups; a non-null list lets setChildUi
                    // decide, including keeping jianju's current state for an empty list.
                    List<BeanChildInfo> beanChildInfoList = beanFlagStyle.getChildInfo();
                    if (beanChildInfoList != null) {
                        setChildUi(beanChildInfoList);
                    } else {
                        jianjuText.setVisibility(GONE);
                        childOneGroup.setVisibility(GONE);
                        childTwoGroup.setVisibility(GONE);
                    }
                } else if (userType == 2) {
                    // The type 2 spacer is shown and the honour label is hidden; the bio is only
                    // hidden if setChildUi runs.
                    spaceView.setVisibility(VISIBLE);
                    starDarenText.setVisibility(GONE);
                    List<BeanChildInfo> beanChildInfoList = beanFlagStyle.getChildInfo();
                    if (beanChildInfoList != null) {
                        setChildUi(beanChildInfoList);
                    } else {
                        jianjuText.setVisibility(GONE);
                        childOneGroup.setVisibility(GONE);
                        childTwoGroup.setVisibility(GONE);
                    }
                } else {
                    jianjuText.setVisibility(VISIBLE);
                    spaceView.setVisibility(GONE);
                    // isHiddenBio is read only on this fallback path; other types hide the bio
                    // anyway.
                    bioText.setVisibility(isHiddenBio ? GONE : VISIBLE);
                    childOneGroup.setVisibility(GONE);
                    childTwoGroup.setVisibility(GONE);
                    starDarenText.setVisibility(GONE);
                    bioText.setText(beanFlagStyle.getBio());
                }
            }
            // Reached for every bind that had flag-style data, so the punch record is always
            // hidden after such a call.
            punchRecordText.setVisibility(GONE);
        } else {
            GlideImageUtils.loadThumbnailUserHead(context, avatarUrl, avatarView, 40);
        }
    }

    /**
     * 自定义展示的内容
     */
    public void setCustomText(boolean showText, String content) {
        // Both values are only stored; the next bindUserInfo call applies them.
        this.hasCustomText = showText;
        this.customText = content;
    }
}
