/*
 * Binds a list of FilterModel items to a RecyclerView and shows, for each filter, its display
 * name, an icon loaded with Glide from its file path, and a selection mark. The mark appears on
 * the single selectedPosition row. That position starts at 0 and changes by tap, by
 * setSelectedPosition or by selectByName. Every change rebinds all rows through
 * notifyDataSetChanged.
 */
package com.obdetix.jiazhangbiji.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdetix.jiazhangbiji.R;
import com.qiniu.bytedanceplugin.model.FilterModel;

import java.util.List;

/**
 * Horizontal filter strip of the camera. One filter is selected at a time; tapping one selects it
 * and tells the listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    public interface FilterAdapterListener {
        void onFilterSelected(FilterModel model);
    }

    /**
     * The list is kept by reference, so the owner must call a notify method after changing it.
     */
    private final List<FilterModel> items;
    private final FilterAdapterListener listener;
    /**
     * Position 0 marks the first filter before any selection; with an empty list, no row shows a
     * mark.
     */
    private int selectedPosition = 0;

    public FilterAdapter(List<FilterModel> items, FilterAdapterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        // No range check is made, so a position outside the list leaves every row unmarked.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Selects the filter with this display name; an unknown name leaves the selection as it is.
     */
    public void selectByName(String name) {
        for (int i = 0; i < items.size(); i++) {
            // Names are compared exactly, and filters with a null display name are skipped. When
            // names repeat, the first match is selected.
            if (items.get(i).getDisplayName() != null && items.get(i).getDisplayName().equals(name)) {
                setSelectedPosition(i);
                return;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterModel item = items.get(position);
        holder.nameView.setText(item.getDisplayName());
        holder.selectIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        Glide.with(holder.iconView).load(item.getFilePath()).into(holder.iconView);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, because the one passed to onBindViewHolder can be
            // stale after the list changes. NO_POSITION is returned while the row has no current
            // adapter position, and the tap is then ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The selection is moved before the listener runs, and the item is read from the
            // current list.
            setSelectedPosition(adapterPosition);
            listener.onFilterSelected(items.get(adapterPosition));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        ImageView selectIcon;
        TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            selectIcon = itemView.findViewById(R.id.item_my_select);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
