// Stands in for the kotlin-android-extensions synthetic view properties of layout dialog_get_home.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.dialog_get_home

import com.obdetix.jiazhangbiji.R

val android.app.Dialog.dialog_get_home_close: android.widget.ImageView get() = findViewById(R.id.dialog_get_home_close)
val android.app.Dialog.dialog_get_home_gif: pl.droidsonroids.gif.GifImageView get() = findViewById(R.id.dialog_get_home_gif)
