/*
 * Shows the publish layout as a bottom sheet at full screen height and opens it fully expanded.
 * onCreateDialog takes the behavior from the content view's parent, and onStart and hideSheet then
 * use it, so both depend on the dialog having been created first.
 */
package com.obdetix.jiazhangbiji.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.obdetix.jiazhangbiji.R;

public class PushNoteDialog extends BottomSheetDialogFragment {

    private BottomSheetBehavior behavior;
    public void hideSheet(View view){
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.view_note_public, null);
        bottomSheetDialog.setContentView(view);
        behavior =  BottomSheetBehavior.from((View) view.getParent());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sizing the content to the whole display height lets the sheet cover the screen instead
        // of stopping at a partial height.
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        view.setLayoutParams(layoutParams);
        return bottomSheetDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Expanding on start skips the collapsed peek state the sheet would otherwise open in.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
