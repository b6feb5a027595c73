// Stands in for the kotlin-android-extensions synthetic view properties of layout activity_guide_topic.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.activity_guide_topic

import com.obdetix.jiazhangbiji.R

val android.app.Activity.ll_all_select: android.widget.LinearLayout get() = findViewById(R.id.ll_all_select)
val android.app.Activity.rv_topic: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_topic)
val android.app.Activity.tv_next: android.widget.TextView get() = findViewById(R.id.tv_next)
val android.app.Activity.tv_three_tips: android.widget.TextView get() = findViewById(R.id.tv_three_tips)
