package com.obdetix.jiazhangbiji.utils;

import android.view.View;

public class ViewPositionUtils {

    /**
     * Where to show a popup holding contentView for anchor, with Gravity.TOP|Gravity.END: x is
     * the distance of the anchor's right edge from the screen's right edge, y is the anchor's top
     * on screen. When the measured content does not fit below the anchor, y is moved up by the
     * anchor's and the content's height, so that adding the anchor's height puts the popup right
     * above it.
     */
    public static int[] calculatePopupPosition(View anchor, View contentView) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int anchorHeight = anchor.getHeight();
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentHeight = contentView.getMeasuredHeight();

        int[] position = new int[2];
        position[0] = screenWidth - anchorLocation[0] - anchor.getWidth();
        position[1] = anchorLocation[1];
        if (screenHeight - anchorLocation[1] - anchorHeight < contentHeight) {
            position[1] = anchorLocation[1] - anchorHeight - contentHeight;
        }
        return position;
    }
}
