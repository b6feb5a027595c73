// Stands in for the kotlin-android-extensions synthetic view properties of layout activity_msg_praise_collect.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.activity_msg_praise_collect

import com.obdetix.jiazhangbiji.R

val android.app.Activity.rv_praise_collect: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_praise_collect)
val android.app.Activity.secondary_page_title: android.widget.TextView get() = findViewById(R.id.secondary_page_title)
val android.app.Activity.secondary_page_title_back: android.widget.ImageView get() = findViewById(R.id.secondary_page_title_back)
val android.app.Activity.srl_msg_praise_collect: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.srl_msg_praise_collect)
