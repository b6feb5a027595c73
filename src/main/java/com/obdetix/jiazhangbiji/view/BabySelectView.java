/*
 * A tappable chip that inflates a baby icon-and-label layout into itself and flips between an
 * unselected and a selected look on each click. The selected look depends on a sex value set from
 * outside: SEX_BOY gets one background and text colour, and any other value gets another. Callers
 * set the label with setData and the sex with setSex, then read back getSex and isSelected; the
 * selection flag lives only in this view.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;

public class BabySelectView extends LinearLayout {
    private static final int SEX_BOY = 1;
    private static final int SEX_GIRL = 2;
    private View rootView;
    private Context context;
    private TextView label;
    private boolean selected;
    private ImageView icon;
    /**
     * Starts at 0, which equals neither constant, so until setSex is called a selected chip gets
     * the non-boy styling.
     */
    private int sex = 0;

    public BabySelectView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BabySelectView(Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BabySelectView(Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as parent makes the layout its child, so the returned root is
        // this view and the click listener covers the whole chip.
        rootView = View.inflate(context, R.layout.item_renote_baby, this);
        icon = rootView.findViewById(R.id.item_baby_iv);
        label = rootView.findViewById(R.id.item_baby_tv);
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelected();
            }
        });
    }

    /**
     * Each call inverts the flag and restyles at once; unselecting always restores the same
     * neutral background and text colour, whatever the sex.
     */
    private void toggleSelected(){
        if(selected){
            selected = false;
            rootView.setBackgroundResource(R.drawable.bg_fc_15);
            label.setTextColor(getResources().getColor(R.color.word_second_color));
        } else {
            selected = true;
            if(sex == SEX_BOY){
                rootView.setBackgroundResource(R.drawable.bg_e8e6_15);
                label.setTextColor(getResources().getColor(R.color.c_1F9AFF));
            } else {
                rootView.setBackgroundResource(R.drawable.bg_f3f6_15);
                label.setTextColor(getResources().getColor(R.color.c_ff4f7b));
            }
        }
    }

    public int getSex() {
        return sex;
    }

    /**
     * Reports this class's own flag, which changes only through clicks, not the selected state
     * kept by View itself.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setData(String text) {
        label.setText(text);
    }

    public void setSex(int sex){
        // Only stores the value; an already selected chip keeps its current colours until the next
        // toggle.
        this.sex = sex;
    }
}
