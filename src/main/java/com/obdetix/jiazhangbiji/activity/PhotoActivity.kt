package com.obdetix.jiazhangbiji.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.builder.AlbumBuilder
import com.huantansheng.easyphotos.models.album.AlbumModel
import com.huantansheng.easyphotos.models.album.entity.AlbumItem
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.result.Result
import com.huantansheng.easyphotos.setting.Setting
import com.huantansheng.easyphotos.ui.PreviewActivity
import com.huantansheng.easyphotos.ui.adapter.PhotosAdapter
import com.obdetix.jiazhangbiji.R
import com.obdetix.jiazhangbiji.base.BaseActivity
import com.obdetix.jiazhangbiji.utils.GlideImageLoader
import com.obdetix.jiazhangbiji.utils.ToastUtils

/**
 * 选择图片/视频：the device's pictures (and videos while the note has no media yet) in a grid; the
 * corner box picks into Result.photos. 下一步 brings the note publish screen back to the front, which
 * reads Result.photos again.
 */
class PhotoActivity : BaseActivity(), PhotosAdapter.OnClickListener {

    companion object {
        /** At most this many pictures in one note, counting those it already has. */
        private const val MAX_COUNT = 20

        /**
         * photos is the note's current media list (its remote items and Result.photos); from is the
         * caller's code (2: the note publish screen).
         */
        fun start(activity: Activity, photos: ArrayList<Photo>, from: Int) {
            val intent = Intent(activity, PhotoActivity::class.java)
            intent.putExtra("photos", photos)
            intent.putExtra("from", from)
            activity.startActivity(intent)
        }
    }

    private val photoItems = ArrayList<Any?>()
    private lateinit var albumBuilder: AlbumBuilder
    private lateinit var photoAdapter: PhotosAdapter
    private lateinit var nextButton: TextView
    private lateinit var titleText: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_photo
    }

    override fun initWidget() {
        @Suppress("UNCHECKED_CAST")
        val notePhotos = intent.getSerializableExtra("photos") as? ArrayList<Photo> ?: ArrayList()
        // The items that are not in Result (restored from the server) take places the picker can't.
        val remoteCount = notePhotos.size - Result.count()
        albumBuilder = EasyPhotos.createAlbum(this, false, GlideImageLoader.getInstance())
            .setCount(MAX_COUNT - remoteCount)
            .setVideo(notePhotos.isEmpty())
    }

    override fun initView() {
        nextButton = findViewById(R.id.tv_photo_next)
        titleText = findViewById(R.id.tv_photo_title)
        val photoList = findViewById<RecyclerView>(R.id.rv_photos)
        photoAdapter = PhotosAdapter(this, photoItems, this, albumBuilder)
        photoList.layoutManager = GridLayoutManager(this, 3)
        photoList.adapter = photoAdapter
        onSelectorChanged()
    }

    override fun initData() {
        val albumModel = AlbumModel.getInstance()
        albumModel.query(this) {
            runOnUiThread {
                photoItems.clear()
                if (albumModel.albumItems.isEmpty()) {
                    photoAdapter.change()
                    return@runOnUiThread
                }
                for (photo in albumModel.getCurrAlbumItemPhotos(0)) {
                    // A picture picked earlier stays the same object, so the grid shows it as picked.
                    photoItems.add(Result.photos.firstOrNull { it.path == photo.path } ?: photo)
                }
                titleText.text = (albumModel.albumItems[0] as AlbumItem).name
                photoAdapter.change()
            }
        }
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_photo_back).setOnClickListener { finish() }
        nextButton.setOnClickListener {
            if (!Result.isEmpty()) {
                ReleaseNoteActivity.start(this)
                finish()
            }
        }
    }

    override fun onCameraClick() {
    }

    override fun onPhotoClick(position: Int, realPosition: Int) {
        PreviewActivity.start(this, 0, realPosition)
    }

    override fun onSelectorOutOfMax(result: Int?) {
        ToastUtils.showAppToast(getString(R.string.photo_out_of_max, Setting.count))
    }

    override fun onSelectorChanged() {
        if (Result.isEmpty()) {
            nextButton.isEnabled = false
            nextButton.text = getString(R.string.photo_next)
            nextButton.alpha = 0.5f
        } else {
            nextButton.isEnabled = true
            nextButton.text = getString(R.string.photo_next_count, Result.count())
            nextButton.alpha = 1f
        }
    }

    override fun onDestroy() {
        AlbumModel.getInstance().stopQuery()
        super.onDestroy()
    }
}
