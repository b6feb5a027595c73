// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.listener.OnItemClickListener
// (library not served): told the position of the tapped page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
