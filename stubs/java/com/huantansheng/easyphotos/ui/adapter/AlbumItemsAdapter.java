// Stand-in for EasyPhotos' com.huantansheng.easyphotos.ui.adapter.AlbumItemsAdapter (library not served):
// the list of albums (cover, name, count); a tap selects one and reports it.
package com.huantansheng.easyphotos.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.setting.Setting;

import java.util.ArrayList;

public class AlbumItemsAdapter extends RecyclerView.Adapter<AlbumItemsAdapter.AlbumItemsViewHolder> {
    private final ArrayList<Object> dataList;
    private final OnClickListener listener;
    private int selectedPosition;

    public interface OnClickListener {
        void onAlbumItemClick(int position, int realPosition);
    }

    public AlbumItemsAdapter(Context context, ArrayList<Object> dataList, int selectedPosition, OnClickListener listener) {
        this.dataList = dataList;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    @NonNull
    @Override
    public AlbumItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(cover, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setPadding(size / 4, 0, 0, 0);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return new AlbumItemsViewHolder(row, cover, name);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumItemsViewHolder holder, int position) {
        AlbumItem item = (AlbumItem) dataList.get(position);
        if (item.coverImageUri != null && Setting.imageEngine != null) {
            Setting.imageEngine.loadPhoto(holder.cover.getContext(), item.coverImageUri, holder.cover);
        }
        holder.name.setText(item.name + " (" + item.photos.size() + ")");
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.LTGRAY : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            int previous = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(previous);
            notifyItemChanged(position);
            // Reports position as both arguments, since this stub's list has no ad row; EasyPhotos
            // takes the ad row out of the real position.
            listener.onAlbumItemClick(position, position);
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class AlbumItemsViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        AlbumItemsViewHolder(LinearLayout itemView, ImageView cover, TextView name) {
            super(itemView);
            this.cover = cover;
            this.name = name;
        }
    }
}
