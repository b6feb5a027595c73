/*
 * Shows a bottom sheet where the user picks one of two options, boy (1) or girl (2), and reports
 * the pick to the hosting context. The starting choice comes from the fragment arguments that
 * newInstance sets. Taps on the two icons change selectType and swap their images. Confirming
 * dismisses the sheet and passes selectType to the IndexListener captured in onAttach, while
 * cancelling dismisses without reporting.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.IndexListener;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;

public class SexSelectViewDialog extends BottomSheetDialogFragment {

    public static final String SELECT_TYPE_KEY = "SELECT_TYPE";
    /**
     * A value of 1 highlights the boy icon and 2 the girl icon; any other value highlights
     * neither.
     */
    private int selectType = 1;

    public static SexSelectViewDialog newInstance(int displayType) {
        Bundle args = new Bundle();
        args.putInt(SELECT_TYPE_KEY, displayType);
        SexSelectViewDialog fragment = new SexSelectViewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private View rootView;

    private TextView cancelText;
    private TextView determineText;
    private ImageView ivBoy;
    private ImageView ivGirl;

    private IndexListener indexListener;

    /**
     * 给图标和文字设置点击事件
     */
    private void bindListeners() {
        updateIcon();
        cancelText.setOnClickListener(view -> dismiss());
        determineText.setOnClickListener(view -> {
            dismiss();
            indexListener.onIndexChanged(selectType);
        });
        ivBoy.setOnClickListener(view -> {
            selectType = 1;
            ivBoy.setImageResource(R.drawable.icon_boy_select);
            ivGirl.setImageResource(R.drawable.icon_girl_normal);
        });
        ivGirl.setOnClickListener(view -> {
            selectType = 2;
            ivBoy.setImageResource(R.drawable.icon_boy_normal);
            ivGirl.setImageResource(R.drawable.icon_girl_select);
        });
    }

    /**
     * 根据当前类型 更新图标
     */
    private void updateIcon() {
        ivBoy.setImageResource(selectType == 1 ? R.drawable.icon_boy_select : R.drawable.icon_boy_normal);
        ivGirl.setImageResource(selectType == 2 ? R.drawable.icon_girl_select : R.drawable.icon_girl_normal);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement IndexListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        indexListener = (IndexListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // This is read on every onCreateView call, so the argument value replaces any choice
            // made earlier with setSelectType. A missing key yields 0.
            selectType = bundle.getInt(SELECT_TYPE_KEY);
        }
        // The view is inflated and wired only once; later calls return the cached view without
        // binding the listeners again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_sex_select, container, false);
            cancelText = rootView.findViewById(R.id.tv_select_cancel);
            determineText = rootView.findViewById(R.id.tv_select_determine);
            ivBoy = rootView.findViewById(R.id.iv_boy);
            ivGirl = rootView.findViewById(R.id.iv_girl);

            // Deferred until the view has been added to the sheet, because
            // BottomSheetBehavior.from needs the bottom sheet container that is this view's
            // parent. The sheet then opens at a peek height of 260 dp over a transparent
            // container.
            rootView.post(() -> {
                View parent = (View) rootView.getParent();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                behavior.setPeekHeight(DisplayUtils.dpToPxSystem(260.0F));
                parent.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            });
            bindListeners();
        }
        return rootView;
    }

    public void setSelectType(int selectType){
        this.selectType = selectType;
        // This touches ivBoy and ivGirl, so it must run after onCreateView has found them.
        updateIcon();
    }
}
