/*
 * Binds makeup options (ButtonItem) to a RecyclerView with an icon and a title for each, and marks
 * the selected row through the item view's selected state. The starting selection comes from the
 * constructor. setItems swaps the list and setSelectedPosition moves the mark, and both rebind
 * every row through notifyDataSetChanged.
 */
package com.obdetix.jiazhangbiji.record.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.multimedia.model.ButtonItem;

import java.util.List;

/**
 * Options of one makeup type. One option is selected at a time; tapping one selects it and tells
 * the listener.
 */
public class MakeupOptionAdapter extends RecyclerView.Adapter<MakeupOptionAdapter.ViewHolder> {

    public interface OptionListener {
        void onItemSelected(ButtonItem item);
    }

    private List<ButtonItem> items;
    private final OptionListener listener;
    /**
     * This is not checked against the list, so a value outside it, such as -1, leaves every row
     * unselected.
     */
    private int selectedPosition;

    public MakeupOptionAdapter(List<ButtonItem> items, OptionListener listener, int selectedPosition) {
        this.items = items;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    public void setItems(List<ButtonItem> items) {
        // selectedPosition is kept, so after a swap the same index is marked in the new list. For
        // example, position 2 marks the third item of whichever list is current.
        this.items = items;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_button, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ButtonItem item = items.get(position);
        holder.iconView.setImageResource(item.getIcon());
        holder.titleView.setText(item.getTitle());
        // The mark is the item view's selected state, not a separate icon.
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time because the bound one can be stale. NO_POSITION
            // means the row has no current adapter position, and the tap is ignored.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            setSelectedPosition(adapterPosition);
            // The item comes from the list current at tap time, so after setItems a tap reports an
            // item of the new list.
            listener.onItemSelected(items.get(adapterPosition));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleView;

        ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_effect_icon);
            titleView = itemView.findViewById(R.id.tv_effect_title);
        }
    }
}
