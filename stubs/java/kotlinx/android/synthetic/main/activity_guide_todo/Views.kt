// Stands in for the kotlin-android-extensions synthetic view properties of layout activity_guide_todo.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.activity_guide_todo

import com.obdetix.jiazhangbiji.R

/**
 * Every property here looks its view up afresh on each read, unlike kotlin-android-extensions,
 * which caches found views per activity and returns the cached one.
 */
val android.app.Activity.dialog_cb_1: android.widget.CheckBox get() = findViewById(R.id.dialog_cb_1)
val android.app.Activity.dialog_cb_2: android.widget.CheckBox get() = findViewById(R.id.dialog_cb_2)
val android.app.Activity.dialog_cb_3: android.widget.CheckBox get() = findViewById(R.id.dialog_cb_3)
val android.app.Activity.dialog_cb_4: android.widget.CheckBox get() = findViewById(R.id.dialog_cb_4)
val android.app.Activity.dialog_cb_5: android.widget.CheckBox get() = findViewById(R.id.dialog_cb_5)
val android.app.Activity.dialog_cb_6: android.widget.CheckBox get() = findViewById(R.id.dialog_cb_6)
val android.app.Activity.dialog_ll_1: android.widget.LinearLayout get() = findViewById(R.id.dialog_ll_1)
val android.app.Activity.dialog_ll_2: android.widget.LinearLayout get() = findViewById(R.id.dialog_ll_2)
val android.app.Activity.dialog_ll_3: android.widget.LinearLayout get() = findViewById(R.id.dialog_ll_3)
val android.app.Activity.dialog_ll_4: android.widget.LinearLayout get() = findViewById(R.id.dialog_ll_4)
val android.app.Activity.dialog_ll_5: android.widget.LinearLayout get() = findViewById(R.id.dialog_ll_5)
val android.app.Activity.dialog_ll_6: android.widget.LinearLayout get() = findViewById(R.id.dialog_ll_6)
val android.app.Activity.tv_next: android.widget.TextView get() = findViewById(R.id.tv_next)
