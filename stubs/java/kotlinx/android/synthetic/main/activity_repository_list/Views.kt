// Stands in for the kotlin-android-extensions synthetic view properties of layout activity_repository_list.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.activity_repository_list

import com.obdetix.jiazhangbiji.R

val android.app.Activity.back_button: android.widget.ImageView get() = findViewById(R.id.back_button)
val android.app.Activity.repository_title_rlv: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.repository_title_rlv)
val android.app.Activity.repository_vp: androidx.viewpager.widget.ViewPager get() = findViewById(R.id.repository_vp)
