/*
 * Adds only the two standard view constructors to JzvdStd and keeps all of its behaviour.
 */
package com.obdetix.jiazhangbiji.video.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

public class JzvdStdPreview extends JzvdStd {

    public JzvdStdPreview(Context context) {
        super(context);
    }

    public JzvdStdPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
