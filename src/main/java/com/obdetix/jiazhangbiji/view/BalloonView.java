/*
 * Shows a list of one to five title-and-count entries by switching between five prebuilt layout
 * variants inflated from a single layout. initViews looks up every container, box and text view
 * once. setData then writes each entry, in list order, into the variant sized for the list.
 * Finally, updateVisibility shows only that variant's container and hides the other four. Each
 * variant has its own set of text views, so switching between list sizes never reuses a view from
 * another variant.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean;

import java.util.List;

public class BalloonView extends ConstraintLayout {
    private Context context;
    /**
     * Container for the one-entry variant; typeNContainer holds the N-entry variant, and they are
     * the only views whose visibility this class changes.
     */
    private ConstraintLayout type1Container;
    private TextView type1Title;
    private TextView type1Count;
    /**
     * Two-entry variant: the balloon1 fields take the first entry and the balloon2 fields take the
     * second, even though balloon2 is looked up first.
     */
    private ConstraintLayout type2Container;
    private ConstraintLayout balloon2Box;
    private TextView balloon2Title;
    private TextView balloon2Count;
    private ConstraintLayout balloon1Box;
    private TextView balloon1Title;
    private TextView balloon1Count;
    /**
     * Three-entry variant; the numeric suffix of each title and count field is the one-based
     * position of the entry it shows.
     */
    private ConstraintLayout type3Container;
    private ConstraintLayout type3Box1;
    private TextView type3Title1;
    private TextView type3Count1;
    private ConstraintLayout type3Box3;
    private TextView type3Title3;
    private TextView type3Count3;
    private ConstraintLayout type3Box2;
    private TextView type3Title2;
    private TextView type3Count2;
    private ConstraintLayout type4Container;
    private ConstraintLayout type4Box1;
    private TextView type4Title1;
    private TextView type4Count1;
    private ConstraintLayout type4Box3;
    private TextView type4Title3;
    private TextView type4Count3;
    private ConstraintLayout type4Box4;
    private TextView type4Title4;
    private TextView type4Count4;
    private ConstraintLayout type4Box2;
    private TextView type4Title2;
    private TextView type4Count2;
    /**
     * Five-entry variant: the unnumbered type5 fields take the first entry and the fields numbered
     * 1 to 4 take entries two to five.
     */
    private ConstraintLayout type5Container;
    private ConstraintLayout type5Box;
    private TextView type5Title;
    private TextView type5Count;
    private ConstraintLayout type5Box1;
    private TextView type5Title1;
    private TextView type5Count1;
    private ConstraintLayout type5Box3;
    private TextView type5Title3;
    private TextView type5Count3;
    private ConstraintLayout type5Box4;
    private TextView type5Title4;
    private TextView type5Count4;
    private ConstraintLayout type5Box2;
    private TextView type5Title2;
    private TextView type5Count2;

    public BalloonView(@androidx.annotation.NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BalloonView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BalloonView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // The layout is attached to this view, so findViewById below searches it; every id listed
        // must exist in that layout or the field stays null and setData fails later.
        LayoutInflater.from(context).inflate(R.layout.item_monthly_balloon_view, this);
        type1Container = findViewById(R.id.item_monthly_balloon_type1);
        type1Title = findViewById(R.id.item_monthly_balloon_tv);
        type1Count = findViewById(R.id.item_monthly_balloon_num);
        type2Container = findViewById(R.id.item_monthly_balloon_type2);
        balloon2Box = findViewById(R.id.item_monthly_balloon2);
        balloon2Title = findViewById(R.id.item_monthly_balloon2_tv);
        balloon2Count = findViewById(R.id.item_monthly_balloon2_num);
        balloon1Box = findViewById(R.id.item_monthly_balloon1);
        balloon1Title = findViewById(R.id.item_monthly_balloon1_tv);
        balloon1Count = findViewById(R.id.item_monthly_balloon1_num);
        type3Container = findViewById(R.id.item_monthly_balloon_type3);
        type3Box1 = findViewById(R.id.item_monthly_balloon_type3_cl1);
        type3Title1 = findViewById(R.id.item_monthly_balloon_type3_tv1);
        type3Count1 = findViewById(R.id.item_monthly_balloon_type3_num1);
        type3Box3 = findViewById(R.id.item_monthly_balloon_type3_cl3);
        type3Title3 = findViewById(R.id.item_monthly_balloon_type3_tv3);
        type3Count3 = findViewById(R.id.item_monthly_balloon_type3_num3);
        type3Box2 = findViewById(R.id.item_monthly_balloon_type3_cl2);
        type3Title2 = findViewById(R.id.item_monthly_balloon_type3_tv2);
        type3Count2 = findViewById(R.id.item_monthly_balloon_type3_num2);
        type4Container = findViewById(R.id.item_monthly_balloon_type4);
        type4Box1 = findViewById(R.id.item_monthly_balloon_type4_cl1);
        type4Title1 = findViewById(R.id.item_monthly_balloon_type4_tv1);
        type4Count1 = findViewById(R.id.item_monthly_balloon_type4_num1);
        type4Box3 = findViewById(R.id.item_monthly_balloon_type4_cl3);
        type4Title3 = findViewById(R.id.item_monthly_balloon_type4_tv3);
        type4Count3 = findViewById(R.id.item_monthly_balloon_type4_num3);
        type4Box4 = findViewById(R.id.item_monthly_balloon_type4_cl4);
        type4Title4 = findViewById(R.id.item_monthly_balloon_type4_tv4);
        type4Count4 = findViewById(R.id.item_monthly_balloon_type4_num4);
        type4Box2 = findViewById(R.id.item_monthly_balloon_type4_cl2);
        type4Title2 = findViewById(R.id.item_monthly_balloon_type4_tv2);
        type4Count2 = findViewById(R.id.item_monthly_balloon_type4_num2);
        type5Container = findViewById(R.id.item_monthly_balloon_type5);
        type5Box = findViewById(R.id.item_monthly_balloon_type5_cl);
        type5Title = findViewById(R.id.item_monthly_balloon_type5_tv);
        type5Count = findViewById(R.id.item_monthly_balloon_type5_num);
        type5Box1 = findViewById(R.id.item_monthly_balloon_type5_cl1);
        type5Title1 = findViewById(R.id.item_monthly_balloon_type5_tv1);
        type5Count1 = findViewById(R.id.item_monthly_balloon_type5_num1);
        type5Box3 = findViewById(R.id.item_monthly_balloon_type5_cl3);
        type5Title3 = findViewById(R.id.item_monthly_balloon_type5_tv3);
        type5Count3 = findViewById(R.id.item_monthly_balloon_type5_num3);
        type5Box4 = findViewById(R.id.item_monthly_balloon_type5_cl4);
        type5Title4 = findViewById(R.id.item_monthly_balloon_type5_tv4);
        type5Count4 = findViewById(R.id.item_monthly_balloon_type5_num4);
        type5Box2 = findViewById(R.id.item_monthly_balloon_type5_cl2);
        type5Title2 = findViewById(R.id.item_monthly_balloon_type5_tv2);
        type5Count2 = findViewById(R.id.item_monthly_balloon_type5_num2);
    }

    // Shows only the layout variant matching the number of entries.
    private void updateVisibility(int size) {
        // A size with no case, such as 0 or 6, changes no visibility, so whichever variant was
        // shown before stays on screen with its old texts.
        switch (size) {
            case 1:
                type1Container.setVisibility(VISIBLE);
                type2Container.setVisibility(GONE);
                type3Container.setVisibility(GONE);
                type4Container.setVisibility(GONE);
                type5Container.setVisibility(GONE);
                break;
            case 2:
                type1Container.setVisibility(GONE);
                type2Container.setVisibility(VISIBLE);
                type3Container.setVisibility(GONE);
                type4Container.setVisibility(GONE);
                type5Container.setVisibility(GONE);
                break;
            case 3:
                type1Container.setVisibility(GONE);
                type2Container.setVisibility(GONE);
                type3Container.setVisibility(VISIBLE);
                type4Container.setVisibility(GONE);
                type5Container.setVisibility(GONE);
                break;
            case 4:
                type1Container.setVisibility(GONE);
                type2Container.setVisibility(GONE);
                type3Container.setVisibility(GONE);
                type4Container.setVisibility(VISIBLE);
                type5Container.setVisibility(GONE);
                break;
            case 5:
                type1Container.setVisibility(GONE);
                type2Container.setVisibility(GONE);
                type3Container.setVisibility(GONE);
                type4Container.setVisibility(GONE);
                type5Container.setVisibility(VISIBLE);
                break;
        }

    }

    /**
     * Entry i goes to the i-th title and count pair of the chosen variant; for three entries,
     * entries 0, 1 and 2 fill type3Title1/type3Count1 through type3Title3/type3Count3. Texts of
     * the other variants are left as they were, since those variants are hidden afterwards. A null
     * list throws NullPointerException at the first size() call.
     */
    public void setData(List<MonthlyInfoBean.TangShiBean.TangShiInfoBean> tangShi) {
        if (tangShi.size()==1){
            type1Title.setText(tangShi.get(0).getTitle());
            type1Count.setText(tangShi.get(0).getCount());
        } else if (tangShi.size()==2){
            // The first entry goes into balloon1 and the second into balloon2.
            balloon1Title.setText(tangShi.get(0).getTitle());
            balloon1Count.setText(tangShi.get(0).getCount());
            balloon2Title.setText(tangShi.get(1).getTitle());
            balloon2Count.setText(tangShi.get(1).getCount());
        } else if (tangShi.size()==3){
            type3Title1.setText(tangShi.get(0).getTitle());
            type3Count1.setText(tangShi.get(0).getCount());
            type3Title2.setText(tangShi.get(1).getTitle());
            type3Count2.setText(tangShi.get(1).getCount());
            type3Title3.setText(tangShi.get(2).getTitle());
            type3Count3.setText(tangShi.get(2).getCount());
        } else if (tangShi.size()==4){
            type4Title1.setText(tangShi.get(0).getTitle());
            type4Count1.setText(tangShi.get(0).getCount());
            type4Title2.setText(tangShi.get(1).getTitle());
            type4Count2.setText(tangShi.get(1).getCount());
            type4Title3.setText(tangShi.get(2).getTitle());
            type4Count3.setText(tangShi.get(2).getCount());
            type4Title4.setText(tangShi.get(3).getTitle());
            type4Count4.setText(tangShi.get(3).getCount());
        } else if (tangShi.size()==5){
            // Index 0 maps to the unnumbered type5 pair, so the numbered fields are shifted by
            // one: entry 4 lands in type5Title4 and type5Count4.
            type5Title.setText(tangShi.get(0).getTitle());
            type5Count.setText(tangShi.get(0).getCount());
            type5Title1.setText(tangShi.get(1).getTitle());
            type5Count1.setText(tangShi.get(1).getCount());
            type5Title2.setText(tangShi.get(2).getTitle());
            type5Count2.setText(tangShi.get(2).getCount());
            type5Title3.setText(tangShi.get(3).getTitle());
            type5Count3.setText(tangShi.get(3).getCount());
            type5Title4.setText(tangShi.get(4).getTitle());
            type5Count4.setText(tangShi.get(4).getCount());
        }
        // Runs after the texts are written, so the variant it reveals already holds the new data;
        // it branches on the same size the checks above tested.
        updateVisibility(tangShi.size());
    }
}
