package com.obdetix.jiazhangbiji.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdetix.jiazhangbiji.R;

/**
 * 保存图片: the sheet shown on a long press of a note picture. "保存图片" hands the tap to the save
 * listener (which closes the sheet itself), "取消" closes it.
 */
public class SavePicDialog extends BottomSheetDialogFragment {

    private View.OnClickListener onSaveListener;

    public void setOnSaveListener(View.OnClickListener onSaveListener) {
        this.onSaveListener = onSaveListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_save_pic, container, false);
        view.findViewById(R.id.tv_save_pic).setOnClickListener(v -> {
            if (onSaveListener != null) {
                onSaveListener.onClick(v);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
