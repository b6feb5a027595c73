/*
 * Adapts a feed of topic notes for a RecyclerView, registering four item providers and using
 * getItemType to pick one per note from its note type and photo count. Each provider is built with
 * a reference to this adapter. The public bindTopicItem fills the parts rows share: title, author
 * or circle header, share and comment counters, like state and an optional check-in card. The
 * public onItemChildClick routes taps on share, more, comment and like views. As a lifecycle
 * observer, the adapter releases video players on pause and destroy and resumes a paused player on
 * resume.
 */
package com.obdetix.jiazhangbiji.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.activity.NewNoteDetailsActivity;
import com.obdetix.jiazhangbiji.activity.PersonalCenterActivity;
import com.obdetix.jiazhangbiji.adapter.template.TopicLongTextTemplateProvider;
import com.obdetix.jiazhangbiji.adapter.template.TopicMorePhotoAdapter;
import com.obdetix.jiazhangbiji.adapter.template.TopicOnePhotoProvider;
import com.obdetix.jiazhangbiji.adapter.template.TopicVideoProvider;
import com.obdetix.jiazhangbiji.bean.BeanTopicDataInfo;
import com.obdetix.jiazhangbiji.bean.BeanUserInfo;
import com.obdetix.jiazhangbiji.bean.BookInfoBean;
import com.obdetix.jiazhangbiji.bean.ClockInDefaultBean;
import com.obdetix.jiazhangbiji.bean.ClockInListBean;
import com.obdetix.jiazhangbiji.bean.LessonInfoBean;
import com.obdetix.jiazhangbiji.bean.SignChildBean;
import com.obdetix.jiazhangbiji.bean.TangShiBean;
import com.obdetix.jiazhangbiji.contract.RequestCallback;
import com.obdetix.jiazhangbiji.presenter.CommentLikeRequest;
import com.obdetix.jiazhangbiji.utils.Analytics;
import com.obdetix.jiazhangbiji.utils.GlideImageUtils;
import com.obdetix.jiazhangbiji.utils.ObjectUtils;
import com.obdetix.jiazhangbiji.utils.ParagraphTextUtils;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;
import com.obdetix.jiazhangbiji.utils.ToastUtils;
import com.obdetix.jiazhangbiji.video.view.AutoPlayUtils;
import com.obdetix.jiazhangbiji.view.JZBJPraiseView;
import com.obdetix.jiazhangbiji.view.NumberTextView;
import com.obdetix.jiazhangbiji.view.PerInfoCircleHeadView;
import com.obdetix.jiazhangbiji.view.PerInfoHeaderView;
import com.obdetix.jiazhangbiji.view.PraiseView;
import com.obdetix.jiazhangbiji.view.RoundedImageView;
import com.obdetix.jiazhangbiji.view.ShowAllTextView;
import com.obdetix.jiazhangbiji.view.span.ExpandSpan;

import java.util.HashMap;
import java.util.List;

/**
 * Besides adapting rows, implements the expand-span click callback and the lifecycle observer
 * interface so lifecycle events can stop or resume video playback.
 */
public class TemplateTopicAdapter extends BaseProviderMultiAdapter<BeanTopicDataInfo>
        implements ExpandSpan.OnExpandClickListener, LifecycleObserver {
    /**
     * Item-type keys returned by getItemType; the multi-provider adapter dispatches each row to
     * the provider registered under the returned key.
     */
    public static final int TYPE_TEXT = 5;
    public static final int TYPE_PHOTOS = 6;
    public static final int TYPE_VIDEO = 7;
    public static final int TYPE_ARTICLE = 8;
    /**
     * Used for resources, analytics, preferences and starting activities; the comment and title
     * clicks cast it to Activity, so it must be an Activity there.
     */
    private Context context;

    /**
     * Receives taps on both the share and the more button; it must be set through
     * setMoreClickListener before either is tapped, because onItemChildClick calls it without a
     * null check.
     */
    private OnMoreClickListener moreListener;

    /**
     * Registers one provider per row layout and passes each this adapter and the context.
     */
    public TemplateTopicAdapter(Context context) {
        this.context = context;
        addItemProvider(new TopicOnePhotoProvider(this, context));
        addItemProvider(new TopicMorePhotoAdapter(this, context));
        addItemProvider(new TopicLongTextTemplateProvider(this, context));
        addItemProvider(new TopicVideoProvider(this, context));
    }

    /**
     * Writes the new like flag and count into the model only, so the next bind of the row shows
     * them; the view is updated separately.
     */
    private void updateLikeState(BeanTopicDataInfo topicData, int isliked, int likeNum) {
        topicData.setIsLiked(isliked);
        topicData.setLikeNum(likeNum);
    }

    /**
     * Draws like state on a praise icon and a counter: sets the count, sizes the icon to 18 by 18,
     * and uses the highlight colour with a pressed icon when isliked is 1, otherwise the plain
     * colour with an unpressed icon; isShowAnimator controls whether the press change animates.
     */
    private void bindPraiseView(JZBJPraiseView jzbjPraiseView, NumberTextView numberTextView, int isliked, int likeNum, boolean isShowAnimator) {
        numberTextView.setNumber(likeNum);
        jzbjPraiseView.setCustomSize(18, 18);
        if (isliked == 1) {
            numberTextView.setTextColor(context.getResources().getColor(R.color.color_ff1f5d));
            jzbjPraiseView.animatePress(true, isShowAnimator);
        } else {
            numberTextView.setTextColor(context.getResources().getColor(R.color.c_111111));
            jzbjPraiseView.animatePress(false, isShowAnimator);
        }
    }

    /**
     * Runs when the lifecycle this adapter observes reaches ON_DESTROY, releasing every video
     * player so none keeps playing after the screen is gone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        Jzvd.releaseAllVideos();
    }
    /**
     * Releases all players when the screen pauses; any exception from the player library is
     * swallowed so pausing can't crash the screen.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void onPause() {
        try {
            Jzvd.releaseAllVideos();
        }catch (Exception e){
        }
    }
    /**
     * Resumes only when a current player exists and is in the paused state, so a player that was
     * stopped, finished or never started is left alone.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.state == Jzvd.STATE_PAUSE) {
            try {
                Jzvd.goOnPlayOnResume();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Maps a note to a row layout. Note type 1 gives TYPE_ARTICLE and 2 gives TYPE_VIDEO. Type 3
     * gives TYPE_PHOTOS only when the photo count is neither 0 nor 1. Every other case, including
     * type 3 with one photo and any unknown type, gives TYPE_TEXT. For example, type 3 with 4
     * photos gives 6, and type 3 with 1 photo gives 5.
     */
    @Override
    protected int getItemType(@NonNull List<? extends BeanTopicDataInfo> data, int position) {
        int type = data.get(position).getNoteType();
        int photoCount = data.get(position).getPhotoCount();
        if (type == 1) {
            return TYPE_ARTICLE;
        } else if (type == 2) {
            return TYPE_VIDEO;
        } else if (type == 3 && photoCount != 0 && photoCount != 1) {
            return TYPE_PHOTOS;
        } else {
            return TYPE_TEXT;
        }

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Handles child-view taps for a row. Share and more go to moreListener with the holder's
     * adapter position. Comment and like first send logged-out users to the login screen and stop
     * there.
     */
    public void onItemChildClick(@NonNull BaseViewHolder holder, @NonNull View view, BeanTopicDataInfo listBean) {
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.ll_share:
            case R.id.ll_more:
                moreListener.onMoreClick(listBean, holder.getAdapterPosition());
                break;

            // Records an analytics event keyed by the note id before opening the note details
            // screen, which is started from the tapped view.
            case R.id.ll_comment:
                if (!PreferenceHelper.isLoggedIn()) {
                    LoginActivity.start(context, 0);
                    return;
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("笔记id", listBean.getNoteId());
                Analytics.trackZhugeEventWithContext(context, "话题页-点击内容", map);
                NewNoteDetailsActivity.start((Activity) context, view, listBean.getNoteId());
                break;

            // Likes or unlikes optimistically. The view flips at once while the model keeps its
            // old values until the server answers. For example, with isLiked 0 and likeNum 5, the
            // view shows 1 and 6. On success the model becomes 1 and 6. On failure the view goes
            // back to 0 and 5.
            case R.id.pv_praise:
                if (!PreferenceHelper.isLoggedIn()) {
                    LoginActivity.start(context, 0);
                    return;
                }
                PraiseView praiseView = holder.getView(R.id.pv_praise);
                int state = listBean.getIsLiked();
                // The count never drops below zero when unliking, so a stale count of 0 stays 0
                // instead of showing -1.
                praiseView.setPraiseStatus(listBean.getIsLiked() == 1 ? 0 : 1,
                        listBean.getIsLiked() == 1 ? Math.max(listBean.getLikeNum() - 1, 0) : listBean.getLikeNum() + 1);

                CommentLikeRequest request =
                        new CommentLikeRequest(context);
                // The request sends the target state: 0 to unlike when currently liked, 1 to like
                // otherwise.
                request.likeNote(listBean.getNoteId(), listBean.getIsLiked() == 1 ? 0 : 1);
                request.setCallback(new RequestCallback() {
                    @Override
                    public void onLikeSucceeded() {
                        // The model still holds the pre-tap values here, so flipping them from the
                        // model gives the same state the view already shows.
                        updateLikeState(listBean,
                                listBean.getIsLiked() == 1 ? 0 : 1,
                                listBean.getIsLiked() == 1 ? Math.max(listBean.getLikeNum() - 1, 0) : listBean.getLikeNum() + 1);

                    }

                    @Override
                    public void onCancelLikeFailed() {
                        ToastUtils.showAppToast("取消点赞失败");
                        // Restores the liked look with the unchanged model count, since the model
                        // was never decremented.
                        praiseView.setPraiseStatus(1, listBean.getLikeNum());
                    }

                    @Override
                    public void onLikeFailed() {
                        ToastUtils.showAppToast("点赞失败");
                        // Restores the unliked look with the unchanged model count, since the
                        // model was never incremented.
                        praiseView.setPraiseStatus(0, Math.max(listBean.getLikeNum(), 0));
                    }

                    @Override
                    public void onCancelLikeSucceeded() {
                        // Same flip as the like-success path, applied when an unlike is confirmed.
                        updateLikeState(listBean,
                                listBean.getIsLiked() == 1 ? 0 : 1,
                                listBean.getIsLiked() == 1 ? Math.max(listBean.getLikeNum() - 1, 0) : listBean.getLikeNum() + 1);

                    }
                });
                break;

            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindTopicItem(BaseViewHolder helper, BeanTopicDataInfo itemBean) {
        // The title view is hidden for a blank title; it is limited to three lines and given text
        // only when the title has content.
        helper.getView(R.id.satv_topic_content).setVisibility(ParagraphTextUtils.isBlank(itemBean.getTitle())
                ? View.GONE : View.VISIBLE);
        if (!ParagraphTextUtils.isBlank(itemBean.getTitle())) {
            ((ShowAllTextView) helper.getView(R.id.satv_topic_content)).setMaxShowLines(3);
            ((ShowAllTextView) helper.getView(R.id.satv_topic_content)).setMyText(itemBean.getTitle());
        }
        // Tapping the title logs the same content-click event as the comment button and opens the
        // note details.
        helper.getView(R.id.satv_topic_content).setOnClickListener(v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("笔记id", itemBean.getNoteId());
            Analytics.trackZhugeEventWithContext(context, "话题页-点击内容", map);
            NewNoteDetailsActivity.start((Activity) context, v, itemBean.getNoteId());
        });
        PerInfoHeaderView pihv = (PerInfoHeaderView) helper.getView(R.id.pihv_topic_head);
        PerInfoCircleHeadView pihv_circle = (PerInfoCircleHeadView) helper.getView(R.id.pihv_topic_head_circle);
        // The pick badge shows only when isPick is exactly 1.
        helper.getView(R.id.iv_header_pick).setVisibility(itemBean.getIsPick() == 1 ? View.VISIBLE : View.GONE);
        if (ObjectUtils.isNotEmpty(itemBean.getCircleInfo())) {
            // The user header is made INVISIBLE rather than GONE so it keeps its space in the
            // layout while the circle header is shown over it.
            pihv.setVisibility(View.INVISIBLE);
            pihv_circle.setVisibility(View.VISIBLE);
            //圈子也附带有用户信息
            SignChildBean signChild = itemBean.getSignChild();
            BeanUserInfo userInfo = new BeanUserInfo();
            userInfo.setUserId(itemBean.getUserId());                                    //设置用户ID
            // The honor type is copied only when both the sub-description and its info are
            // present; otherwise the built user info keeps its default.
            if (ObjectUtils.isNotEmpty(itemBean.getUserSubDesc()) && ObjectUtils.isNotEmpty(itemBean.getUserSubDesc().getInfo())) {
                userInfo.setHonorType(itemBean.getUserSubDesc().getInfo().getHonorType());    //设置勋章
            }
            userInfo.setUserNick(itemBean.getUserNick());                                //设置名字
            userInfo.setUserHeadImg(itemBean.getUserHeadImg());                          //设置头像
            // With a signed child that has a child id, the circle header gets the child and mode
            // 0; otherwise it gets null and mode 1.
            if (ObjectUtils.isNotEmpty(signChild) && ObjectUtils.isNotEmpty(signChild.getChildId())) {
                pihv_circle.bindCircleInfo(itemBean.getCircleInfo(), userInfo, signChild, 0);
            } else {
                pihv_circle.bindCircleInfo(itemBean.getCircleInfo(), userInfo, null, 1);
            }
        } else {
            pihv.setVisibility(View.VISIBLE);
            pihv_circle.setVisibility(View.GONE);

            // For a plain user post, the punch-record flag must be set before binding the user
            // info, and the circle header is removed from layout.
            pihv.setIsShowPunchRecord(itemBean.getPunchRecord());
            pihv.bindUserInfo(itemBean.getUserSubDesc(),itemBean.getUserHeadImg(),itemBean.getUserNick());
        }

        // The share button shows only when the stored share switch equals 1; a missing preference
        // defaults to 0 and hides it.
        if ((int) PreferenceHelper.getValue("share_switch", 0) == 1) {
            helper.getView(R.id.ll_share).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.ll_share).setVisibility(View.GONE);
        }
        NumberTextView commentNumView = helper.getView(R.id.tv_comment_content);
        // With zero comments the counter is made INVISIBLE, not GONE, so the row keeps its layout,
        // and its text is still set to the count.
        if (itemBean.getCommentNum() > 0) {
            commentNumView.setVisibility(View.VISIBLE);
        } else {
            commentNumView.setVisibility(View.INVISIBLE);
        }
        commentNumView.setText("" + itemBean.getCommentNum());

        helper.getView(R.id.pihv_topic_head).setOnClickListener(v -> PersonalCenterActivity.startFromView(context, v, itemBean.getUserId()));
        PraiseView praiseView = helper.getView(R.id.pv_praise);
        // The like state is applied without animation because binding only restores state, for
        // example when a holder is reused while scrolling.
        praiseView.setPraiseStatusAnimated(itemBean.getIsLiked(), itemBean.getLikeNum(), false);

        ClockInListBean sign = itemBean.getSignIn();

        ConstraintLayout clSign = helper.getView(R.id.cl_sign_in);
        ConstraintLayout clReadBooks = helper.getView(R.id.cl_read_books);
        ConstraintLayout clMakeQuestion = helper.getView(R.id.cl_make_question);
        ConstraintLayout clPoetryClock = helper.getView(R.id.cl_poetry_punch_clock);
        ConstraintLayout clPoetry = helper.getView(R.id.cl_poetry);
        ConstraintLayout clCourse = helper.getView(R.id.cl_course_punch_clock);

        TextView tvReadBook = helper.getView(R.id.tv_read_book_title);
        RoundedImageView readBooksImg1 = helper.getView(R.id.riv_book1);
        RoundedImageView readBooksImg2 = helper.getView(R.id.riv_book2);
        RoundedImageView readBooksImg3 = helper.getView(R.id.riv_book3);
        RoundedImageView readBooksImg4 = helper.getView(R.id.riv_book4);
        TextView tvReadBooks1 = helper.getView(R.id.tv_read_book_content1);
        TextView tvReadBooks2 = helper.getView(R.id.tv_read_book_content2);
        TextView tvReadBooks3 = helper.getView(R.id.tv_read_book_content3);
        TextView tvReadBooks4 = helper.getView(R.id.tv_read_book_content4);
        Group groupBook2 = helper.getView(R.id.group_read_book2);
        Group groupBook3 = helper.getView(R.id.group_read_book3);
        Group groupBook4 = helper.getView(R.id.group_read_book4);

        TextView tvWorkTitle = helper.getView(R.id.tv_today_make_question);
        RoundedImageView rivWorks = helper.getView(R.id.riv_today_make_question);
        TextView tvWorkName = helper.getView(R.id.tv_today_make_question_content);
        TextView tvWorkType1 = helper.getView(R.id.tv_work_type1);
        TextView tvWorkType2 = helper.getView(R.id.tv_work_type2);
        TextView tvWorkType3 = helper.getView(R.id.tv_work_type3);

        RoundedImageView rivPunchCourse = helper.getView(R.id.riv_course_punch_clock_pic);
        TextView tvPunchCourseTitle = helper.getView(R.id.tv_course_punch_clock_title);
        TextView tvPunchCourseContent = helper.getView(R.id.tv_course_punch_clocks_count);

        TextView tvPotryName = helper.getView(R.id.tv_poetry_name);
        TextView tvPotryAuthor = helper.getView(R.id.tv_poetry_author);
        TextView tvPoetryContent = helper.getView(R.id.tv_poetry_content);
        TextView tvPoetryShadow = helper.getView(R.id.tv_poetry_shadow);

        RoundedImageView rivPunchPoetry = helper.getView(R.id.riv_poetry_punch_clock_pic);
        TextView tvPunchPoetryTitle = helper.getView(R.id.tv_poetry_punch_clock_title);
        TextView tvPunchPotryContent = helper.getView(R.id.tv_poetry_punch_clock_count);

        // When the note carries check-in data, the outer card is shown and all six inner cards are
        // hidden first. The switch then reveals exactly one inner card, so a recycled holder never
        // shows a card left from an earlier row. An unmatched type leaves the outer card visible
        // with no inner card.
        if (ObjectUtils.isNotEmpty(sign)) {
            clSign.setVisibility(View.VISIBLE);
            clReadBooks.setVisibility(View.GONE);
            clMakeQuestion.setVisibility(View.GONE);
            clPoetryClock.setVisibility(View.GONE);
            clPoetry.setVisibility(View.GONE);
            clCourse.setVisibility(View.GONE);

            switch (sign.getType()) {
                case 0: //打卡-默认打卡
                    List<ClockInDefaultBean> defaultList = sign.getDefaultList();
                    // With no entries the whole check-in card is hidden and binding ends here; the
                    // same hide-and-return pattern repeats in each case below.
                    if (!ObjectUtils.isNotEmpty(defaultList)) {
                        clPoetryClock.setVisibility(View.GONE);
                        clSign.setVisibility(View.GONE);
                        return;
                    } else {
                        clPoetryClock.setVisibility(View.VISIBLE);
                        // Only the first entry is shown. Its icon is loaded as a thumbnail, and
                        // its description and name are set only when present.
                        GlideImageUtils.loadThumbnailImage(context, defaultList.get(0).getSignDefaultIcon(), rivPunchPoetry, 5, 40);
                        if (ObjectUtils.isNotEmpty(defaultList.get(0).getSignDefaultDescription()))
                            tvPunchPotryContent.setText(defaultList.get(0).getSignDefaultDescription());
                        if (ObjectUtils.isNotEmpty(defaultList.get(0).getSignDefaultName()))
                            tvPunchPoetryTitle.setText(defaultList.get(0).getSignDefaultName());
                    }
                    break;
                case 1: //打卡-读书打卡
                    List<BookInfoBean> book = sign.getBook();
                    if (!ObjectUtils.isNotEmpty(book)) {
                        clReadBooks.setVisibility(View.GONE);
                        clSign.setVisibility(View.GONE);
                        return;
                    } else {
                        // The grid card is shown first and titled. A single book switches to the
                        // one-item card instead, so size 1 ends with the grid hidden and the
                        // single card visible.
                        clReadBooks.setVisibility(View.VISIBLE);
                        tvReadBook.setText(sign.getTitle());
                        if (book.size() == 1) {
                            clReadBooks.setVisibility(View.GONE);
                            clMakeQuestion.setVisibility(View.VISIBLE);
                            tvWorkTitle.setText(sign.getTitle());
                            // The single-book card reuses the question card's views; only the
                            // first type label is filled.
                            GlideImageUtils.loadThumbnailImage(context, book.get(0).getSignBookCover(), rivWorks, 5, 60);
                            if (ObjectUtils.isNotEmpty(book.get(0).getSignBookName()))
                                tvWorkName.setText(book.get(0).getSignBookName());
                            if (ObjectUtils.isNotEmpty(book.get(0).getSignBookType()))
                                tvWorkType1.setText(book.get(0).getSignBookType());
                        } else if (book.size() == 2) {
                            // The first book slot has no group and is always visible inside the
                            // grid card. Groups 2 to 4 are toggled to match the count, so two
                            // books show slots 1 and 2.
                            groupBook2.setVisibility(View.VISIBLE);
                            groupBook3.setVisibility(View.GONE);
                            groupBook4.setVisibility(View.GONE);
                            GlideImageUtils.loadThumbnailImage(context, book.get(0).getSignBookCover(), readBooksImg1, 3, 60);
                            tvReadBooks1.setText(book.get(0).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, book.get(1).getSignBookCover(), readBooksImg2, 3, 60);
                            tvReadBooks2.setText(book.get(1).getSignBookName());
                        } else if (book.size() == 3) {
                            groupBook2.setVisibility(View.VISIBLE);
                            groupBook3.setVisibility(View.VISIBLE);
                            groupBook4.setVisibility(View.GONE);
                            GlideImageUtils.loadThumbnailImage(context, book.get(0).getSignBookCover(), readBooksImg1, 3, 60);
                            tvReadBooks1.setText(book.get(0).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, book.get(1).getSignBookCover(), readBooksImg2, 3, 60);
                            tvReadBooks2.setText(book.get(1).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, book.get(2).getSignBookCover(), readBooksImg3, 3, 60);
                            tvReadBooks3.setText(book.get(2).getSignBookName());
                        } else {
                            // Four or more books show exactly four slots, and any book past the
                            // fourth is not displayed.
                            groupBook2.setVisibility(View.VISIBLE);
                            groupBook3.setVisibility(View.VISIBLE);
                            groupBook4.setVisibility(View.VISIBLE);
                            GlideImageUtils.loadThumbnailImage(context, book.get(0).getSignBookCover(), readBooksImg1, 3, 60);
                            tvReadBooks1.setText(book.get(0).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, book.get(1).getSignBookCover(), readBooksImg2, 3, 60);
                            tvReadBooks2.setText(book.get(1).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, book.get(2).getSignBookCover(), readBooksImg3, 3, 60);
                            tvReadBooks3.setText(book.get(2).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, book.get(3).getSignBookCover(), readBooksImg4, 3, 60);
                            tvReadBooks4.setText(book.get(3).getSignBookName());
                        }
                    }
                    break;
                case 2: //打卡-做题打卡
                    // Work check-ins reuse the book layouts and the same size rules: one item uses
                    // the single card, and two, three, or four or more items use the grid with the
                    // matching slots.
                    List<BookInfoBean> work = sign.getWork();
                    if (!ObjectUtils.isNotEmpty(work)) {
                        clReadBooks.setVisibility(View.GONE);
                        clSign.setVisibility(View.GONE);
                        return;
                    } else {
                        clReadBooks.setVisibility(View.VISIBLE);
                        tvReadBook.setText(sign.getTitle());
                        if (work.size() == 1) {
                            clReadBooks.setVisibility(View.GONE);
                            clMakeQuestion.setVisibility(View.VISIBLE);
                            tvWorkTitle.setText(sign.getTitle());
                            GlideImageUtils.loadThumbnailImage(context, work.get(0).getSignBookCover(), rivWorks, 5, 60);
                            if (ObjectUtils.isNotEmpty(work.get(0).getSignBookName()))
                                tvWorkName.setText(work.get(0).getSignBookName());
                            if (ObjectUtils.isNotEmpty(work.get(0).getSignBookType()))
                                tvWorkType1.setText(work.get(0).getSignBookType());
                        } else if (work.size() == 2) {
                            groupBook2.setVisibility(View.VISIBLE);
                            groupBook3.setVisibility(View.GONE);
                            groupBook4.setVisibility(View.GONE);
                            GlideImageUtils.loadThumbnailImage(context, work.get(0).getSignBookCover(), readBooksImg1, 3, 60);
                            tvReadBooks1.setText(work.get(0).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, work.get(1).getSignBookCover(), readBooksImg2, 3, 60);
                            tvReadBooks2.setText(work.get(1).getSignBookName());
                        } else if (work.size() == 3) {
                            groupBook2.setVisibility(View.VISIBLE);
                            groupBook3.setVisibility(View.VISIBLE);
                            groupBook4.setVisibility(View.GONE);
                            GlideImageUtils.loadThumbnailImage(context, work.get(0).getSignBookCover(), readBooksImg1, 3, 60);
                            tvReadBooks1.setText(work.get(0).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, work.get(1).getSignBookCover(), readBooksImg2, 3, 60);
                            tvReadBooks2.setText(work.get(1).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, work.get(2).getSignBookCover(), readBooksImg3, 3, 60);
                            tvReadBooks3.setText(work.get(2).getSignBookName());
                        } else {
                            // As with books, only the first four work items appear when there are
                            // more.
                            groupBook2.setVisibility(View.VISIBLE);
                            groupBook3.setVisibility(View.VISIBLE);
                            groupBook4.setVisibility(View.VISIBLE);
                            GlideImageUtils.loadThumbnailImage(context, work.get(0).getSignBookCover(), readBooksImg1, 3, 60);
                            tvReadBooks1.setText(work.get(0).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, work.get(1).getSignBookCover(), readBooksImg2, 3, 60);
                            tvReadBooks2.setText(work.get(1).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, work.get(2).getSignBookCover(), readBooksImg3, 3, 60);
                            tvReadBooks3.setText(work.get(2).getSignBookName());
                            GlideImageUtils.loadThumbnailImage(context, work.get(3).getSignBookCover(), readBooksImg4, 3, 60);
                            tvReadBooks4.setText(work.get(3).getSignBookName());
                        }
                    }
                    break;
                case 3: //打卡-课程打卡
                    // Shows only the first lesson on the course card, with its cover thumbnail,
                    // and its description and name when present.
                    List<LessonInfoBean> lesson = sign.getLesson();
                    if (!ObjectUtils.isNotEmpty(lesson)) {
                        clCourse.setVisibility(View.GONE);
                        clSign.setVisibility(View.GONE);
                        return;
                    } else {
                        clCourse.setVisibility(View.VISIBLE);
                        GlideImageUtils.loadThumbnailImage(context, lesson.get(0).getSignLessonCover(), rivPunchCourse, 5, 40);
                        if (ObjectUtils.isNotEmpty(lesson.get(0).getSignLessonDescription()))
                            tvPunchCourseContent.setText(lesson.get(0).getSignLessonDescription());
                        if (ObjectUtils.isNotEmpty(lesson.get(0).getSignLessonName()))
                            tvPunchCourseTitle.setText(lesson.get(0).getSignLessonName());
                    }
                    break;
                case 4: //打卡-古诗打卡
                    // Shows the first poem's name, author and content; each is set only when
                    // present.
                    List<TangShiBean> tangshi = sign.getTangshi();
                    if (!ObjectUtils.isNotEmpty(tangshi)) {
                        clPoetry.setVisibility(View.GONE);
                        clSign.setVisibility(View.GONE);
                        return;
                    } else {
                        TangShiBean tangShiBean = tangshi.get(0);
                        clPoetry.setVisibility(View.VISIBLE);
                        if (ObjectUtils.isNotEmpty(tangShiBean.getSignTangshiName()))
                            tvPotryName.setText(tangShiBean.getSignTangshiName());
                        if (ObjectUtils.isNotEmpty(tangShiBean.getSignTangshiAuthor())) {
                            // A non-blank dynasty is put in brackets before the author with a
                            // trailing space, so dynasty X and author Y give "[X] Y".
                            if (ParagraphTextUtils.isBlank(tangShiBean.getDynasty())){
                                tvPotryAuthor.setText(tangShiBean.getSignTangshiAuthor());
                            }else {
                                tvPotryAuthor.setText(String.format("[%s] ",tangShiBean.getDynasty())+tangShiBean.getSignTangshiAuthor());
                            }
                        }
                        if (ObjectUtils.isNotEmpty(tangshi.get(0).getSignTangshiContent())) {
                            // The listener is added before the text is set so that it runs on the
                            // first draw after the new text is laid out, when getLineCount
                            // reflects it. It removes itself so it runs once. Returning false
                            // skips that frame, and the next frame draws with the fade shadow
                            // shown for four or more lines and hidden otherwise.
                            tvPoetryContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    tvPoetryContent.getViewTreeObserver().removeOnPreDrawListener(this);
                                    int lineCount = tvPoetryContent.getLineCount();
                                    tvPoetryShadow.setVisibility(lineCount >= 4 ? View.VISIBLE : View.GONE);
                                    return false;
                                }
                            });
                            tvPoetryContent.setText(tangshi.get(0).getSignTangshiContent());
                        }
                    }
                    break;
                case 5: //打卡-弹琴打卡
                    // Piano check-ins reuse the default check-in card and show only the first
                    // entry.
                    List<ClockInDefaultBean> piano = sign.getPiano();
                    if (!ObjectUtils.isNotEmpty(piano)) {
                        clPoetryClock.setVisibility(View.GONE);
                        clSign.setVisibility(View.GONE);
                        return;
                    } else {
                        clPoetryClock.setVisibility(View.VISIBLE);
                        GlideImageUtils.loadThumbnailImage(context, piano.get(0).getSignDefaultIcon(), rivPunchPoetry, 5, 40);
                        if (ObjectUtils.isNotEmpty(piano.get(0).getSignDefaultName()))
                            tvPunchPoetryTitle.setText(piano.get(0).getSignDefaultName());
                        if (ObjectUtils.isNotEmpty(piano.get(0).getSignDefaultDescription()))
                            tvPunchPotryContent.setText(piano.get(0).getSignDefaultDescription());
                    }
                    break;
                case 6: //打卡-跳绳打卡
                    // Rope-skipping check-ins also reuse the default check-in card with their
                    // first entry.
                    List<ClockInDefaultBean> tiaosheng = sign.getTiaosheng();
                    if (!ObjectUtils.isNotEmpty(tiaosheng)) {
                        clPoetryClock.setVisibility(View.GONE);
                        clSign.setVisibility(View.GONE);
                        return;
                    } else {
                        clPoetryClock.setVisibility(View.VISIBLE);
                        GlideImageUtils.loadThumbnailImage(context, tiaosheng.get(0).getSignDefaultIcon(), rivPunchPoetry, 5, 40);
                        if (ObjectUtils.isNotEmpty(tiaosheng.get(0).getSignDefaultName()))
                            tvPunchPoetryTitle.setText(tiaosheng.get(0).getSignDefaultName());
                        if (ObjectUtils.isNotEmpty(tiaosheng.get(0).getSignDefaultDescription()))
                            tvPunchPotryContent.setText(tiaosheng.get(0).getSignDefaultDescription());
                    }
                    break;
            }
        } else {
            // Without check-in data the whole card is removed from layout, so a recycled row never
            // keeps an old card.
            clSign.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the receiver for share and more taps; a later call replaces the earlier listener.
     */
    public void setMoreClickListener(OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Gets the tapped note and its adapter position, which RecyclerView reports as -1 if the
     * holder is no longer bound.
     */
    public interface OnMoreClickListener {
        void onMoreClick(BeanTopicDataInfo listBean, int position);
    }

    /**
     * Keeps the base attachment behaviour, then passes the attached list to AutoPlayUtils.autoPlay
     * for video playback.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        AutoPlayUtils.autoPlay(recyclerView);
    }
}
