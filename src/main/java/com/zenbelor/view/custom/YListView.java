/*
 * A ListView that measures to the full height of its content and shares touch handling with its
 * parent. On finger down it asks the parent not to intercept. On a move, it hands the gesture back
 * when the list is at its top and the finger moves down, or at its bottom and the finger moves up.
 * scrollToTop and scrollToBottom supply those edge tests, and downY and y hold the gesture's
 * starting and current raw Y.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class YListView extends ListView {
    /**
     * mTouchSlop keeps its initial 0 in this class, so the direction tests compare the movement
     * against zero.
     */
    float downY = 0, y = 0, mTouchSlop = 0;

    public YListView(Context context) {
        super(context);
    }

    public YListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * AT_MOST with Integer.MAX_VALUE >> 2 lets the list measure every row at full height. The
     * shift keeps the size clear of the two high bits that MeasureSpec uses for the mode.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新定义高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://手指落下屏幕
                downY = ev.getRawY();//获得落下屏幕的点的坐标
                this.y = downY;
                // The list claims the whole gesture at touch down; only a move below can hand it
                // back to the parent.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:

                break;
            case MotionEvent.ACTION_MOVE://手指在屏幕上移动
                this.y = ev.getRawY();

                // Movement is measured from the down point, not the previous event. For example,
                // with downY 500 and y 520 the difference is 20, which is above 0, so at the top
                // this counts as a downward drag and releases the gesture to the parent.
                if (scrollToTop())//判断listview显示是否已经到达顶部
                    if (this.y - this.downY > this.mTouchSlop)//判断y坐标方向是否向下移动
                    {
                        //父容器接管触摸事件，调用默认的事件处理，而不调用子View的接口
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Returning false skips super.dispatchTouchEvent, so this move event never
                        // reaches the list's own scrolling.
                        return false;
                    }
                    else if (this.y - this.downY < -this.mTouchSlop)//判断y坐标方向是否向上移动
                    {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                // Both edge checks run in turn; when every row fits, top and bottom are both true,
                // so a drag in either direction releases the gesture.
                if (scrollToBottom())//判断listview显示是否已经到达底部
                    if (this.y - this.downY < -this.mTouchSlop)//判断y坐标方向是否向上移动
                    {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // As at the top, the event stops here and the parent can intercept the
                        // rest of the gesture.
                        return false;
                    }
                    else if (this.y - this.downY > mTouchSlop)//判断y坐标方向是否向下移动
                    {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }


                break;
        }
        // Down, up and any move not released above fall through to normal ListView dispatch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断是否已经到达底部
     */
    public boolean scrollToBottom() {
        int lastPosition = getLastVisiblePosition();
        int firstPosition = getFirstVisiblePosition();
        int childCount = getChildCount();
        int totalCount = getCount();
        // Attached children plus the first visible position equals the item count at the end. For
        // example, first 10 with 5 children and 15 items gives true as soon as the last row is
        // attached, even if it is only partly shown.
        return firstPosition + childCount == totalCount;
    }

    /**
     * 判断是否已经到达顶部
     */
    public boolean scrollToTop() {
        int lastPosition = getLastVisiblePosition();
        int firstPosition = getFirstVisiblePosition();
        int childCount = getChildCount();
        int totalCount = getCount();
        // True whenever row 0 is the first visible position, even if that row is only partly
        // scrolled into view.
        return firstPosition == 0;

    }

}
