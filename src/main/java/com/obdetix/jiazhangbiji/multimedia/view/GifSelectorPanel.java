/*
 * Shows a horizontal strip of GIF thumbnails, one per entry of GIF_NAMES, and reports the chosen
 * GIF's URL to a registered listener. The constructor inflates panel_image_selector into the
 * panel, gives its RecyclerView a horizontal LinearLayoutManager and installs a GifAdapter. The
 * adapter builds each URL from MusicConstants.GIF_PATH_PREFIX, loads the thumbnail with Glide and
 * wires a click handler that forwards that same URL. The listener can be set at any time, because
 * each click reads the field when it happens.
 */
package com.obdetix.jiazhangbiji.multimedia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.resource.constant.MusicConstants;

public class GifSelectorPanel extends LinearLayout {

    private Context context;

    private RecyclerView recyclerView;
    /**
     * The order of these names fixes the order and number of items, and each name serves both as
     * the visible label and as the file stem of its URL.
     */
    private static String[] GIF_NAMES = new String[]{"test", "watermark"};
    private OnGifSelectedListener listener;

    public GifSelectorPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.panel_image_selector, this);
        recyclerView = view.findViewById(R.id.recycler_paint_image);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new GifAdapter());
    }

    public void setOnGifSelectedListener(OnGifSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnGifSelectedListener {
        void onGifSelected(String url);
    }

    private class GifAdapter extends RecyclerView.Adapter<GifViewHolder> {

        @Override
        public void onBindViewHolder(GifViewHolder holder, int position) {
            // For position 0 this gives GIF_PATH_PREFIX followed by "test.gif"; the label shows
            // only the bare name.
            final String url = MusicConstants.GIF_PATH_PREFIX + GIF_NAMES[position] + ".gif";
            holder.nameView.setText(GIF_NAMES[position]);

            Glide.with(context).load(url).into(holder.iconView);

            // The handler is replaced on every bind, so a recycled holder forwards the URL of its
            // current position rather than the one it was first bound to.
            holder.iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks made before a listener is registered are ignored.
                    if (listener != null) {
                        listener.onGifSelected(url);
                    }
                }
            });
        }

        @Override
        public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
            return new GifViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return GIF_NAMES.length;
        }
    }

    private class GifViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public GifViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            nameView = itemView.findViewById(R.id.name);
        }
    }
}
