/*
 * Displays up to four book covers in one of four prebuilt arrangements, chosen by how many works
 * are given. initViews finds the single cover view and the three multi-cover containers with their
 * image views. setData loads the covers through GlideImageUtils, while setDataSync downloads and
 * decodes them itself. Both methods finish with updateVisibility, which shows the arrangement for
 * the list size. Lists of four or more share the four-cover arrangement, show only the first four
 * works and switch its background when there are five or more.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.bean.MonthlyInfoBean;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class BookShowView extends ConstraintLayout {
    private Context context;
    /**
     * The one-cover arrangement is a bare ImageView rather than a container, so updateVisibility
     * toggles this view directly.
     */
    private ImageView type1Cover;
    private ConstraintLayout type2Container;
    private ImageView type2Cover2;
    private ImageView type2Cover1;
    private ConstraintLayout type3Container;
    private ImageView type3Cover3;
    private ImageView type3Cover2;
    private ImageView type3Cover1;
    private ConstraintLayout type4Container;
    private ImageView type4Cover1;
    private ImageView type4Cover2;
    private ImageView type4Cover3;
    private ImageView type4Cover4;

    public BookShowView(@androidx.annotation.NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public BookShowView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public BookShowView(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_book_monthly, this);
        type1Cover = rootView.findViewById(R.id.item_book_type_1);
        type2Container = rootView.findViewById(R.id.item_book_type_2);
        type2Cover2 = rootView.findViewById(R.id.item_book_type2_iv2);
        type2Cover1 = rootView.findViewById(R.id.item_book_type2_iv1);
        type3Container = rootView.findViewById(R.id.item_book_type_3);
        type3Cover3 = rootView.findViewById(R.id.item_book_type3_iv3);
        type3Cover2 = rootView.findViewById(R.id.item_book_type3_iv2);
        type3Cover1 = rootView.findViewById(R.id.item_book_type3_iv1);
        type4Container = rootView.findViewById(R.id.item_book_type_4);
        type4Cover1 = rootView.findViewById(R.id.item_book_type4_iv1);
        type4Cover2 = rootView.findViewById(R.id.item_book_type4_iv2);
        type4Cover3 = rootView.findViewById(R.id.item_book_type4_iv3);
        type4Cover4 = rootView.findViewById(R.id.item_book_type4_iv4);
    }

    /**
     * Sizes are checked in rising order and an empty list matches no branch, leaving every
     * arrangement as it was.
     */
    private void updateVisibility(int size) {
        if (size==1){
            type1Cover.setVisibility(VISIBLE);
            type2Container.setVisibility(GONE);
            type3Container.setVisibility(GONE);
            type4Container.setVisibility(GONE);
        } else if (size==2){
            type1Cover.setVisibility(GONE);
            type2Container.setVisibility(VISIBLE);
            type3Container.setVisibility(GONE);
            type4Container.setVisibility(GONE);
        } else if (size==3){
            type1Cover.setVisibility(GONE);
            type2Container.setVisibility(GONE);
            type3Container.setVisibility(VISIBLE);
            type4Container.setVisibility(GONE);
        } else if (size==4){
            type1Cover.setVisibility(GONE);
            type2Container.setVisibility(GONE);
            type3Container.setVisibility(GONE);
            type4Container.setVisibility(VISIBLE);
            // Four covers get a transparent background while five or more get bg_show_book on the
            // same container, so each branch sets it explicitly rather than relying on what a
            // previous call left.
            type4Container.setBackgroundResource(R.color.transparent);
        } else if (size>=5){
            type1Cover.setVisibility(GONE);
            type2Container.setVisibility(GONE);
            type3Container.setVisibility(GONE);
            type4Container.setVisibility(VISIBLE);
            type4Container.setBackgroundResource(R.drawable.bg_show_book);
        }
    }

    /**
     * Each cover goes to the image view of the arrangement for the list size, in list order; with
     * six works, entries 0 to 3 are loaded and the rest are ignored. The value 72 is passed
     * unchanged to GlideImageUtils for every cover.
     */
    public void setData(List<MonthlyInfoBean.WorkBean.WorkInfoBean> workInfoBeans) {
        if (workInfoBeans.size() == 1) {
            GlideImageUtils.loadThumbnailDefaultBigImage(context, workInfoBeans.get(0).getBookCover(), type1Cover, 72);
        } else if (workInfoBeans.size() == 2) {
            GlideImageUtils.loadThumbnailDefaultBigImage(context, workInfoBeans.get(0).getBookCover(), type2Cover1, 72);
            GlideImageUtils.loadThumbnailDefaultBigImage(context, workInfoBeans.get(1).getBookCover(), type2Cover2, 72);
        } else if (workInfoBeans.size() == 3) {
            GlideImageUtils.loadThumbnailDefaultBigImage(context, workInfoBeans.get(0).getBookCover(), type3Cover1, 72);
            GlideImageUtils.loadThumbnailDefaultBigImage(context, workInfoBeans.get(1).getBookCover(), type3Cover2, 72);
            GlideImageUtils.loadThumbnailDefaultBigImage(context, workInfoBeans.get(2).getBookCover(), type3Cover3, 72);
        } else if (workInfoBeans.size() >= 4) {
            GlideImageUtils.loadThumbnailDefaultBigImage(context, workInfoBeans.get(0).getBookCover(), type4Cover1, 72);
            GlideImageUtils.loadThumbnailDefaultBigImage(context, workInfoBeans.get(1).getBookCover(), type4Cover2, 72);
            GlideImageUtils.loadThumbnailDefaultBigImage(context, workInfoBeans.get(2).getBookCover(), type4Cover3, 72);
            GlideImageUtils.loadThumbnailDefaultBigImage(context, workInfoBeans.get(3).getBookCover(), type4Cover4, 72);
        }
        updateVisibility(workInfoBeans.size());
    }

    // Downloads the covers and decodes them on the calling thread, blocking until done.
    public void setDataSync(List<MonthlyInfoBean.WorkBean.WorkInfoBean> workInfoBeans){
        // Covers are fetched one after another, so total waiting time grows with the number of
        // covers, up to four.
        try{
        if(workInfoBeans.size()==1){
            // Glide's download(...).submit(0, 0) yields a future of the downloaded file; get()
            // waits for it, and the file's path is decoded into a Bitmap at full size with no
            // sampling.
            Bitmap bitmap = BitmapFactory.decodeFile(((File) Glide.with(context).download(workInfoBeans.get(0).getBookCover()).submit(0, 0).get()).getAbsolutePath());
            type1Cover.setImageBitmap(bitmap);
        } else if(workInfoBeans.size()==2){
            Bitmap bitmap = BitmapFactory.decodeFile(((File) Glide.with(context).download(workInfoBeans.get(0).getBookCover()).submit(0, 0).get()).getAbsolutePath());
            type2Cover1.setImageBitmap(bitmap);
            Bitmap bitmap1 = BitmapFactory.decodeFile(((File) Glide.with(context).download(workInfoBeans.get(1).getBookCover()).submit(0, 0).get()).getAbsolutePath());
            type2Cover2.setImageBitmap(bitmap1);
        } else if(workInfoBeans.size()==3){
            Bitmap bitmap = BitmapFactory.decodeFile(((File) Glide.with(context).download(workInfoBeans.get(0).getBookCover()).submit(0, 0).get()).getAbsolutePath());
            type3Cover1.setImageBitmap(bitmap);
            Bitmap bitmap1 = BitmapFactory.decodeFile(((File) Glide.with(context).download(workInfoBeans.get(1).getBookCover()).submit(0, 0).get()).getAbsolutePath());
            type3Cover2.setImageBitmap(bitmap1);
            Bitmap bitmap2 = BitmapFactory.decodeFile(((File) Glide.with(context).download(workInfoBeans.get(2).getBookCover()).submit(0, 0).get()).getAbsolutePath());
            type3Cover3.setImageBitmap(bitmap2);
        } else if(workInfoBeans.size()>=4){
            Bitmap bitmap = BitmapFactory.decodeFile(((File) Glide.with(context).download(workInfoBeans.get(0).getBookCover()).submit(0, 0).get()).getAbsolutePath());
            type4Cover1.setImageBitmap(bitmap);
            Bitmap bitmap1 = BitmapFactory.decodeFile(((File) Glide.with(context).download(workInfoBeans.get(1).getBookCover()).submit(0, 0).get()).getAbsolutePath());
            type4Cover2.setImageBitmap(bitmap1);
            Bitmap bitmap2 = BitmapFactory.decodeFile(((File) Glide.with(context).download(workInfoBeans.get(2).getBookCover()).submit(0, 0).get()).getAbsolutePath());
            type4Cover3.setImageBitmap(bitmap2);
            Bitmap bitmap3 = BitmapFactory.decodeFile(((File) Glide.with(context).download(workInfoBeans.get(3).getBookCover()).submit(0, 0).get()).getAbsolutePath());
            type4Cover4.setImageBitmap(bitmap3);
        }

        // Inside the try, so if any download or decode throws, the covers set so far stay, the
        // exception is only printed, and the arrangement is not switched.
        updateVisibility(workInfoBeans.size());
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
