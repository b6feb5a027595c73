// Stand-in for EasyPhotos' com.huantansheng.easyphotos.ui.PreviewActivity (library not served):
// pages through one album's pictures, starting at the tapped one.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.huantansheng.easyphotos.models.album.AlbumModel;
import com.huantansheng.easyphotos.ui.adapter.PreviewPhotosAdapter;
import com.huantansheng.easyphotos.ui.widget.PreviewRecyclerView;

public class PreviewActivity extends Activity implements PreviewPhotosAdapter.OnClickListener {
    private static final String KEY_ALBUM_ITEM_INDEX = "keyOfPreviewAlbumItemIndex";
    private static final String KEY_PHOTO_INDEX = "keyOfPreviewPhotoIndex";

    public static void start(Activity activity, int albumItemIndex, int currIndex) {
        Intent intent = new Intent(activity, PreviewActivity.class);
        intent.putExtra(KEY_ALBUM_ITEM_INDEX, albumItemIndex);
        intent.putExtra(KEY_PHOTO_INDEX, currIndex);
        // Starts the preview with startActivity, so the caller gets no result back, unlike
        // EasyPhotos, which starts it for a result.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int albumItemIndex = getIntent().getIntExtra(KEY_ALBUM_ITEM_INDEX, 0);
        int photoIndex = getIntent().getIntExtra(KEY_PHOTO_INDEX, 0);
        PreviewRecyclerView list = new PreviewRecyclerView(this);
        list.setBackgroundColor(Color.BLACK);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new PreviewPhotosAdapter(this, AlbumModel.getInstance().getCurrAlbumItemPhotos(albumItemIndex), this));
        new PagerSnapHelper().attachToRecyclerView(list);
        list.scrollToPosition(photoIndex);
        setContentView(list);
    }

    @Override
    public void onPhotoClick() {
        // A tap closes the preview here; in EasyPhotos a tap shows or hides the preview's bars.
        finish();
    }

    @Override
    public void onPhotoScaleChanged() {
    }
}
