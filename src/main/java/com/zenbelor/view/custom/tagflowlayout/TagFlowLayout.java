/*
 * A FlowLayout whose children are built from a TagAdapter and can be selected by tapping.
 * changeAdapter rebuilds all tag views on setAdapter and on each data change, carrying selected
 * positions across rebuilds. Each tap runs doSelect, which applies the selection limit, and only
 * then calls the click listener, so the listener sees the updated state.
 */
package com.zenbelor.view.custom.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 可选择的标签流式布局。点击标签切换选中状态（maxSelectCount 为 0 时不可选，-1 不限个数，
 * 1 时单选替换），然后回调 OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    private TagAdapter mTagAdapter;
    /**
     * -1 means no limit, 0 turns selection off, 1 swaps the single selection, and N > 1 refuses
     * taps beyond N. A new value applies from the next tap, and selections already made stay.
     */
    private int mSelectedMax = -1;
    /**
     * Holds adapter positions in the order they were selected; in single-select mode its one
     * element is the tag to clear.
     */
    private final Set<Integer> mSelectedView = new LinkedHashSet<Integer>();
    private OnTagClickListener mOnTagClickListener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        mTagAdapter.setOnDataChangedListener(this);
        // Cleared so the previous adapter's positions do not carry over to the new data.
        mSelectedView.clear();
        changeAdapter();
    }

    /**
     * @param count 最多可选个数，-1 不限
     */
    public void setMaxSelectCount(int count) {
        mSelectedMax = count;
    }

    /**
     * @return 选中标签的位置
     */
    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the selection through it; the copy does not
        // keep selection order.
        return new HashSet<Integer>(mSelectedView);
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Every tag is rebuilt from scratch on each change.
        removeAllViews();
        TagAdapter adapter = mTagAdapter;
        HashSet<Integer> stillSelected = new HashSet<Integer>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            ViewGroup.LayoutParams lp = tagView.getLayoutParams();
            if (lp == null) {
                lp = generateDefaultLayoutParams();
            }
            addView(tagView, lp);
            // 重建后保留原选中，或由适配器决定初始选中
            if (mSelectedView.contains(i) || adapter.setSelected(i, adapter.getItem(i))) {
                stillSelected.add(i);
                tagView.setSelected(true);
                adapter.onSelected(i, tagView);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // doSelect runs first; onTagClick's return value is not used.
                    doSelect(v, position);
                    if (mOnTagClickListener != null) {
                        mOnTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
        }
        // mSelectedView is read inside the loop, so it is replaced only once the loop ends.
        mSelectedView.clear();
        mSelectedView.addAll(stillSelected);
    }

    @SuppressWarnings("unchecked")
    private void doSelect(View view, int position) {
        // With a limit of 0, taps change nothing, but the click listener still runs.
        if (mSelectedMax == 0) {
            return;
        }
        // Tapping a selected tag always deselects it, whatever the limit.
        if (mSelectedView.contains(position)) {
            mSelectedView.remove(position);
            view.setSelected(false);
            mTagAdapter.unSelected(position, view);
            return;
        }
        // For example, with a limit of 1, tag 2 selected and a tap on tag 5, tag 2 is cleared and
        // tag 5 becomes selected.
        if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            // 单选：替换原选中项
            Integer old = mSelectedView.iterator().next();
            // The child index equals the adapter position because changeAdapter adds one child per
            // item, in order.
            View oldView = getChildAt(old);
            mSelectedView.remove(old);
            if (oldView != null) {
                oldView.setSelected(false);
                mTagAdapter.unSelected(old, oldView);
            }
        } else if (mSelectedMax > 0 && mSelectedView.size() >= mSelectedMax) {
            return;
        }
        mSelectedView.add(position);
        view.setSelected(true);
        mTagAdapter.onSelected(position, view);
    }

    @Override
    public void onChanged() {
        // Called by TagAdapter.notifyDataChanged.
        changeAdapter();
    }
}
