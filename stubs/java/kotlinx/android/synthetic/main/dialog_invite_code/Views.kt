// Stands in for the kotlin-android-extensions synthetic view properties of layout dialog_invite_code.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.dialog_invite_code

import com.obdetix.jiazhangbiji.R

val android.app.Dialog.dialog_invite_cancel: android.widget.TextView get() = findViewById(R.id.dialog_invite_cancel)
val android.app.Dialog.dialog_invite_edit: android.widget.EditText get() = findViewById(R.id.dialog_invite_edit)
val android.app.Dialog.dialog_invite_ok: android.widget.TextView get() = findViewById(R.id.dialog_invite_ok)
