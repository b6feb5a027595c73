// Stands in for the kotlin-android-extensions synthetic view properties of layout dialog_clock_in_succee.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.dialog_clock_in_succee

import com.obdetix.jiazhangbiji.R

val android.app.Dialog.dialog_clock_in_close: android.widget.ImageView get() = findViewById(R.id.dialog_clock_in_close)
val android.app.Dialog.dialog_clock_in_count: android.widget.TextView get() = findViewById(R.id.dialog_clock_in_count)
val android.app.Dialog.dialog_clock_in_ok: android.widget.TextView get() = findViewById(R.id.dialog_clock_in_ok)
