/*
 * Adapts a list of strings for a flow layout, where each string becomes a freshly inflated
 * item_search_type view showing that string.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obdetix.jiazhangbiji.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchTypeAdapter extends TagAdapter<String> {
    public SearchTypeAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // The view is inflated against the parent for its layout params but not attached, and it
        // is returned to the flow layout.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_type,
                parent, false);
        TextView tvName = rootView.findViewById(R.id.tv_search_name);
        tvName.setText(s);
        return rootView;
    }
}
