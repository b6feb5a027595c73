// Stands in for the kotlin-android-extensions synthetic view properties of layout dialog_follower.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.dialog_follower

import com.obdetix.jiazhangbiji.R

val android.app.Dialog.dialog_clock_in_close: android.widget.ImageView get() = findViewById(R.id.dialog_clock_in_close)
val android.app.Dialog.dialog_follower_rlv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.dialog_follower_rlv)
val android.app.Dialog.ok_btn: android.widget.TextView get() = findViewById(R.id.ok_btn)
