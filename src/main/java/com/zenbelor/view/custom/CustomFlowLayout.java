/*
 * Lays out adapter-supplied tag views in rows that wrap when the next tag no longer fits the
 * width, and tracks which tags are checked. onMeasure and onLayout run the same left-to-right wrap
 * over the children, counting margins, so the measured height matches the rows actually placed.
 * setAdapter registers an observer, and each data change rebuilds every child through reloadData,
 * which also attaches the click handling. The check mode, the checked-state array and the reused
 * result list are shared between the click handlers, clearAllOption and the two listeners.
 */
package com.zenbelor.view.custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomFlowLayout extends ViewGroup {
    private static final String TAG = CustomFlowLayout.class.getSimpleName();
    /**
     * Each click reads the mode at that moment, but KEEP_BRIGHT only acts while reloadData builds
     * the tags; the click switch has no branch for it, so clicks in that mode change nothing and
     * call no listener.
     */
    public static final int FLOW_TAG_CHECKED_NONE = 0;//none standard 默认都是none standard
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;//只能单选
    public static final int FLOW_TAG_CHECKED_MULTI = 2;//多选
    public static final int FLOW_TAG_KEEP_BRIGHT = 3;//全都要选中

    private int mTagCheckMode = FLOW_TAG_CHECKED_NONE;//默认不选中 none standard
    /**
     * Keyed by adapter position; reloadData puts false for every position before any mode-specific
     * initial selection.
     */
    private SparseBooleanArray mCheckedTagArray = new SparseBooleanArray();
    /**
     * The same list object goes to the select listener on every multi-mode click and is cleared on
     * the next one and in clearAllOption, so a listener that keeps it sees its contents change.
     */
    List<Integer> list = new ArrayList<>();

    OnTagClickListener mOnTagClickListener;
    OnTagSelectListener mOnTagSelectListener;
    ListAdapter mAdapter;
    /**
     * Registered on the current adapter in setAdapter and unregistered when the adapter is
     * replaced.
     */
    AdapterDataSetObserver mDataSetObserver;

    public CustomFlowLayout(Context context) {
        super(context);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // With no children the loop below never runs, so the size set here by the superclass is
        // the one that stands.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        //获得Viewgroup给出的宽度数值
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        //获得Viewgroup给出的高度数值
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        //获得Viewgroup给出的宽度模式
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        //获得Viewgroup给出的高度模式
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        //获得子view个数
        int count = getChildCount();
        //循环所有元素
        int lineWidth = 0;
        int lineHeight = 0;
        // Example with available width 300 and children 120, 120 and 100 wide including margins:
        // the rows reach 120, then 240; 240 + 100 > 300 wraps, so width becomes 240 and the first
        // row's height is added; the last child then closes the second row.
        for (int i = 0; i < count; i++) {
            //测量子view的宽高
            View child = getChildAt(i);
            // The parent's own specs are passed, so each child may measure as wide as the whole
            // layout.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            //获取子view的属性
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            //获取子view的宽度包括边距
            childWidth += lp.leftMargin + lp.rightMargin;
            //获取子view的高度包括边距
            childHeight += lp.topMargin + lp.bottomMargin;
            //如果行宽度加上子view宽度的和大于父控件的最大宽度
            if (lineWidth + childWidth > sizeWidth) {
                //记录下View行的宽度
                width = Math.max(width, lineWidth);
                //累加行高
                height += lineHeight;
                //设置当前行宽为当前view的宽度
                lineWidth = childWidth;
                //记录下View行的高度
                lineHeight = childHeight;
            } else {
                //记录行宽、行高
                lineHeight = Math.max(lineHeight, childHeight);
                lineWidth += childWidth;
            }
            //当前view是父控件的最后一个相当于list的最后一项，只要累加子view的高度
            if (i == count - 1) {
                // The final row never triggers a wrap, so its width and height are folded in here.
                width = Math.max(lineWidth, width);
                height += lineHeight;
            }
            //设置父控件的宽高
            setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
        }
    }


    /**
     * Places children with the same wrap rule as onMeasure, but against the laid-out width, and
     * GONE children take no space. A child wider than the whole width on the first row wraps with
     * curHeight still 0, so it stays on the top row.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        //获取宽度
        int width = getWidth();
        //获取子view个数
        int childCount = getChildCount();
        //记录当前view的位置
        int curWidth;
        int curHeight;
        curWidth = curHeight = 0;
        int lineHeight = 0;
        //一次遍历所有view，然后填充到parentView中
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() != GONE) {
                final int childWidth = childView.getMeasuredWidth();
                final int childHeight = childView.getMeasuredHeight();
                MarginLayoutParams lp = (MarginLayoutParams) childView.getLayoutParams();
                //当前行添加不下了
                if (childWidth + curWidth + lp.leftMargin + lp.rightMargin > width) {
                    //重置当前子view的左边坐标，高度定义为当前高度+上一行的高度
                    curWidth = 0;
                    // The next row starts lower by the previous row's height, vertical margins
                    // included.
                    curHeight += lineHeight;
                    lineHeight = 0;
                }
                //摆放view，curWidth为当前view的左边坐标，因为可能有多个子view所以curHeight不变，curWidth+childWidth为右边坐标，curHeight+childHeight为下边坐标
                childView.layout(curWidth + lp.leftMargin, curHeight + lp.topMargin, curWidth + lp.leftMargin + childWidth, curHeight + lp.topMargin + childHeight);
                //由于是同一行，摆放完当前的view就要重新设置当前view的边距
                curWidth += childWidth + lp.leftMargin + lp.rightMargin;
                // The row height includes vertical margins, so the next row starts below the
                // tallest child plus its margins.
                lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            }
        }
    }


    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, which keeps the MarginLayoutParams
        // casts in onMeasure and onLayout valid.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Every adapter change throws away all children and builds them again, so checked
            // states are reset as well.
            reloadData();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    }

    /**
     * Builds one child per adapter position in order, so child index i is adapter position i; the
     * single-mode click and clearAllOption rely on this when they call getChildAt.
     */
    private void reloadData() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mCheckedTagArray.put(i, false);
            // No convertView is passed, so each reload asks the adapter for a fresh view for every
            // position.
            final View childView = mAdapter.getView(i, null, CustomFlowLayout.this);
            final int position = i;
            addView(childView, new MarginLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)));

            // Only when the adapter implements OnInitSelectedPosition and the mode is KEEP_BRIGHT
            // does each tag start checked and selected; the other modes leave every tag unchecked.
            if (mAdapter instanceof OnInitSelectedPosition) {
                switch (mTagCheckMode) {
                    case FLOW_TAG_CHECKED_SINGLE:
                        break;
                    case FLOW_TAG_CHECKED_MULTI:
                        break;
                    case FLOW_TAG_KEEP_BRIGHT:
                        mCheckedTagArray.put(i, true);
                        childView.setSelected(true);
                        break;
                }
            }
            // position is captured per child, so each handler always reports the adapter position
            // it was built for.
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (mTagCheckMode) {
                        case FLOW_TAG_CHECKED_NONE:
                            if (mOnTagClickListener != null) {
                                mOnTagClickListener.onItemClick(CustomFlowLayout.this, childView, position);
                            }
                            break;
                        case FLOW_TAG_CHECKED_SINGLE:
                            // Tapping the already checked tag unchecks it and reports an empty
                            // list, so single mode allows no selection at all.
                            if (mCheckedTagArray.get(position)) {
                                mCheckedTagArray.put(position, false);
                                childView.setSelected(false);
                                if (mOnTagSelectListener != null){
                                    mOnTagSelectListener.onItemSelect(CustomFlowLayout.this,new ArrayList<Integer>());
                                }
                            } else {
                                // Clears every tag before checking the tapped one, so at most one
                                // stays checked.
                                for (int i = 0; i < mAdapter.getCount(); i++) {
                                    mCheckedTagArray.put(i, false);
                                    getChildAt(i).setSelected(false);
                                }
                                mCheckedTagArray.put(position, true);
                                childView.setSelected(true);
                                if (mOnTagSelectListener != null) {
                                    // Arrays.asList returns a fixed-size list holding only the
                                    // tapped position.
                                    mOnTagSelectListener.onItemSelect(CustomFlowLayout.this, Arrays.asList(position));
                                }
                            }

                            break;
                        case FLOW_TAG_CHECKED_MULTI:
                            // Toggles the tapped tag, then rebuilds the list by scanning positions
                            // upward, so the listener gets the checked positions in ascending
                            // order, e.g. [1, 4].
                            list.clear();
                            if (mCheckedTagArray.get(position)) {
                                mCheckedTagArray.put(position, false);
                                childView.setSelected(false);
                            } else {
                                mCheckedTagArray.put(position, true);
                                childView.setSelected(true);
                            }
                            // With no select listener, the checked states still toggle but the
                            // list stays empty.
                            if (mOnTagSelectListener != null) {
                                for (int j = 0; j < mAdapter.getCount(); j++) {
                                    if (mCheckedTagArray.get(j)) {
                                        list.add(j);
                                    }
                                }
                                mOnTagSelectListener.onItemSelect(CustomFlowLayout.this, list);
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * 清除被选中的的条件
     */
    public void clearAllOption() {
        // Unchecks every checked tag and clears the shared list without calling either listener.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (mCheckedTagArray.get(i)) {
                mCheckedTagArray.put(i, false);
                getChildAt(i).setSelected(false);
            }
        }
        list.clear();
    }

    public interface OnTagClickListener {
        void onItemClick(CustomFlowLayout parent, View view, int position);
    }

    public interface OnTagSelectListener {
        void onItemSelect(CustomFlowLayout parent, List<Integer> selectedList);
    }

    public interface OnInitSelectedPosition {
        boolean isSelectedPosition(int position);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        mOnTagSelectListener = onTagSelectListener;
    }

    /**
     * The new adapter's tags are not built here: reloadData runs only from the observer's
     * onChanged, so the layout stays empty until the adapter reports a change.
     */
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        removeAllViews();
        this.mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
    }

    public int getmTagCheckMode() {
        return mTagCheckMode;
    }

    /**
     * Set this before the adapter reports data if KEEP_BRIGHT should take effect, since that mode
     * is applied only while tags are built.
     */
    public void setTagCheckedMode(int tagCheckedMode) {
        this.mTagCheckMode = tagCheckedMode;
    }
}
