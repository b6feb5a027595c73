/*
 * A full-screen error panel that inflates its own layout. It shows a title bar whose close action
 * finishes the host activity, a content area stretched to screen height, and a reload label whose
 * taps go to an OnReloadListener. The title and message are chosen at construction and again by
 * reset(). When the device reports a network connection it shows the service-error pair, otherwise
 * the network-error pair.
 */
package com.obdetix.jiazhangbiji.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.utils.DeviceUtils2;
import com.obdetix.jiazhangbiji.utils.ScreenUtils;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;

public class FailedView extends FrameLayout implements View.OnClickListener {

    /**
     * Because inflate is given this view as the parent, the returned view is this FrameLayout
     * itself. So lookups through rootView and through findViewById search the same tree.
     */
    private final View rootView;

    public OnReloadListener listener;

    private TextView titleText;
    private TextView contentText;
    private TextView reloadText;

    private SecondTitleView titleView;

    private ImageView backImage;
    /**
     * Kept for the status-bar height, the screen height, the network check and finishing the
     * screen when the title bar is closed.
     */
    private Activity activity;

    private LinearLayout contentLayout;

    /**
     * When immersive is true, a placeholder at the top is sized to the status bar height so the
     * title bar starts below that area.
     */
    public FailedView(@NonNull Activity context, boolean immersive) {
        super(context);
        activity = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_failed_nodata_nonet, this);
        initViews(immersive);
    }

    private void initViews(boolean immersive) {
        titleText = (TextView) findViewById(R.id.failed_nodata_nonte_tv1);
        contentText = (TextView) findViewById(R.id.failed_nodata_nonte_tv2);

        backImage = (ImageView) rootView.findViewById(R.id.scan_title_back);

        reloadText = (TextView) findViewById(R.id.failed_nodata_nonte_reload);
        reloadText.setOnClickListener(this);

        titleView = (SecondTitleView) findViewById(R.id.failed_nodata_nonte_title);
        if (immersive) {
            View spaceView = findViewById(R.id.place_holder);
            ViewGroup.LayoutParams params = spaceView.getLayoutParams();
            // The new height is written into the placeholder's existing params object.
            params.height = SystemBarUtils.getStatusBarHeight(activity);
        }
        titleView.setOnClickListener(new SecondTitleView.CloseClickListener() {
            @Override
            public void onCloseClick(View view) {
                activity.finish();
            }
        });
        contentLayout = (LinearLayout) findViewById(R.id.failed_nodata_nonte_content);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The height is the full screen height in pixels, taken from the activity rather than from
        // this view's parent.
        params.height = ScreenUtils.getScreenHeight(activity);
        contentLayout.setLayoutParams(params);

        // A working connection means the failure is shown as a service error; no connection shows
        // the network-error texts.
        if (DeviceUtils2.isNetworkConnected(activity)) {
            titleText.setText(getResources().getText(R.string.service_error_title));
            contentText.setText(getResources().getText(R.string.service_error));
        } else {
            titleText.setText(getResources().getText(R.string.net_error_title));
            contentText.setText(getResources().getText(R.string.net_error));
        }
    }

    /**
     * Picks the messages again for the current network state, for a view shown once more after
     * an earlier failure.
     */
    public void reset() {
        if (DeviceUtils2.isNetworkConnected(activity)) {
            titleText.setText(getResources().getText(R.string.service_error_title));
            contentText.setText(getResources().getText(R.string.service_error));
        } else {
            titleText.setText(getResources().getText(R.string.net_error_title));
            contentText.setText(getResources().getText(R.string.net_error));
        }
    }

    public FailedView hideTitle() {
        this.titleView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Only reloadText registers this click listener, so every click here is a reload request. With
     * no listener set, the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        if(listener!=null){
            listener.onReload();
        }
    }

    public void setBackVisibility(boolean visible){
        if(visible){
            backImage.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes reload taps do nothing.
     */
    public void setListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public interface OnReloadListener{
        void onReload();
    }
}
