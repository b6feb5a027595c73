// Stand-in for EasyPhotos' com.huantansheng.easyphotos.ui.adapter.PhotosAdapter (library not served):
// the grid of an album's pictures and videos; the corner box selects into Result up to Setting.count,
// a null item is the camera cell and a WeakReference item the ad cell.
package com.huantansheng.easyphotos.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.Result;
import com.huantansheng.easyphotos.setting.Setting;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_AD = 0;
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PHOTO = 2;

    private final ArrayList<Object> dataList;
    private final OnClickListener listener;
    private boolean clearAd = false;

    public interface OnClickListener {
        void onCameraClick();

        void onPhotoClick(int position, int realPosition);

        void onSelectorOutOfMax(@Nullable Integer result);

        void onSelectorChanged();
    }

    /** The builder's settings are already in Setting, where the grid reads them. */
    public PhotosAdapter(Context context, ArrayList<Object> dataList, OnClickListener listener, AlbumBuilder albumBuilder) {
        this.dataList = dataList;
        this.listener = listener;
    }

    public void change() {
        notifyDataSetChanged();
    }

    public void clearAd() {
        clearAd = true;
        View adView = Setting.hasPhotosAd() ? Setting.photosAdView.get() : null;
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = dataList.get(position);
        if (item instanceof WeakReference) {
            return TYPE_AD;
        }
        return item == null ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        FrameLayout cell = new FrameLayout(context);
        int side = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 3 : ViewGroup.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView selector = new TextView(context);
        selector.setGravity(Gravity.CENTER);
        selector.setTextColor(Color.WHITE);
        int box = (int) (28 * context.getResources().getDisplayMetrics().density);
        cell.addView(selector, new FrameLayout.LayoutParams(box, box, Gravity.TOP | Gravity.END));
        return new PhotoViewHolder(cell, image, selector);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder cell = (PhotoViewHolder) holder;
        Object item = dataList.get(position);
        FrameLayout frame = (FrameLayout) cell.itemView;
        if (item instanceof WeakReference) {
            View adView = clearAd ? null : (View) ((WeakReference<?>) item).get();
            cell.image.setVisibility(View.GONE);
            cell.selector.setVisibility(View.GONE);
            if (adView != null && adView.getParent() == null) {
                frame.addView(adView);
            }
            return;
        }
        cell.image.setVisibility(View.VISIBLE);
        if (item == null) {
            cell.selector.setVisibility(View.GONE);
            cell.image.setImageResource(android.R.drawable.ic_menu_camera);
            cell.image.setScaleType(ImageView.ScaleType.CENTER);
            cell.image.setOnClickListener(v -> listener.onCameraClick());
            return;
        }
        Photo photo = (Photo) item;
        cell.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Videos and GIFs are drawn here like pictures, through loadPhoto, with none of the video
        // duration or GIF mark that EasyPhotos puts on a cell.
        if (Setting.imageEngine != null) {
            Setting.imageEngine.loadPhoto(cell.image.getContext(), photo.uri, cell.image);
        }
        cell.selector.setVisibility(View.VISIBLE);
        int number = Result.photos.indexOf(photo) + 1;
        cell.selector.setText(number > 0 ? String.valueOf(number) : null);
        cell.selector.setBackgroundColor(number > 0 ? 0xFF2EBD6B : 0x66000000);
        cell.image.setOnClickListener(v -> {
            int realPosition = position;
            if (Setting.hasPhotosAd()) {
                realPosition--;
            }
            if (Setting.isShowCamera && !Setting.isBottomRightCamera()) {
                realPosition--;
            }
            listener.onPhotoClick(position, realPosition);
        });
        cell.selector.setOnClickListener(v -> {
            if (photo.selected) {
                Result.removePhoto(photo);
            } else if (Result.count() >= Setting.count) {
                listener.onSelectorOutOfMax(null);
                return;
            } else {
                Result.addPhoto(photo);
            }
            notifyDataSetChanged();
            listener.onSelectorChanged();
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView selector;

        PhotoViewHolder(View itemView, ImageView image, TextView selector) {
            super(itemView);
            this.image = image;
            this.selector = selector;
        }
    }
}
