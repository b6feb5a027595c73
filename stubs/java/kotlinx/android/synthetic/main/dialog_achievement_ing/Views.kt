// Stands in for the kotlin-android-extensions synthetic view properties of layout dialog_achievement_ing.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.dialog_achievement_ing

import com.obdetix.jiazhangbiji.R

/**
 * No view cache here: each of these properties calls findViewById on every read, unlike
 * kotlin-android-extensions, whose activity properties go through a per-activity cache of views
 * already found.
 */
val android.app.Activity.dialog_achievement_close: android.widget.ImageView get() = findViewById(R.id.dialog_achievement_close)
val android.app.Activity.dialog_achievement_ing_book1: android.widget.ImageView get() = findViewById(R.id.dialog_achievement_ing_book1)
val android.app.Activity.dialog_achievement_ing_book2: android.widget.ImageView get() = findViewById(R.id.dialog_achievement_ing_book2)
val android.app.Activity.dialog_achievement_ing_book3: android.widget.ImageView get() = findViewById(R.id.dialog_achievement_ing_book3)
val android.app.Activity.dialog_achievement_ing_count: android.widget.TextView get() = findViewById(R.id.dialog_achievement_ing_count)
val android.app.Activity.dialog_achievement_ing_name: android.widget.TextView get() = findViewById(R.id.dialog_achievement_ing_name)
val android.app.Activity.dialog_achievement_ing_num: android.widget.TextView get() = findViewById(R.id.dialog_achievement_ing_num)
val android.app.Activity.dialog_achievement_ing_two_count1: android.widget.TextView get() = findViewById(R.id.dialog_achievement_ing_two_count1)
val android.app.Activity.dialog_achievement_ing_two_count2: android.widget.TextView get() = findViewById(R.id.dialog_achievement_ing_two_count2)
val android.app.Activity.dialog_achievement_ing_two_name1: android.widget.TextView get() = findViewById(R.id.dialog_achievement_ing_two_name1)
val android.app.Activity.dialog_achievement_ing_two_name2: android.widget.TextView get() = findViewById(R.id.dialog_achievement_ing_two_name2)
val android.app.Activity.dialog_achievement_one_img: com.obdetix.jiazhangbiji.view.WaveProgressView get() = findViewById(R.id.dialog_achievement_one_img)
val android.app.Activity.dialog_achievement_one_ll: android.widget.LinearLayout get() = findViewById(R.id.dialog_achievement_one_ll)
val android.app.Activity.dialog_achievement_two_img1: com.obdetix.jiazhangbiji.view.WaveProgressView get() = findViewById(R.id.dialog_achievement_two_img1)
val android.app.Activity.dialog_achievement_two_img2: com.obdetix.jiazhangbiji.view.WaveProgressView get() = findViewById(R.id.dialog_achievement_two_img2)
val android.app.Activity.dialog_achievement_two_ll: android.widget.LinearLayout get() = findViewById(R.id.dialog_achievement_two_ll)
val android.app.Activity.ll_task_center: android.widget.LinearLayout get() = findViewById(R.id.ll_task_center)
