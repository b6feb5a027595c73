// Stands in for the kotlin-android-extensions synthetic view properties of layout activity_guide_age.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.activity_guide_age

import com.obdetix.jiazhangbiji.R

val android.app.Activity.rv_age: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_age)
