/*
 * Cycles through a list of items one line at a time, sliding each new line up into place with a
 * TextSwitcher. A Handler drives the cycle: each MSG_SCROLL shows the next item, formatted by
 * formatItem, and schedules another after mTextStillTime. MSG_STOP removes the pending MSG_SCROLL.
 * startScroll and stopScroll send these messages and track mState. The child TextViews come from
 * makeView, styled by the text fields.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.bean.ProductBroadcastBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义上下滚动的展示产品变动的view
 *
 * @param <T> 产品变换的列表
 */
public class VerticalTextview<T> extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private static final int MSG_SCROLL = 0; //循环退换展示数据
    private static final int MSG_STOP = 1; //暂停循环
    private static final int STATE_STOPPED = 2; //暂停循环的状态
    private static final int STATE_RUNNING = 3; //循环的状态
    private Handler mHandler;
    private float mTextSize = 13; //字体大小
    private int mTextPaddings = 0; //字与view边的距离
    private int mTextColor = 0xFF000000; //字体颜色
    private int mState = STATE_STOPPED; //当前状态
    /**
     * Starts at -1 so that the first MSG_SCROLL shows item 0.
     */
    private int mIndex = -1;
    private Context context; //当前context
    /**
     * The delay in milliseconds from setting one item's text to the next MSG_SCROLL.
     */
    private long mTextStillTime = 300; //文字停留的时间
    private ArrayList<T> mTxtList;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener itemClickListener;

    public VerticalTextview(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mTxtList = new ArrayList<>();
        initHandler();
    }

    private String formatItem(T item) {
        String the = "";
        if (item instanceof CommentBean) {
            CommentBean commentBean = (CommentBean) item;
            the = commentBean.getUserNick() + "：" + commentBean.getCommentContent();
        } else if (item instanceof ProductBroadcastBean) {
            ProductBroadcastBean bean = (ProductBroadcastBean) item;
            String type = "」的短评";
            // An objType of 1 selects the alternate suffix; every other value keeps the default
            // one. Items of any type other than the two handled format to an empty string.
            if (bean.getObjType() == 1) {
                type = "」的家长评";
            }
            the = bean.getUserNick() + "刚发布了对「" + bean.getProductName() + type;
        }
        return the;
    }

    /**
     * 处理循环展示的handler
     */
    private void initHandler() {
        mHandler = new Handler(msg -> {

            switch (msg.what) {
                case MSG_SCROLL:
                    if (mTxtList.size() > 0) {
                        mIndex++;
                        // The index wraps with modulo. With three items, mIndex 0, 1, 2, 3 shows
                        // items 0, 1, 2, 0. An empty list sets no text but keeps the loop
                        // scheduled.
                        setText(formatItem(mTxtList.get(mIndex % (mTxtList.size()))));
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_SCROLL, mTextStillTime);
                    break;
                case MSG_STOP:
                    mHandler.removeMessages(MSG_SCROLL);
                    break;
            }


            return false;
        });

        long mAnimTime = 500;
        // 设置默认动画
        setAnimTime(mAnimTime);
    }

    public boolean isStopped() {
        return mState == STATE_STOPPED;
    }

    public boolean isRunning() {
        return mState == STATE_RUNNING;
    }

    /**
     * These values are only stored here. makeView reads them when setFactory builds the switcher's
     * child views, so views made before this call keep the old style.
     */
    public void setTextStyle(float textSize, int textPaddings, int color) {
        this.mTextSize = textSize;
        this.mTextPaddings = textPaddings;
        this.mTextColor = color;
    }

    // 开始滚动
    public void startScroll() {
        if (mState == STATE_RUNNING) {
            // Clearing the pending message keeps a second start from running two interleaved
            // loops.
            mHandler.removeMessages(MSG_SCROLL);
        }
        mState = STATE_RUNNING;
        mHandler.sendEmptyMessage(MSG_SCROLL);
    }

    // 停止滚动
    public void stopScroll() {
        mState = STATE_STOPPED;
        // Stopping goes through the queue. A MSG_SCROLL due before this message still runs once,
        // and the follow-up it schedules is then removed.
        mHandler.sendEmptyMessage(MSG_STOP);
    }

    @Override
    public View makeView() {
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setSingleLine();
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(mTextPaddings, mTextPaddings, mTextPaddings, mTextPaddings);
        t.setTextColor(mTextColor);
        t.setTextSize(mTextSize);
        return t;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHandler != null) {
            // Clears every pending message so the loop halts once the view leaves the window;
            // mState is left as it was.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    public void setAnimTime(long animTime) {
        setFactory(this);
        // The same number is both the slide distance in pixels and the duration in milliseconds.
        // With 500, a new line enters from 500 px below over 500 ms, and the old one leaves 500 px
        // upward.
        Animation in = new TranslateAnimation(0, 0, animTime, 0);
        in.setDuration(animTime);
        in.setInterpolator(new AccelerateInterpolator());
        Animation out = new TranslateAnimation(0, 0, 0, -animTime);
        out.setDuration(animTime);
        out.setInterpolator(new AccelerateInterpolator());
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setTextList(List<T> txtList) {
        mTxtList.clear();
        mTxtList.addAll(txtList);
        // Resets the position so the next MSG_SCROLL starts again from the first item. It does not
        // start or stop the loop.
        mIndex = -1;
    }

    // 设置滚动间隔时间
    public void setTextStillTime(long time) {
        this.mTextStillTime = time;
    }
}
