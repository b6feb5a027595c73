// Stands in for the kotlin-android-extensions synthetic view properties of layout activity_video_play.
// Written by tools/synthetic-stubs.py from the layout and the ids its users read.
package kotlinx.android.synthetic.main.activity_video_play

import com.obdetix.jiazhangbiji.R

val android.app.Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val android.app.Activity.video_player: com.tencent.liteav.demo.superplayer.SuperPlayerView get() = findViewById(R.id.video_player)
val android.app.Activity.viewStatusBar: android.view.View get() = findViewById(R.id.viewStatusBar)
