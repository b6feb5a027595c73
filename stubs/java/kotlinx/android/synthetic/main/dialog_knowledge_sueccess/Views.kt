// Stands in for the kotlin-android-extensions synthetic view properties of layout dialog_knowledge_sueccess.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.dialog_knowledge_sueccess

import com.obdetix.jiazhangbiji.R

val android.app.Dialog.dialog_child_name: android.widget.TextView get() = findViewById(R.id.dialog_child_name)
val android.app.Dialog.dialog_close: android.widget.ImageView get() = findViewById(R.id.dialog_close)
val android.app.Dialog.dialog_ok_btn: android.widget.TextView get() = findViewById(R.id.dialog_ok_btn)
