// Stands in for the kotlin-android-extensions synthetic view properties of layout activity_book_read_search.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.activity_book_read_search

import com.obdetix.jiazhangbiji.R

/**
 * Each read calls findViewById again and keeps nothing, unlike kotlin-android-extensions, which
 * stores views it has found in a per-activity cache and looks there first.
 */
val android.app.Activity.cl_lately_looking: android.widget.LinearLayout get() = findViewById(R.id.cl_lately_looking)
val android.app.Activity.cl_search_content: android.widget.LinearLayout get() = findViewById(R.id.cl_search_content)
val android.app.Activity.et_search: android.widget.EditText get() = findViewById(R.id.et_search)
val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val android.app.Activity.iv_close_search: android.widget.ImageView get() = findViewById(R.id.iv_close_search)
val android.app.Activity.iv_qr_code: android.widget.ImageView get() = findViewById(R.id.iv_qr_code)
val android.app.Activity.ll_looking_empty: android.widget.LinearLayout get() = findViewById(R.id.ll_looking_empty)
val android.app.Activity.overlay_clock_in_rl: android.widget.RelativeLayout get() = findViewById(R.id.overlay_clock_in_rl)
val android.app.Activity.rv_looking: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_looking)
val android.app.Activity.rv_search_content: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.rv_search_content)
val android.app.Activity.srl_search_books: com.scwang.smart.refresh.layout.SmartRefreshLayout get() = findViewById(R.id.srl_search_books)
val android.app.Activity.tv_line8: android.widget.TextView get() = findViewById(R.id.tv_line8)
val android.app.Activity.tv_looking_empty: android.widget.TextView get() = findViewById(R.id.tv_looking_empty)
val android.app.Activity.tv_no_find_book: android.widget.TextView get() = findViewById(R.id.tv_no_find_book)
val android.app.Activity.tv_qr_code: android.widget.TextView get() = findViewById(R.id.tv_qr_code)
val android.app.Activity.tv_select_book_num: android.widget.TextView get() = findViewById(R.id.tv_select_book_num)
