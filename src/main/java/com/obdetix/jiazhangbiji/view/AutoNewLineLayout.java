/*
 * Flow layout that places visible children left to right and wraps to a new row when the next
 * child does not fit the width, with horizontalSpacing between items and verticalSpacing between
 * rows. onMeasure measures each child with its margins and adds up row widths and the tallest
 * child of each row to size itself under wrap_content. onLayout repeats the walk to position the
 * children. All layout params are MarginLayoutParams, so margins count in both passes.
 */
package com.obdetix.jiazhangbiji.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.obdetix.jiazhangbiji.R;

public class AutoNewLineLayout extends ViewGroup{

    // 水平间距
    protected float horizontalSpacing = 0f;

    // 垂直间距
    protected float verticalSpacing = 0f;

    public AutoNewLineLayout(Context context) {
        this(context,null,0);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoNewLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two dimensions are read by index 0 and 1 of the AutoNewLineLayout styleable, each
        // defaulting to 0 when absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoNewLineLayout);
        horizontalSpacing = typedArray.getDimension(0, 0);
        verticalSpacing = typedArray.getDimension(1, 0);
        typedArray.recycle();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // All three generators return MarginLayoutParams so that the casts in onMeasure and
        // onLayout hold.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams params) {
        return new MarginLayoutParams(params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // The width comes from the bounds and includes padding, which is why the wrap test adds
        // the right padding back.
        int width = r - l;
        int left = getPaddingLeft(); // 横向坐标  不能包含padding
        int top = getPaddingTop(); // 纵向坐标  不能包含padding
        int count = getChildCount();
        int maxHeight=0;//每一行的高度
        int rowIndex=0;//行索引
        MarginLayoutParams param;//子控件的参数

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            //跳过GONE的view
            if (child.getVisibility() == GONE) {
                continue;
            }

            param = (MarginLayoutParams) child.getLayoutParams();//获取设置的参数
            // childW includes both margins, while the child itself is placed inside them.
            int childW = child.getMeasuredWidth() + param.leftMargin + param.rightMargin;
            int childLeft = left + param.leftMargin;
            int childTop = top + param.topMargin;

            //如果宽度不够  就换行
            if (left + childW + getPaddingRight() > width) {
                left = getPaddingLeft(); // 横向坐标  不能包含padding
                // top is an int, so the compound assignment adds the float spacing and then
                // narrows the sum back to int.
                top +=(maxHeight+ verticalSpacing); // 纵向坐标加上每一行的高度和纵向间隙
                maxHeight=0;
                rowIndex=0;
                childLeft = left + param.leftMargin;
                childTop = top + param.topMargin;
            }

            //绘制子view
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // leftPos 赋值
            left += childW;
            //获取最大的高度
            int childMaxH = child.getMeasuredHeight() + param.topMargin + param.bottomMargin;
            //横向的坐标等于 测量的宽度加上横向的间距
            if (rowIndex != count-1) {
                // After each child the cursor moves by the spacing, unless rowIndex equals count -
                // 1.
                left += horizontalSpacing;
            }
            //获取子控件中的最大高度
            maxHeight=Math.max(maxHeight,childMaxH );
            // rowIndex counts the children placed so far in the current row and is reset on each
            // wrap.
            rowIndex += 1;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size set by super.onMeasure is replaced by the setMeasuredDimension call at the end.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //AT_MOST（warp_content）   EXACTLY(match_parent,fill_parent)  UNSPECIFIED
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //计算出所有的childView的宽和高
        int width = 0 ;
        int height = 0;
        int count = getChildCount();
        int left = 0; // child left
        int maxHeightForEveryRow = 0;// 每一行的高度
        int rowIndex = 0;//每一行索引


        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);

            // 如果是GONE的
            if (childView.getVisibility() == View.GONE) {
                // A GONE last child skips the closing step at the bottom of the loop, so the last
                // row's height and width are added here instead.
                if (i == count - 1) {
                    //如果是最后一个
                    height = height + maxHeightForEveryRow;
                    width = Math.max(width, left);
                }
                continue;
            }

            // measure过的高度
            measureChildWithMargins(childView, widthMeasureSpec, 0, heightMeasureSpec, 0);

            MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();

            int childW = childView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            int childH = childView.getMeasuredHeight() + params.topMargin + params.bottomMargin;

            // Spacing counts only when the row already holds a child; e.g. available width 280,
            // left 200, childW 70 and spacing 12 give 282 > 280, so the child wraps.
            if (left + childW + (rowIndex > 0 ? horizontalSpacing : 0) > widthSize - getPaddingLeft() - getPaddingRight()) {
                // 需要换行
                width = Math.max(width, left);
                // 高度叠加 + maxHeightForEveryRow
                height = (int) (height + maxHeightForEveryRow + verticalSpacing);

                // 宽度重置 left
                // maxHeightForEveryRow 重置为childH 要跟层级的maxHeighForEveryRow做比较
                left = childW;
                maxHeightForEveryRow = childH;
                rowIndex = 0;
            } else {
                // 不需要换行 宽度累加：加上view的宽+自定义的行内水平间距horizontalSpacing
                left += childW + (rowIndex > 0 ? horizontalSpacing : 0);
                // maxHeightForEveryRow 取与childH中的较大值
                maxHeightForEveryRow = Math.max(maxHeightForEveryRow, childH);
            }

            // The last visible child closes the final row, whose height is added without trailing
            // verticalSpacing.
            if (i == count - 1) {
                //如果是最后一行
                width = Math.max(left, width);
                height = (int) (height + maxHeightForEveryRow);
            }
            rowIndex++;
        }

        // measure的宽度模式是自适应
        widthSize = (widthMode == MeasureSpec.EXACTLY) ? widthSize :
                width + getPaddingLeft() + getPaddingRight();

        // measure的高度模式是自适应
        heightSize = (heightMode == MeasureSpec.EXACTLY) ? heightSize :
                height +getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(widthSize, heightSize);
    }
}
