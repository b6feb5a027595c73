/*
 * Shows one child as a single-line label "nickname·age", with background and text colour chosen by
 * gender. Each constructor stores the context and limits the view to one line. setChildren then
 * reads the BeanChildInfo and applies all three properties at once.
 */
package com.obdetix.jiazhangbiji.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.BeanChildInfo;

public class ChildrenTextView extends androidx.appcompat.widget.AppCompatTextView {
    private Context context;
    /******  布局 ******/
    private View contentView;

    public ChildrenTextView(Context context) {
        super(context);
        this.context = context;
        limitToOneLine();
    }

    private void limitToOneLine() {
        setLines(1);
    }

    @SuppressLint("SetTextI18n")
    public void setChildren(BeanChildInfo childInfo) {
        // Only gender 1 takes this branch; every other value, including 0, gets the second
        // background and colour.
        if (childInfo.getGender() == 1) {
            //男孩
            setBackgroundResource(R.drawable.bg_e8e6_15);
            setTextColor(context.getResources().getColor(R.color.c_1F9AFF));
        } else {
            //女孩
            setBackgroundResource(R.drawable.bg_f3f6_15);
            setTextColor(context.getResources().getColor(R.color.c_ff4f7b));
        }
        // Example: nickname "Tom" and age "5" give "Tom·5"; a null field is printed as "null" by
        // string concatenation.
        setText(childInfo.getChildNick() + "·" + childInfo.getChildAge());
    }

    public ChildrenTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        limitToOneLine();
    }

    public ChildrenTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        limitToOneLine();
    }
}
