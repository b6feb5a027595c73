/*
 * Builds the bottom bar of a post: a scrolling comment preview, an input area, and praise, comment
 * and share controls. initViews, run by every constructor, inflates the layout into this view,
 * caches the children and routes each tap to one CommentClickListener. That listener may be set
 * later, because each handler reads the field when the event arrives. The host feeds data through
 * setCommentData, setCommentCount, setShareCount and setLikeState, and calls pause and resume to
 * stop and restart the comment scroller. Taps on the input area first check login and open
 * LoginActivity when the user is logged out.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obdetix.jiazhangbiji.R;
import com.obdetix.jiazhangbiji.activity.LoginActivity;
import com.obdetix.jiazhangbiji.bean.CommentBean;
import com.obdetix.jiazhangbiji.utils.PreferenceHelper;

import java.util.List;

/**
 * 底部回复等控件
 */

public class CommentBottomLayout extends LinearLayout {

    /**
     * Used for inflation and to start LoginActivity; each constructor sets it before initViews.
     */
    private Context context;
    private LinearLayout contentRoot;
    /**
     * 根节点
     */
    private View rootView;
    /**
     * 留言内容主体  包含多个留言滚动控件
     */
    private RelativeLayout contentLayout;
    /**
     * 留言内容 次级体
     */
    private RelativeLayout contentLayoutSecondary;
    /**
     * 留言内容滚动 控件
     */
    private VerticalTextview commentFlipper;
    /**
     * 编辑输入框
     */
    private TextView editText;

    /**
     * 点赞 留言 分享控件父视图
     */
    private ConstraintLayout functionLayout;

    /**
     * 点赞控件
     */
    private PraiseView praiseView;

    /**
     * 留言的图标
     */
    private ImageView commentIcon;
    //留言数量的
    private NumberTextView commentNum;
    //分享按钮
    private ImageView shareIcon;
    //分享人数
    private NumberTextView shareNum;

    /**
     * May be null; every handler checks it before calling, so taps before it is set are dropped.
     */
    private CommentClickListener clickListener;
    // 在留言内容上向上滑动时触发留言点击，每次按下只触发一次
    private float touchStartY = 0;
    /**
     * touchStartY holds the ACTION_DOWN Y in contentLayout's own coordinates; this flag is cleared
     * by the first qualifying move and set again on the next ACTION_DOWN.
     */
    private boolean canSlideUp = true;

    /**
     * 初始化
     */
    private void initViews() {
        // View.inflate with this as the root attaches the layout here and returns this view, so
        // rootView is this layout itself.
        rootView = View.inflate(context, R.layout.layout_comment_bottom, this);
        contentRoot = rootView.findViewById(R.id.comment_bottom_content_root);
        contentLayout = rootView.findViewById(R.id.comment_bottom_content_rl);
        contentLayoutSecondary = rootView.findViewById(R.id.comment_bottom_content_rl1);
        commentFlipper = rootView.findViewById(R.id.comment_bottom_content);
        editText = rootView.findViewById(R.id.comment_bottom_edit);
        //条形布局的东西
        functionLayout = rootView.findViewById(R.id.cl_function);
        //点赞
        praiseView = rootView.findViewById(R.id.pv_praise);
        //留言
        commentIcon = rootView.findViewById(R.id.iv_comment);
        commentNum = rootView.findViewById(R.id.tv_comment_num);
        shareIcon = rootView.findViewById(R.id.iv_share);
        shareNum = rootView.findViewById(R.id.tv_share_num);
        //分享开关打开时只显示图标，不显示数量；关闭时图标也隐藏
        int share_switch = (int) PreferenceHelper.getValue("share_switch", 0);
        if (share_switch == 1) {
            shareIcon.setVisibility(VISIBLE);
            // The count stays INVISIBLE in both branches, which keeps its space in the layout;
            // setShareCount changes only its number.
            shareNum.setVisibility(View.INVISIBLE);
        } else {
            shareIcon.setVisibility(GONE);
            shareNum.setVisibility(View.INVISIBLE);
        }
        //点赞控件
        praiseView.setOnClickListener((View v) -> {
            if (null != clickListener) {
                clickListener.onPraiseClick(v);
            }
        });
        //分享控件
        shareIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onShareClick(v);
                }
            }
        });
        // Tapping the count goes to the same onShareClick as the icon, though the count is never
        // made visible in this class.
        shareNum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onShareClick(v);
                }
            }
        });
        // Tapping the preview and tapping the comment icon both call onClick, with the tapped view
        // passed along, so the listener can tell them apart.
        contentLayout.setOnClickListener((View v) -> {
            if (null != clickListener) {
                clickListener.onClick(v);
            }
        });
        commentIcon.setOnClickListener((View v) -> {
            if (null != clickListener) {
                clickListener.onClick(v);
            }
        });
        // Logged-out users are sent to LoginActivity with 0 as its second argument, and the
        // listener is not called.
        editText.setOnClickListener((View v) -> {
            boolean hasLogin = PreferenceHelper.isLoggedIn();
            if (!hasLogin) {
                LoginActivity.start(context, 0);
                return;
            }
            if (null != clickListener) {
                clickListener.onEditClick(v);
            }
        });
        // Returning false leaves the event unconsumed, so contentLayout's click listener still
        // fires on a plain tap.
        contentLayout.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchStartY = event.getY();
                canSlideUp = true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float moveY = event.getY();
                // Y grows downward, so start minus current is the upward distance in pixels; e.g.
                // down at 300 and a move to 170 gives 130 > 120 and triggers onClick once.
                if (touchStartY - moveY > 120 && canSlideUp) {
                    canSlideUp = false;
                    if (null != clickListener) {
                        clickListener.onClick(v);
                    }
                }
            }
            return false;
        });
    }


    /**
     * Height of the inner content root; 0 until layout has run.
     */
    public int getRootHeight() {
        return contentRoot.getHeight();
    }

    /**
     * 停止滚动
     */
    public void pause() {
        commentFlipper.stopScroll();
    }

    /***
     * 开始滚动 显示滚动的数据
     */
    public void resume() {
        commentFlipper.startScroll();
    }

    /**
     * 更新点赞状态
     *
     * @param praiseStatus 点赞状态
     * @param praiseCount  点赞数量
     */
    public void setLikeState(int praiseStatus, int praiseCount) {
        praiseView.setPraiseStatusAnimated(praiseStatus, praiseCount, true);
    }

    /**
     * 设置 点击事件处理接口
     *
     * @param onClickListener
     */
    public void setCommentClickListener(CommentClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    /**
     * 更新评论数量
     *
     * @param commentCount
     */
    public void setCommentCount(int commentCount) {
        // Zero or negative counts hide the number but keep its space, because INVISIBLE is used
        // rather than GONE.
        if (commentCount <= 0) {
            commentNum.setVisibility(View.INVISIBLE);
        } else {
            commentNum.setVisibility(View.VISIBLE);
            commentNum.setNumber(commentCount);
        }
    }


    /**
     * 设置评论内容
     *
     * @param commentList
     */
    public void setCommentData(List<CommentBean> commentList) {
        commentFlipper.setTextList(commentList);
        // The still time of 3000 is set on each call; resume then restarts the scroller with the
        // new list.
        commentFlipper.setTextStillTime(3000);
        resume();

    }

    /**
     * 设置留言内容区域的显示与否
     *
     * @param visibility
     */
    public void setCommentVisibility(int visibility) {
        contentLayout.setVisibility(visibility);
    }

    /***
     * 设置分享数量
     */
    public void setShareCount(int shareCount) {
        // Only the number changes; the visibility set in initViews is left as it is.
        shareNum.setNumber(shareCount);
    }


    public CommentBottomLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CommentBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CommentBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }


    public interface CommentClickListener {
        // 点赞
        void onPraiseClick(View view);

        // 输入框点击
        void onEditClick(View view);

        /**
         * 分享
         *
         * @param view
         */
        void onShareClick(View view);

        //  留言的点击事件
        void onClick(View view);
    }

}
