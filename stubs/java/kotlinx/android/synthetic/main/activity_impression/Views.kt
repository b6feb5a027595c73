// Stands in for the kotlin-android-extensions synthetic view properties of layout activity_impression.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.activity_impression

import com.obdetix.jiazhangbiji.R

val android.app.Activity.error_view: android.widget.LinearLayout get() = findViewById(R.id.error_view)
val android.app.Activity.impression_rlv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.impression_rlv)
val android.app.Activity.secondary_page_title_save: android.widget.TextView get() = findViewById(R.id.secondary_page_title_save)
val android.app.Activity.title_view: com.obdetix.jiazhangbiji.view.SecondTitleView get() = findViewById(R.id.title_view)
