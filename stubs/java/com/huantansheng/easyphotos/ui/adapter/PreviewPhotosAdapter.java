// Stand-in for EasyPhotos' com.huantansheng.easyphotos.ui.adapter.PreviewPhotosAdapter (library not served):
// full-page pictures of a photo list for the horizontal preview; a tap is reported.
package com.huantansheng.easyphotos.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.ArrayList;

public class PreviewPhotosAdapter extends RecyclerView.Adapter<PreviewPhotosAdapter.PreviewPhotosViewHolder> {
    private final ArrayList<Photo> photos;
    private final OnClickListener listener;

    public interface OnClickListener {
        void onPhotoClick();

        void onPhotoScaleChanged();
    }

    public PreviewPhotosAdapter(Context context, ArrayList<Photo> photos, OnClickListener listener) {
        this.photos = photos;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PreviewPhotosViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PreviewPhotosViewHolder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull PreviewPhotosViewHolder holder, int position) {
        ImageView image = (ImageView) holder.itemView;
        if (Setting.imageEngine != null) {
            Setting.imageEngine.loadPhoto(image.getContext(), photos.get(position).uri, image);
        }
        // The picture here can't be zoomed and only a tap is reported, so onPhotoScaleChanged is
        // never called in this stub, unlike the EasyPhotos adapter, whose zoomable picture reports
        // its scale changes through it.
        image.setOnClickListener(v -> listener.onPhotoClick());
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class PreviewPhotosViewHolder extends RecyclerView.ViewHolder {
        PreviewPhotosViewHolder(View itemView) {
            super(itemView);
        }
    }
}
