/*
 * Plays the videos passed in the intent in a vertical RecyclerView, where PagerSnapHelper settles
 * one video per swipe, starting at the given position. TikTokAdapter owns playback and is given
 * the activity's resume, pause and destroy so its players follow the lifecycle. Its full-screen
 * listener hides the back icon during full-screen play and shows it again afterwards.
 */
package com.obdetix.jiazhangbiji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.bean.ProductDetailVideoBean
import com.obdetix.jiazhangbiji.tools.tiktok.TikTokAdapter
import com.obdetix.jiazhangbiji.utils.ext.setOnClickAction

/**
 * Full-screen videos, one a page, paged by swiping up and down; opens on the video at position.
 */
class TikTokActivity : BaseActivity() {

    private lateinit var adapter: TikTokAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_tiktok
    }

    override fun onPageName(): String {
        return "TikTokActivity"
    }

    override fun initView() {
        @Suppress("UNCHECKED_CAST")
        val videos = intent.getSerializableExtra("videos") as ArrayList<ProductDetailVideoBean>
        // Defaults to 0 when the extra is missing.
        val position = intent.getIntExtra("position", 0)
        val backView = findViewById<View>(R.id.iv_back)
        adapter = TikTokAdapter(this)
        adapter.setVideoList(videos)
        // The back icon gives way to the player's own controls while it plays full screen.
        adapter.listener = object : TikTokAdapter.FullScreenListener {
            override fun onStartFullScreenPlay() {
                backView.visibility = View.GONE
            }

            override fun onStopFullScreenPlay() {
                backView.visibility = View.VISIBLE
            }
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_tiktok)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Snapping makes every swipe settle on exactly one video.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        recyclerView.adapter = adapter
        // Runs after the adapter is set, so the target row already exists.
        recyclerView.scrollToPosition(position)
        backView.setOnClickAction { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Lets the adapter resume playback when the page returns.
        adapter.onResume()
    }

    override fun onPause() {
        super.onPause()
        // Lets the adapter pause playback when the page leaves the foreground.
        adapter.onPause()
    }

    override fun onDestroy() {
        // The adapter releases its players before the activity's own teardown.
        adapter.onDestroy()
        super.onDestroy()
    }

    companion object {
        fun start(context: Context?, videos: List<ProductDetailVideoBean>, position: Int) {
            val intent = Intent(context, TikTokActivity::class.java)
            // Copied into an ArrayList because the extra must be Serializable and a plain List is
            // not.
            intent.putExtra("videos", ArrayList(videos))
            intent.putExtra("position", position)
            context?.startActivity(intent)
        }
    }
}
