/*
 * Shows a list of StickerModel icons loaded with Glide, keeps one selected position and reports a
 * tapped sticker to a listener. A tap first marks its row through setSelectedPosition, which
 * redraws every row so the old choice loses its selected state, then passes the model to the
 * listener.
 */
package com.obdetix.jiazhangbiji.effect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdetix.jiazhangbiji.R;
import com.qiniu.bytedanceplugin.model.StickerModel;

import java.util.List;

/**
 * Grid of stickers by icon. Tapping one marks it and tells the listener; -1 marks none.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    public interface OnStickerChosenListener {
        void onStickerChosen(StickerModel stickerModel);
    }

    private final List<StickerModel> items;
    private final OnStickerChosenListener listener;
    /**
     * Index into items of the marked sticker; -1 matches no row, so none is selected.
     */
    private int selectedPosition = -1;

    public StickerAdapter(List<StickerModel> items, OnStickerChosenListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_img, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StickerModel item = items.get(position);
        Glide.with(holder.iconView).load(item.getIconPath()).into(holder.iconView);
        // The mark is the row view's selected state, set again on every bind so a reused holder
        // doesn't keep an old one.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time instead of using the bound position, since rows can move after
            // binding; NO_POSITION means the holder is no longer tied to an item, so the tap is
            // ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedPosition(adapterPosition);
            listener.onStickerChosen(items.get(adapterPosition));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
