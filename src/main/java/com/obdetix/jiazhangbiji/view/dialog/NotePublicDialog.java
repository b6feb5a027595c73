/*
 * Shows a bottom sheet offering two publish choices, activity and note, plus a close button. Both
 * choice buttons pass the clicked view to one NoteActionListener, which tells them apart by view
 * id. Those clicks do not dismiss the sheet. The listener is read at click time, so it can be set
 * any time before the user taps. newInstance creates the fragment and attaches an empty argument
 * bundle.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdetix.jiazhangbiji.R;

/**
 * 功能：选择发表笔记
 */
public class NotePublicDialog extends BottomSheetDialogFragment {

    private View rootView;
    private Context context;
    private ImageView activityButton,noteButton,closeButton;
    private NoteActionListener listener;

    public interface NoteActionListener {
        void onClick(View v);
    }

    public void setListener(NoteActionListener listener) {
        this.listener = listener;
    }

    private void bindCloseButton() {
        closeButton.setOnClickListener(v -> dismiss());
    }

    private void initView(){
        activityButton=rootView.findViewById(R.id.public_activity_btn);
        noteButton=rootView.findViewById(R.id.public_note_btn);
        closeButton=rootView.findViewById(R.id.public_close_btn);

        activityButton.setOnClickListener(v -> listener.onClick(v));
        noteButton.setOnClickListener(v -> listener.onClick(v));

    }

    public static NotePublicDialog newInstance() {
        Bundle args = new Bundle();
        NotePublicDialog fragment = new NotePublicDialog();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because the style has to be in place before the fragment builds its
        // dialog.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the base class supplies no view, the layout is inflated without attaching it to the
        // container, and the fragment machinery places it in the dialog.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_note_public, container, false);
        }
        initView();
        bindCloseButton();
        return rootView;
    }
}
