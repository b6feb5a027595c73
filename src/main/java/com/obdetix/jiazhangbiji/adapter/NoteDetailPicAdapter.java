/*
 * Shows a note's content items, each with an optional caption and a picture. The picture is sized
 * to the screen width minus 30dp while keeping the source aspect ratio. Each picture is decoded by
 * Glide into a Bitmap and handed to a SubsamplingScaleImageView with zoom off. The Glide target is
 * kept as a view tag so that rebinding a recycled row first cancels the load that was still
 * pending for its earlier item.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.PicListBean;
import com.obdetix.jiazhangbiji.utils.DisplayUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.ScreenUtils;
import com.obdetix.jiazhangbiji.view.transform.RoundTransformation;

import java.io.UnsupportedEncodingException;

import org.jetbrains.annotations.NotNull;

public class NoteDetailPicAdapter extends BaseQuickAdapter<PicListBean, BaseViewHolder> {
    private int imageWidth;

    private Context context;

    public NoteDetailPicAdapter(Context context) {
        super(R.layout.item_note_details_content);
        this.context = context;
        // Computed once per adapter from the screen width at construction.
        imageWidth = ScreenUtils.getScreenWidth(context) - DisplayUtils.dpToPxSystem(30.0F);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder baseViewHolder, PicListBean noteInfoItemBean) {
        SubsamplingScaleImageView item_note_riv = baseViewHolder.getView(R.id.item_note_riv);
        item_note_riv.setZoomEnabled(false);
        // The tag is keyed by the view's own id. Clearing the stored target stops an earlier
        // item's bitmap from arriving later and replacing this item's image.
        Object previousTarget = item_note_riv.getTag(R.id.item_note_riv);
        if (previousTarget instanceof CustomTarget) {
            Glide.with(context).clear((CustomTarget<?>) previousTarget);
        }
        // The tag is reset before the early return below, so a hidden row holds no stale target.
        item_note_riv.setTag(R.id.item_note_riv, null);
        final int width = noteInfoItemBean.getPic_width();
        final int height = noteInfoItemBean.getPic_height();

        //如果不为空则显示
        TextView textView = baseViewHolder.getView(R.id.item_note_tv);
        if (!ParagraphTextUtils.isBlank(noteInfoItemBean.getContent())) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(noteInfoItemBean.getContent());
        } else {
            textView.setVisibility(View.GONE);
        }
        // Without both dimensions the aspect ratio cannot be computed, and a zero width would
        // divide by zero below, so the image is hidden and not loaded.
        if (width == 0 || height == 0) {
            item_note_riv.recycle();
            item_note_riv.setVisibility(View.GONE);
            return;
        }
        item_note_riv.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) item_note_riv.getLayoutParams();
        param.width = imageWidth;
        // Integer arithmetic that keeps the aspect ratio. For example, with imageWidth 1050 and a
        // 800x600 source, the height is 1050 * 600 / 800 = 787.
        param.height = imageWidth * height / width;
        try {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_default_img)
                    .error(R.drawable.icon_default_img)
                    .fallback(R.drawable.icon_default_img)
                    .dontAnimate();
            RequestOptions imagetype = options.transform(new RoundTransformation(context, 5));
            // Loaded as a Bitmap into a CustomTarget instead of an ImageView, because
            // SubsamplingScaleImageView takes its image through ImageSource.
            CustomTarget<Bitmap> target = Glide.with(context).asBitmap()
                    .apply(imagetype)
                    .load(noteInfoItemBean.getPic_url())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            item_note_riv.setImage(ImageSource.bitmap(resource));
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            // Stored so the next convert call on this holder can clear it.
            item_note_riv.setTag(R.id.item_note_riv, target);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

}
