package com.zenbelor.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Flow layout: children are placed left to right and wrap to a new row once the row's summed
 * widths reach the available width.
 */
public class FelxBoxLayout extends LinearLayout {

    /**
     * Positions computed in onMeasure are stored per child view and read back in onLayout, so
     * layout depends on a measure pass having run.
     */
    Hashtable map = new Hashtable();

    public FelxBoxLayout(Context context, int value1, int value2) {
        super(context);
    }

    public FelxBoxLayout(Context context) {
        super(context);
    }

    public FelxBoxLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    int mLeft, mRight, mTop, mBottom;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //获取可用宽度
        int width = MeasureSpec.getSize(widthMeasureSpec);


        int childCount = getChildCount();

        //初始化子控件的左上右下坐标
        mLeft = 0;
        mRight = 0;
        mTop = 5;
        mBottom = 0;


        int start = 0;
        int top = 0;
        int rowHeight = 0;
        int maxBottom = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // A spec of 0 is UNSPECIFIED, so each child takes its own wanted size regardless of
            // this layout's width.
            childView.measure(0, 0);

            //获取子控件的高度
            int chileHeight = childView.getMeasuredHeight();

            Position pos = new Position();

            // The left edge is paddingLeft plus the width of each earlier child in the row plus an
            // 8 gap for each. Widths 100 and 120 put the third child at paddingLeft + 236.
            mLeft = getPosition(i - start, i);//计算子控件左边坐标
            mRight = mLeft + childView.getMeasuredWidth();//计算子空间右边坐标


            // The row's right edge includes the gaps and padding, so a child that would end past
            // the available width less the right padding wraps.
            if (i > start && mRight + getPaddingRight() > width) {//如果行宽超过了可用宽度

                //左右坐标设为初始状态
                mLeft = getPaddingLeft();
                mRight = mLeft + childView.getMeasuredWidth();

                // The next row's top is the previous top plus the tallest height in the previous
                // row plus 5, so a top of 5 and a height of 40 give 50.
                mTop = top + rowHeight + 5;//下一行的顶坐标
                rowHeight = 0;
                start = i;//下一行起始子View 项数

            }
            rowHeight = Math.max(rowHeight, chileHeight);
            mBottom = mTop + childView.getMeasuredHeight();
            top = mTop;
            //填写view数据列表
            pos.left = mLeft;
            pos.top = top + 3;
            pos.right = mRight;
            pos.bottom = mBottom + 3;
            maxBottom = Math.max(maxBottom, pos.bottom);

            map.put(childView, pos);
        }
        // The height is the lowest child's bottom; with no children it is 0.
        setMeasuredDimension(width, maxBottom);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        //匹配子控件和他们对应的位置信息
        for (int index = 0; index < childCount; index++) {
            View childView = getChildAt(index);

             Position pos = (Position) map.get(childView);

            // A child with no stored position is not laid out.
            if (pos != null) {
                childView.layout(pos.left, pos.top, pos.right, pos.bottom);
            }
        }
    }


    private class Position {
        int left, top, right, bottom;
    }


    /**
     * 获取子控件左标
     */
    public int getPosition(int index, int current) {
        // The recursion depth equals the child's offset in its row. The children before current
        // must already be measured in this pass.
        if (index > 0) {
            return getPosition(index - 1, current - 1) + getChildAt(current - 1).getMeasuredWidth() + 8;
        }
        return getPaddingLeft();
    }

}
