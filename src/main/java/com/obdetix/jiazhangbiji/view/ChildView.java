/*
 * Shows one or two children side by side, each slot with an age label and a gender icon, inflated
 * from a single layout. Every constructor stores the context and then calls initView, which
 * inflates R.layout.view_childs into this view and caches the child views in fields. setChildState
 * then reads the list and fills those fields. Gender 1 gives the selected state, the first colour
 * and the man icon; any other value gives the second colour and the woman icon. A null or empty
 * list hides the whole content area.
 */
package com.obdetix.jiazhangbiji.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;

import java.util.List;

/***
 *
 * 孩子信息展示
 */
public class ChildView extends LinearLayout {
    /**
     * Used by setChildState to resolve colour resources; every constructor sets it before initView
     * runs.
     */
    private Context context;
    // 内容主体view
    private LinearLayout contentLayout;
    // 第一个孩子view
    private LinearLayout childOneLayout;
    //第二个孩子view
    private LinearLayout childTwoLayout;
    //第一个孩子年龄
    private TextView ageOneText;
    //第二个孩子年龄
    private TextView ageTwoText;
    //第一个孩子性别
    private ImageView sexIconOne;
    //第二个孩子性别
    private ImageView sexIconTwo;

    public ChildView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    @SuppressLint("CutPasteId")
    private void initView() {
        // Inflating with this as the root attaches the layout to this LinearLayout and returns
        // this view, so the lookups below search its new children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_childs, this);
        contentLayout = view.findViewById(R.id.ll_content);
        childOneLayout = view.findViewById(R.id.ll_child_one);
        childTwoLayout = view.findViewById(R.id.ll_child_two);
        ageOneText = view.findViewById(R.id.tv_child_age_one);
        ageTwoText = view.findViewById(R.id.tv_child_age_two);
        sexIconOne = view.findViewById(R.id.iv_icon_sex_one);
        sexIconTwo = view.findViewById(R.id.iv_icon_sex_two);
    }

    /**
     * 给view 赋值
     * @param beanChildInfo 可以是1 或者2 个 按照列表前后顺序展示
     */
    public void setChildState(List<BeanChildInfo> beanChildInfo) {
        //前提是孩子列表有数据
        if (beanChildInfo != null && beanChildInfo.size() > 0) {
            // The content area is shown again here because an earlier call with an empty list may
            // have hidden it.
            contentLayout.setVisibility(View.VISIBLE);
            childOneLayout.setVisibility(View.VISIBLE);
            //只有一个孩子
            if (beanChildInfo.size() == 1) {
                // With one child the second slot is GONE, not INVISIBLE, so it takes no space in
                // the row.
                childTwoLayout.setVisibility(View.GONE);
                // The slot is selected only when gender is 1, so any state-based drawable on it
                // can differ by gender.
                childOneLayout.setSelected(beanChildInfo.get(0).getGender() == 1);
                ageOneText.setTextColor(beanChildInfo.get(0).getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) : context.getResources()
                                .getColor(R.color.c_ff4f7b));
                // When ParagraphTextUtils.isBlank reports the age blank, the label shows "0"
                // instead of an empty string.
                ageOneText.setText(ParagraphTextUtils.isBlank(beanChildInfo.get(0).getChildAge()) ? "0" : beanChildInfo.get(0).getChildAge());
                sexIconOne.setImageResource(beanChildInfo.get(0).getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
            } else {
                // Any size of two or more lands here, but only indexes 0 and 1 are read, so a
                // third entry and beyond never appear.
                childTwoLayout.setVisibility(View.VISIBLE);
                childOneLayout.setSelected(beanChildInfo.get(0).getGender() == 1);
                ageOneText.setText(ParagraphTextUtils.isBlank(beanChildInfo.get(0).getChildAge()) ? "0" : beanChildInfo.get(0).getChildAge());
                ageOneText.setTextColor(beanChildInfo.get(0).getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) : context.getResources()
                                .getColor(R.color.c_ff4f7b));
                sexIconOne.setImageResource(beanChildInfo.get(0).getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
                // The second slot applies the same gender and age rules to index 1.
                childTwoLayout.setSelected(beanChildInfo.get(1).getGender() == 1);
                ageTwoText.setTextColor(beanChildInfo.get(1).getGender() == 1 ? context.getResources().getColor(R.color.c_1F9AFF) : context.getResources()
                        .getColor(R.color.c_ff4f7b));
                ageTwoText.setText(ParagraphTextUtils.isBlank(beanChildInfo.get(1).getChildAge()) ? "0" : beanChildInfo.get(1).getChildAge());
                sexIconTwo.setImageResource(beanChildInfo.get(1).getGender() == 1 ? R.drawable.icon_man : R.drawable.icon_woman);
            }
        } else {
            // Only the content area is hidden; the slots keep the values from the last non-empty
            // call, so they reappear unchanged if that area is made visible again.
            contentLayout.setVisibility(View.GONE);
        }
    }

    public ChildView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Like the other constructors it must assign context before initView, because setChildState
     * later reads it.
     */
    public ChildView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
}
