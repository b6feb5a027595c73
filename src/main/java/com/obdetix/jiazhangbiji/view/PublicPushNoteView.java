/*
 * Builds an overlay panel offering comment and article entries, a close button, an optional cover
 * layer and a four-column grid of clock-in types. initViews inflates the layout into this view,
 * wires the debounced button clicks and sets up the grid, and each click is forwarded to a
 * PushNoteListener supplied through setListener. The close button reports to the listener and then
 * fades the whole view's alpha out; fadeInRootView runs the reverse fade. The cover flag is
 * tracked apart from the cover layer's visibility and is read through getCover.
 */
package com.obdetix.jiazhangbiji.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.adapter.ClockInTypeAdapter;
import com.obdetix.jiazhangbiji.bean.ClockInTypeBean;
import com.obdetix.jiazhangbiji.utils.ClickUtils;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.SystemBarUtils;

import java.util.ArrayList;

public class PublicPushNoteView extends ConstraintLayout {
    private LinearLayout articleLayout;
    private LinearLayout comLayout;
    private Context context;
    private View rootView;
    private ImageView closeButton;
    private PushNoteListener listener;
    /**
     * Screen height plus status bar height, computed once when the view is built.
     */
    private int topOffset;
    /**
     * getCover returns this flag, not the cover layer's visibility; showCover and setCover change
     * it, while hideCover leaves it unchanged.
     */
    private boolean cover = false;
    private LinearLayout clockInLayout;
    private RecyclerView clockInRecycler;
    private ClockInTypeAdapter clockInAdapter;
    private String extraTextOne;
    private String extraTextTwo;
    private RelativeLayout coverLayout;
    public PublicPushNoteView(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public PublicPushNoteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public PublicPushNoteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        int statusBarHeight = SystemBarUtils.getStatusBarHeight(context);
        // The context is cast to Activity, so this view must be created with an Activity context
        // or construction throws ClassCastException.
        topOffset = DisplayUtils.getScreenHeight((Activity) context) + statusBarHeight;
        // With a parent and attachment, inflate returns that parent, so rootView is this view and
        // the fades act on the whole panel.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_public_push_note_view, this);
        comLayout = rootView.findViewById(R.id.ll_push_com);
        coverLayout = rootView.findViewById(R.id.rl_cover);
        articleLayout = rootView.findViewById(R.id.ll_push_article);
        closeButton = rootView.findViewById(R.id.iv_close);
        initClockInList();
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 700 ms of the previous one on the same view are ignored; the
                // comment and article entries use the same rule.
                if (ClickUtils.isFastDoubleClick(v, 700L)) {
                    return;
                }
                // The listener is told first, and then the alpha fades to 0 over 300 ms;
                // visibility and layout are not changed.
                listener.onCloseClick();
                fadeOut(rootView);
            }
        });
        comLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v, 700L)) {
                    return;
                }
                // Unlike the grid handler, the button handlers call the listener without checking
                // it, so setListener has to run before the user can tap.
                listener.onCommentClick();
            }
        });
        articleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v, 700L)) {
                    return;
                }
                listener.onArticleClick();
            }
        });
    }

    private void initClockInList() {
        clockInAdapter = new ClockInTypeAdapter();
        clockInLayout = rootView.findViewById(R.id.publish_clock_in_root);
        clockInRecycler = rootView.findViewById(R.id.publish_clock_in_rlv);
        // Four clock-in types per row.
        clockInRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        clockInRecycler.setAdapter(clockInAdapter);
        clockInAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The bean is read from the adapter's current data at the tapped position, so it
            // always matches what was displayed.
            ClockInTypeBean bean = (ClockInTypeBean) adapter.getData().get(position);
            if (listener != null) {
                listener.onClockInTypeClick(bean, view);
            }
        });
    }

    public void setTextPair(String textOne, String textTwo) {

    }

    public void hideCover() {
        // Only the layer is hidden; the cover flag keeps its value.
        coverLayout.setVisibility(View.GONE);
    }

    public void showCover() {
        // Showing the layer also sets the flag that getCover reports.
        coverLayout.setVisibility(View.VISIBLE);
        cover = true;
    }

    public void fadeIn(View targetView) {
        // The alpha starts at 0, so the target disappears at once and then fades in over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                targetView, PropertyValuesHolder.ofFloat("alpha", 0, 1));
        animator.setDuration(300);
        animator.start();
    }

    public void fadeOut(View targetView) {
        // The alpha animates from 1 to 0 over 300 ms; the view still takes up its space
        // afterwards.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
                targetView, PropertyValuesHolder.ofFloat("alpha", 1, 0));
        animator.setDuration(300);
        animator.start();
    }

    public boolean getCover() {
        return this.cover;
    }

    public void setClockInTypeList(ArrayList<ClockInTypeBean> typeList) {
        // If the helper finds the list empty, the whole section is hidden and the adapter keeps
        // its previous items.
        if (ObjectUtils.isNotEmpty(typeList)) {
            clockInLayout.setVisibility(View.VISIBLE);
            clockInAdapter.setList(typeList);
        } else {
            clockInLayout.setVisibility(View.GONE);
        }
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public void fadeInRootView() {
        if (rootView != null) {
            fadeIn(rootView);
        }
    }

    public void setListener(PushNoteListener l) {
        listener = l;
    }

    /**
     * Each callback is raised from the click handlers set up in initViews and initClockInList.
     */
    public interface PushNoteListener {
        void onDismiss();

        void onCommentClick();

        void onArticleClick();

        void onCloseClick();

        void onClockInTypeClick(ClockInTypeBean typeBean, View view);
    }

}
